/*
 * Adapts the analytics calls to the TalkingData game SDK. A single TDGAAccount, held in static
 * fields shared by every instance, carries the profile data. setAccount creates it for a given id,
 * and every other profile setter and event call obtains it through getTDGAAccount, which creates
 * it from the stored id if none exists yet. Integer indexes for account type and gender are mapped
 * to the SDK's enums. Currency, item, mission and custom events go to the SDK's static reporters,
 * and the lifecycle hooks pass the Activity to TalkingDataGA.
 */
package com.galrodex.platform;

import android.app.Activity;

import com.galrodex.utils.DodLog;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

/**
 * Forwards to TalkingData. The TDGAAccount is created lazily from the last stored account id and
 * then reused until setAccount registers the next id.
 */
public class ThirdStatisticsTD implements ThirdStatisticsImpl {
    private String TAG=getClass().getSimpleName();
    /**
     * Static, so the id outlives any instance. Only setAccount assigns it, so it stays null until
     * then.
     */
    private static String mAccountID;
    /**
     * Replaced by each setAccount; otherwise created on demand by getTDGAAccount.
     */
    private static TDGAAccount tdgaAccount = null;

    public	void init(Activity act, String appKey, String channelID){
        DodLog.i(TAG,"init");
        TalkingDataGA.init(act, appKey, channelID);
    }

    public void setAccount(String aID) {
        // Each id is registered anew, so an account a setter created before it, or the one of a
        // previous id, is not kept.
        mAccountID = aID;
        tdgaAccount=TDGAAccount.setAccount(mAccountID);
    }

    public void setAccountType(int accountTypeIndex) {
        DodLog.i(TAG,"setAccountType");
        // Indexes 0 to 15 select a type in the order below. Any other value, negative or above 15,
        // falls back to TYPE10, the same result as 15. Example: 3 gives QQ, and 16 gives TYPE10.
        TDGAAccount.AccountType accountType = TDGAAccount.AccountType.TYPE10;
        switch(accountTypeIndex){
            case 0:
                accountType = TDGAAccount.AccountType.REGISTERED;
                break;
            case 1:
                accountType = TDGAAccount.AccountType.ANONYMOUS;
                break;
            case 2:
                accountType = TDGAAccount.AccountType.ND91;
                break;
            case 3:
                accountType = TDGAAccount.AccountType.QQ;
                break;
            case 4:
                accountType = TDGAAccount.AccountType.QQ_WEIBO;
                break;
            case 5:
                accountType = TDGAAccount.AccountType.SINA_WEIBO;
                break;
            case 6:
                accountType = TDGAAccount.AccountType.TYPE1;
                break;
            case 7:
                accountType = TDGAAccount.AccountType.TYPE2;
                break;
            case 8:
                accountType = TDGAAccount.AccountType.TYPE3;
                break;
            case 9:
                accountType = TDGAAccount.AccountType.TYPE4;
                break;
            case 10:
                accountType = TDGAAccount.AccountType.TYPE5;
                break;
            case 11:
                accountType = TDGAAccount.AccountType.TYPE6;
                break;
            case 12:
                accountType = TDGAAccount.AccountType.TYPE7;
                break;
            case 13:
                accountType = TDGAAccount.AccountType.TYPE8;
                break;
            case 14:
                accountType = TDGAAccount.AccountType.TYPE9;
                break;
            case 15:
                accountType = TDGAAccount.AccountType.TYPE10;
                break;
            default:
                accountType = TDGAAccount.AccountType.TYPE10;
        }
        // Goes through getTDGAAccount, so a type set before setAccount lands on an account made
        // from whatever mAccountID held at that moment.
        getTDGAAccount().setAccountType(accountType);
    }

    public void setAccountName(String name) {
        DodLog.i(TAG,"setAccountName");
        getTDGAAccount().setAccountName(name);
    }

    public void setLevel(int lv) {
        DodLog.i(TAG,"setLevel");
        getTDGAAccount().setLevel(lv);
    }

