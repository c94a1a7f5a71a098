/*
 * Declares the events a statistics backend records: account setup, charge requests and their
 * success keyed by order id, rewards, item purchases and uses, mission begin, completion and
 * failure, custom events with a key-value map, and the activity's resume and pause.
 */
package com.galrodex.platform;

import android.app.Activity;

import java.util.Map;

/**
 * A statistics backend behind ThirdStatistics.
 */
public interface ThirdStatisticsImpl
{
    void init(Activity act, String appKey, String channelID);
    void setCreateAccount();
    void setAccount(String aID);
    void setAccountType(int accountTypeIndex);
    void setAccountName(String name);
    void setLevel(int lv);
    void setGender(int genderIndex);
    void setAge(int age);
    void setGameServer(String gameServer);
    void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType);
    /**
     * Takes only the order id, which links it to the matching onChargeRequest.
     */
    void onChargeSuccess(String orderId);
    void onReward(double virtualCurrencyAmount, String reason);
    void onPurchase(String item, int itemNumber, double priceInVirtualCurrency);
    void onUse(String item, int itemNumber);
    void onBegin(String missionId);
    void onCompleted(String missionId);
    void onFailed(String missionId, String cause);
    void onEvent(String eventId, Map<String, Object> args);
    void onResume(Activity activity);
    void onPause(Activity activity);
}
