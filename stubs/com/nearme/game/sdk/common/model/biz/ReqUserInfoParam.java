package com.nearme.game.sdk.common.model.biz;

/**
 * Stand-in for the OPPO game SDK's user info request (see GameCenterSDK, which has no user to look
 * up, so it reads nothing of it).
 */
public class ReqUserInfoParam {

    public ReqUserInfoParam(String token, String ssoid) {
    }
}
