/*
 * Runs a password-reset form with a single email field. init inflates the layout, wires the close,
 * send and background handlers, then fits the frame to the screen height. Sending checks that the
 * email is non-empty and matches Patterns.EMAIL_ADDRESS, reporting the first failure, then shows
 * loading and passes the email to AccountManager.doForgotPassword. Its listener closes the loading
 * indicator and shows the outcome; the form stays open afterward whether the request succeeded or
 * not.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.RequestListener;

import custom.AlertActivity;
import custom.CfgIsdk;

public class ForgotPasswordViewController extends ViewController {
    /**
     * Tag for the debug line that resize logs.
     */
    private final String TAG = "Indo.FPVC";

    public ForgotPasswordViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mView = (FrameLayout) inflater.inflate(R.layout.forgot_password_layout, null);

        ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the registration form, this handler does not call hideKeyboard before
                // popping.
                mNavigation.popViewController();
            }
        });

        ImageButton submitButton = (ImageButton) mView.findViewById(R.id.send_button);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The send button runs no handler-level work beyond validation and the request.
                doForgotPassword();
            }
        });

        mView.findViewById(R.id.backgroundForgot).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views behind
            }
        });

        resize();
    }

    /**
     * An empty email reports "must be filled" before the pattern check runs, so whitespace-free
     * blanks never reach the matcher.
     */
    private void doForgotPassword() {
        EditText emailEditText = (EditText) mView.findViewById(R.id.email_textfield);

        String email = emailEditText.getText().toString();

        // Cleared only when CfgIsdk.f_alert_activity routes the message to AlertActivity, so each
        // failure shows one message in one form.
        boolean display_toast = true;
        if (email.isEmpty()) {
            int resourceId = R.string.email_must_be_filled;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            int resourceId = R.string.email_is_invalid;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        }

        // Shown only after both checks pass; the listener's first step hides it on every outcome.
        mNavigation.showLoading();

        // Do forgot password
        AccountManager.getInstance().doForgotPassword(mActivity, email, new RequestListener() {

            @Override
            public void onRequestComplete(int result, String message) {
                mNavigation.closeLoading();

                boolean display_toast = true;
                // Only 1 counts as success, which shows the resource message. The popup has no
                // callback, so the form is not dismissed.
                if (result == 1) {
                    int resourceId = R.string.forgot_password_has_been_sent;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                        display_toast = false;
                    }
                    if (display_toast)
                        mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
                }
                else {
                    // Any other result shows the server message as it is; String.valueOf turns a
                    // null message into "null" for AlertActivity.
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, String.valueOf(message));
                        display_toast = false;
                    }
                    if (display_toast)
                        mNavigation.showStatusPopup(message, null);
                }
            }
        });
    }

    /**
     * Caps the frame height at the screen height minus twice fab_margin. For example, a 700px
     * design on a 540px-tall screen with 16px margins becomes 508px.
     */
    private void resize() {
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        final FrameLayout.LayoutParams vParams = (FrameLayout.LayoutParams) ((FrameLayout) mView
                .findViewById(R.id.forgot_password_frame))
                .getLayoutParams();

        final int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.forgot_password_frame_height));
        final int tHeight = dm.heightPixels - (Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin)) * 2);
        ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);

        if (vHeight > tHeight) {
            vParams.height = tHeight;
        } else {
            vParams.height = vHeight;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs again because heightPixels changes when the device rotates.
        resize();
    }
}
