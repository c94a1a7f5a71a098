package com.garvitia.android.controller;

import android.app.Activity;

import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

/**
 * Logs the user out as soon as init() runs; it shows no screen and is never pushed.
 */
public class GarvitiaLogoutViewController extends ViewController {
    private AuthenticationListener mListener;

    public GarvitiaLogoutViewController(Activity activity) {
        super(activity);
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        AccountManager.getInstance().doLogout(mActivity, new RequestListener() {
            @Override
            public void onRequestComplete(int result, String message) {
                // 1 is success, any other value the failure code
                if (mListener != null) {
                    mListener.onAuthenticated(result, null);
                }
            }
        });
    }
}
