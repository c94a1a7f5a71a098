/*
 * Adapts the analytics calls to the ReYun SDK. Profile setters only store values in fields.
 * setAccount later sends the stored id, level, server, name and age in one registration or login
 * call, so the setters must run before setAccount for their values to be included. Mission begin,
 * completion and failure become quest records, and free-form events are passed through. Charge,
 * reward, item and lifecycle calls are only logged.
 */
package com.galrodex.platform;

import android.app.Activity;

import com.galrodex.utils.DodLog;
import com.reyun.sdk.ReYunGame;

import java.util.Map;

public class ThirdStatisticsReyun implements ThirdStatisticsImpl{
    private String TAG=getClass().getSimpleName();

    /**
     * Set by setCreateAccount and cleared by the next setAccount, so only the one setAccount that
     * follows is reported as a registration.
     */
    private boolean mCreateAccount=false;
    private int mLevel;
    private String mAccountId;
    private int mAccountType;
    private String mName;
    private int mGender;
    /**
     * Held as text because it is passed to the ReYun calls as a String. It is null until setAge
     * runs.
     */
    private String mAge;
    private String mGameServer;

    public	void init(Activity act, String appKey, String channelID){
        DodLog.i(TAG, "init");
        ReYunGame.initWithKeyAndChannelId(act, appKey, channelID);
    }

    public void setAccount(String aID) {
        DodLog.i(TAG, "setAccount");
        mAccountId = aID;
        // The gender sent is always UNKNOWN, whatever setGender stored.
        ReYunGame.Gender gender=ReYunGame.Gender.UNKNOWN;
        // A pending account creation is reported as a registration, otherwise as a login
        if(mCreateAccount)
        {
            ReYunGame.setRegisterWithAccountID(mAccountId,"unknown",gender,mAge,mGameServer,mName);
            // Cleared after the registration, so any later setAccount for the same or another id
            // is reported as a login.
            mCreateAccount=false;
        }
        else
            ReYunGame.setLoginWithAccountID(mAccountId,mLevel,mGameServer,mName,gender,mAge);
    }

    public void setAccountType(int accountTypeIndex) {
        mAccountType=accountTypeIndex;
    }

    public void setAccountName(String name) {
        mName=name;
    }

    public void setLevel(int lv) {
        mLevel=lv;
    }

    public void setGender(int genderIndex) {
        mGender=genderIndex;
    }

    public void setAge(int age) {
        // Example: setAge(25) stores "25".
        mAge=String.format("%d",age);
    }

    public void setGameServer(String gameServer) {
        mGameServer=gameServer;
    }

    public void onChargeRequest(String orderId,
                                String iapId,
                                double currencyAmount,
                                String currencyType,
                                double virtualCurrencyAmount,
                                String paymentType) {
        DodLog.i(TAG, "onChargeRequest");
    }

    public void onChargeSuccess(String orderId) {
        DodLog.i(TAG, "onChargeSuccess");
    }

    public void onReward(double virtualCurrencyAmount, String reason) {
        DodLog.i(TAG, "onReward");
    }

    public void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        DodLog.i(TAG, "onPurchase");
    }

    public void onUse(String item, int itemNumber) {
        DodLog.i(TAG, "onUse");
    }

    public void onBegin(String missionId) {
        DodLog.i(TAG, "onBegin");
        // All three mission hooks use the category "Mission", and onFailed does not pass the cause
        // on.
        ReYunGame.setQuest(missionId, ReYunGame.QuestStatus.a,"Mission");
    }

    public void onCompleted(String missionId) {
        DodLog.i(TAG, "onCompleted");
        ReYunGame.setQuest(missionId, ReYunGame.QuestStatus.c,"Mission");
    }

    public void onFailed(String missionId, String cause) {
        DodLog.i(TAG, "onFailed");
        ReYunGame.setQuest(missionId, ReYunGame.QuestStatus.f,"Mission");
    }

    public void onEvent(String eventId, Map<String, Object> args) {
        DodLog.i(TAG, "onEvent");
        // args may be null when the JSON given to tdgaOnEvent could not be parsed; it is handed on
        // unchanged.
        ReYunGame.setEvent(eventId, args);
    }

    public void onResume(Activity activity){
        DodLog.i(TAG, "onResume");
    }
    public void onPause(Activity activity){
        DodLog.i(TAG, "onPause");
    }


    /**
     * Only arms the flag. Nothing is sent until setAccount.
     */
    public void setCreateAccount(){
        mCreateAccount=true;
    }
}
