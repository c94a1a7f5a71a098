/*
 * Declares what the game's platform layer asks of a channel SDK: login, logout and account
 * switching, payment and order queries, sharing and invites, exit handling, and every Activity
 * lifecycle, result and permission callback to forward. Each channel supplies one implementation
 * of all of them.
 */
package com.galrodex.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The platform that PlatformInterface forwards to. ThirdPlatformFactory creates the channel's
 * implementation.
 */
public interface IThirdPlatform
{
    void init(Activity activity);
    void initThirdSdk();
    int login();
    boolean quickLogin();
    void GameToPlatformLogout();
    String getChannelName();
    String getStatisticsName();
    int exitGame();
    void getOrderList(String startTime, String endTime);
    void payFeedback();
    String getPayList(boolean cutoffToQuit, String appOrderId);
    void pay(String goodsId, String PayChannel, String ProductID, int VirtualCoin, float RealMoney, String callbackInfo);
    void share(String pTitle, String desc, String link, String pImageUrl);
    int shareEx(String pTitle, String desc, String link, String pImageUrl);
    void invite();
    void onAuthResult(String pResult);
    void onStart();
    void onStop();
    void onDestroy();
    void onResume();
    void onPause();
    void onConfigurationChanged(Configuration newConfig);
    void onSaveInstanceState(Bundle savedInstanceState);
    /**
     * Mirrors Activity.onActivityResult, so the request code is whatever the starter of that
     * activity passed.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onNewIntent(Intent intent);
    void onResart();
    /**
     * Mirrors Activity.onRequestPermissionsResult: grantResults[i] belongs to permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void DealMessage(int iMessageType, String strJson);
    void preventIndulge();
    boolean supportSwitchAccount();
}
