package com.tendcloud.tenddata;

/**
 * Stand-in for TalkingData's player account (see TalkingDataGA): each setter is recorded with the
 * account id.
 */
public class TDGAAccount {

    public enum AccountType { ANONYMOUS, REGISTERED, SINA_WEIBO, QQ, QQ_WEIBO, ND91,
        TYPE1, TYPE2, TYPE3, TYPE4, TYPE5, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10 }

    public enum Gender { UNKNOW, MALE, FEMALE }

    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.record("account " + mAccountId + " setAccountType " + type);
    }

    public void setAccountName(String name) {
        TalkingDataGA.record("account " + mAccountId + " setAccountName " + name);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("account " + mAccountId + " setLevel " + level);
    }

    public void setGender(Gender gender) {
        TalkingDataGA.record("account " + mAccountId + " setGender " + gender);
    }

    public void setAge(int age) {
        TalkingDataGA.record("account " + mAccountId + " setAge " + age);
    }

    public void setGameServer(String gameServer) {
        TalkingDataGA.record("account " + mAccountId + " setGameServer " + gameServer);
    }
}
