package com.tencent.android.tpush;

/**
 * Stand-in for the XG Push 3.x registration result (see XGPushManager).
 */
public class XGPushRegisterResult {

    private final String mAccount;
    private final String mToken;
    private final long mAccessId;

    XGPushRegisterResult(String account, String token, long accessId) {
        mAccount = account;
        mToken = token;
        mAccessId = accessId;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getToken() {
        return mToken;
    }

    public long getAccessId() {
        return mAccessId;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [accessId=" + mAccessId + ", account=" + mAccount + ", token=" + mToken + "]";
    }
}
