package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

/**
 * Stand-in for the OPPO game SDK (not served), a sign-in and billing service that is not here.
 * No player is ever signed in: login, token, user info and pay calls all answer through onFailure,
 * never onSuccess. Exit has no dialog to show, so it confirms at once.
 */
public class GameCenterSDK {

    /** The code every refused call answers with. */
    public static final int CODE_NOT_LOGGED_IN = 1;

    private static final GameCenterSDK sInstance = new GameCenterSDK();

    public static void init(String appSecret, Context context) {
        // No service to connect to.
    }

    public static GameCenterSDK getInstance() {
        return sInstance;
    }

    public void doLogin(Activity activity, ApiCallback callback) {
        callback.onFailure("login unavailable, not logged in", CODE_NOT_LOGGED_IN);
    }

    public void doGetTokenAndSsoid(ApiCallback callback) {
        callback.onFailure("not logged in", CODE_NOT_LOGGED_IN);
    }

    public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
        callback.onFailure("not logged in", CODE_NOT_LOGGED_IN);
    }

    public void doPay(Activity activity, PayInfo payInfo, ApiCallback callback) {
        callback.onFailure("not logged in, unpaid", CODE_NOT_LOGGED_IN);
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }
}