    public void setGender(int genderIndex) {
        DodLog.i(TAG,"setGender");
        // 0 and any value other than 1 or 2 map to UNKNOW; 1 is MALE and 2 is FEMALE. Example: 5
        // gives UNKNOW.
        TDGAAccount.Gender gender = TDGAAccount.Gender.UNKNOW;
        switch(genderIndex){
            case 0:
                gender = TDGAAccount.Gender.UNKNOW;
                break;
            case 1:
                gender = TDGAAccount.Gender.MALE;
                break;
            case 2:
                gender = TDGAAccount.Gender.FEMALE;
                break;
            default:
                gender = TDGAAccount.Gender.UNKNOW;
                break;
        }
        getTDGAAccount().setGender(gender);
    }

    public void setAge(int age) {
        DodLog.i(TAG,"setAge");
        getTDGAAccount().setAge(age);
    }

    public void setGameServer(String gameServer) {
        DodLog.i(TAG,"setGameServer");
        getTDGAAccount().setGameServer(gameServer);
    }

    public void onChargeRequest(String orderId,
                                String iapId,
                                double currencyAmount,
                                String currencyType,
                                double virtualCurrencyAmount,
                                String paymentType) {
        DodLog.i(TAG,"onChargeRequest");
        // Makes sure an account object exists before the charge is reported. The return value is
        // not needed because the getter stores the account in tdgaAccount itself.
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        // Reported through the SDK's static currency API with the arguments unchanged, not through
        // the account object.
        TDGAVirtualCurrency.onChargeRequest(orderId,
                iapId,
                currencyAmount,
                currencyType,
                virtualCurrencyAmount,
                paymentType);
    }

    public void onChargeSuccess(String orderId) {
        DodLog.i(TAG,"onChargeSuccess orderID:"+orderId);
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public void onReward(double virtualCurrencyAmount, String reason) {
        DodLog.i(TAG,"onReward");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);
    }

    public void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        DodLog.i(TAG,"onPurchase");
        // Item, mission and custom event methods follow the same two steps: ensure an account
        // exists, then call the static SDK reporter.
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
    }

    public void onUse(String item, int itemNumber) {
        DodLog.i(TAG,"onUse");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAItem.onUse(item, itemNumber);
    }

    public void onBegin(String missionId) {
        DodLog.i(TAG,"onBegin");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAMission.onBegin(missionId);
    }

    public void onCompleted(String missionId) {
        DodLog.i(TAG,"onCompleted");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAMission.onCompleted(missionId);
    }

    public void onFailed(String missionId, String cause) {
        DodLog.i(TAG,"onFailed");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        TDGAMission.onFailed(missionId, cause);
    }

    public void onEvent(String eventId, Map<String, Object> args) {
        DodLog.i(TAG,"onEvent");
        if(tdgaAccount == null) {
            getTDGAAccount();
        }
        // args comes from getMapForJson and may be null when the JSON could not be parsed; it is
        // passed on as is.
        TalkingDataGA.onEvent(eventId, args);
    }

    public void onResume(Activity activity){
        DodLog.i(TAG,"onResume");
        // Unlike the event methods, the lifecycle hooks do not create an account.
        TalkingDataGA.onResume(activity);
    }
    public void onPause(Activity activity){
        DodLog.i(TAG,"onPause");
        TalkingDataGA.onPause(activity);
    }

    /**
     * Creates the account only once, from mAccountID at that moment. Every later call returns the
     * same object, until setAccount replaces it.
     */
    public TDGAAccount getTDGAAccount() {
        if(tdgaAccount == null) {
            // The id is read only here, at creation. A later change to mAccountID therefore
            // reaches the SDK only through setAccount.
            tdgaAccount = TDGAAccount.setAccount(mAccountID);
        }
        return tdgaAccount;
    }

    public void setCreateAccount() {
        // Only ensures an account exists. No registration flag is kept, unlike in the ReYun
        // adapter, so the next setAccount is handled like any other.
        getTDGAAccount();
    }
}
