/*
 * Receives the result of a login check through CheckLoginListener and passes success on to an
 * AuthenticationListener; init builds no view. On success with getIsSecured() equal to 0, it shows
 * an insecure-account popup and notifies only after the user acknowledges it. Any other success
 * notifies at once, and a failure shows the message.
 */
package com.garvitia.android.controller;

import android.app.Activity;

import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.listener.CheckLoginListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.CfgIsdk;

public class GarvitiaCheckLoginChannelViewController extends ViewController implements CheckLoginListener {
    private final String TAG = "Indo.ILCVC";

    /**
     * May be null; success is then silently dropped and nothing is dismissed.
     */
    private AuthenticationListener mListener;

    public GarvitiaCheckLoginChannelViewController(Activity activity) {
        super(activity);
    }

    public AuthenticationListener getAuthenticationListener() {
        return mListener;
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCheckLoginComplete(int result, String message, final Account aAccount) {
        boolean display_toast = true;
        if (result == 1) {
            // Unlike registration, neither branch calls dismissView here.
            if (aAccount.getIsSecured() == 0) {
                /* Show a popup in order to notify a user that account is insecure */
                int resourceId = R.string.account_insecure;
                mNavigation.showStatusPopup(mActivity.getString(resourceId), new PopupViewListener() {

                    @Override
                    public void onCallback() {

                        if (mListener != null) {
                            mListener.onAuthenticated(1, aAccount);
                        }
                    }

                });
            } else {
                if (mListener != null) {
                    mListener.onAuthenticated(1, aAccount);
                }
            }
        } else {
            // Any result other than 1 is a failure; a null message becomes "null" for
            // AlertActivity.
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, String.valueOf(message));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(message, null);
        }
    }
}
