/*
 * Runs an account-registration form. init inflates the layout, wires the close, EULA, submit and
 * background click handlers, then fits the form frame to the screen height. Submitting reads the
 * fields and checks them in a fixed order, reporting only the first failure, then shows a loading
 * indicator and asks AccountManager to either register a new account or bind the entered
 * credentials, as mIsBindAccountMode decides. The asynchronous listener closes the loading
 * indicator and reports the outcome. init must run before doCreateGarvitia or resize, since both
 * read mView.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.CfgIsdk;

public class CreateGarvitiaViewController extends ViewController {

    /**
     * Tag for the debug line that resize logs.
     */
    private final String TAG = "Indo.CIVC";

    /**
     * Gets onAuthenticated(1, account) after a successful registration, but never after a bind. It
     * may be null, in which case success only dismisses the view.
     */
    private AuthenticationListener mListener;
    /**
     * Read when submit is pressed, not in init, so it can be set at any time before that. The
     * default false means submit registers a new account.
     */
    private boolean mIsBindAccountMode = false;

    public CreateGarvitiaViewController(Activity activity) {
        super(activity);
    }

    public void setIsBindAccountMode(boolean isBindAccountMode) {
        mIsBindAccountMode = isBindAccountMode;
    }

    public AuthenticationListener getAuthenticationListener() {
        return mListener;
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        mListener = listener;
    }

    @Override
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Each call to init replaces mView, and every later findViewById in this class reads
        // whatever layout was inflated last.
        mView = (FrameLayout) inflater.inflate(R.layout.create_garvitia_layout, null);

        ImageButton xButton = (ImageButton) mView.findViewById(R.id.x_button);
        xButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each of the three button handlers calls hideKeyboard before it acts.
                hideKeyboard();

                // Leaves without submitting; field contents are not saved anywhere.
                mNavigation.popViewController();
            }
        });

        ImageButton eulaButton = (ImageButton) mView.findViewById(R.id.eula_button);
        eulaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                Garvitia.getInstance(mActivity).openEula(mActivity);
            }
        });

        ImageButton submitButton = (ImageButton) mView.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard();

                doCreateGarvitia();
            }
        });

        mView.findViewById(R.id.backgroundCreate).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Consumes clicks so they don't reach the views behind
            }
        });

        // Must follow inflation, because resize looks up the frame inside mView.
        resize();
    }

    /**
     * Checks run in this order: username, password and confirm password are not empty, the two
     * passwords match, email is not empty, email matches Patterns.EMAIL_ADDRESS, and the EULA box
     * is checked. The first failure shows its message and returns. For example, an empty username
     * and an empty email report only the username message.
     */
    private void doCreateGarvitia() {
        EditText usernameEditText = (EditText) mView.findViewById(R.id.username_textfield);
        EditText passwordEditText = (EditText) mView.findViewById(R.id.password_textfield);
        EditText confirmPasswordEditText = (EditText) mView.findViewById(R.id.password_confirm_textfield);
        EditText emailEditText = (EditText) mView.findViewById(R.id.email_textfield);
        CheckBox eulaCheckBox = (CheckBox) mView.findViewById(R.id.check_eula_button);

        String username = usernameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String confirmPassword = confirmPasswordEditText.getText().toString();
        String email = emailEditText.getText().toString();

        // Starts true and turns false only when CfgIsdk.f_alert_activity sends the message to
        // AlertActivity, so each failure shows exactly one of the two forms.
        boolean display_toast = true;
        if (username.isEmpty()) {
            int resourceId = R.string.username_must_be_filled;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        } else if (password.isEmpty()) {
            int resourceId = R.string.password_must_be_filled;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        } else if (confirmPassword.isEmpty()) {
            int resourceId = R.string.confirm_password_must_be_filled;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        } else if (!password.equals(confirmPassword)) {
            int resourceId = R.string.confirm_password_is_incorrect;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        } else if (email.isEmpty()) {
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
        } else if (!eulaCheckBox.isChecked()) {
            int resourceId = R.string.eula_is_unchecked;
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(resourceId));
                display_toast = false;
            }
            if (display_toast)
                mNavigation.showStatusPopup(mActivity.getString(resourceId), null);
            return;
        }

        // Shown only once every check has passed; both listeners below call closeLoading first, so
        // every outcome hides it again.
        mNavigation.showLoading();
        if (!mIsBindAccountMode) {
            // Do register with Garvitia
            AccountManager.getInstance().doRegisterGarvitia(mActivity, username, password, email, new LoginListener() {

                @Override
                public void onLoginComplete(int result, String message, final Account aAccount) {
                    mNavigation.closeLoading();

                    boolean display_toast = true;
                    // Only 1 counts as success. Any other result shows the server message as it
                    // is; String.valueOf turns a null message into "null" for AlertActivity.
                    if (result == 1) {
                        // An insecure account postpones dismissing the view and notifying
                        // mListener until the user acknowledges the popup. That path skips storing
                        // the id and showing the floating controller.
                        if (aAccount.getIsSecured() == 0) {
                            /* Show a popup in order to notify a user that account is insecure */
                            int resourceId = R.string.account_insecure;
                            mNavigation.showStatusPopup(mActivity.getString(resourceId), new PopupViewListener() {

                                @Override
                                public void onCallback() {
                                    mNavigation.dismissView();

                                    if (mListener != null) {
                                        mListener.onAuthenticated(1, aAccount);
                                    }
                                }

                            });
                        } else {
                            // Stores the new account id, as a string, under two preference keys
                            // through CfgIsdk. This happens only on the secured path.
                            CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()),mActivity,CfgIsdk.set_id,"game_idCheck6675s2float");
                            CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()),mActivity,CfgIsdk.set_id,"game_idCheck6675s2");

                            CfgIsdk.LogCfgIsdk("CreateGarvitiaViewController Uber Alles " + aAccount.getIsSecured() + " aAccount.getId() " + aAccount.getId());

                            Garvitia.getInstance(mActivity).showFloatingController();


                            // The view is dismissed before mListener is notified, on both success
                            // paths.
                            mNavigation.dismissView();

                            if (mListener != null) {
                                mListener.onAuthenticated(1, aAccount);
                            }
                        }
                    } else {
                        if (CfgIsdk.f_alert_activity) {
                            AlertActivity.startActivity(mActivity, String.valueOf(message));
                            display_toast = false;
                        }
                        if (display_toast)
                            mNavigation.showStatusPopup(message, null);
                    }
                }

            });
        } else {
            // Do bind with Garvitia
            AccountManager.getInstance().doBindWithGarvitia(mActivity, username, password, email, null, new RequestListener() {

                // A bind success never calls mListener or showFloatingController, and its message
                // is a fixed English string rather than a resource.
                @Override
                public void onRequestComplete(int result, String message) {
                    mNavigation.closeLoading();

                    boolean display_toast = true;
                    if (result == 1) {
                        if (CfgIsdk.f_alert_activity) {
                            // When AlertActivity shows the success message, dismissView is not
                            // called. The view is dismissed only through the popup callback.
                            AlertActivity.startActivity(mActivity, "Binding account successful!");
                            display_toast = false;
                        }
                        if (display_toast)
                            mNavigation.showStatusPopup("Binding account successful!", new PopupViewListener() {

                                @Override
                                public void onCallback() {
                                    mNavigation.dismissView();
                                }

                            });
                    } else {
                        // Bind failures are reported the same way as registration failures.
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
    }

    /**
     * Sets the frame height to the smaller of its designed height and the screen height minus
     * twice fab_margin. For example, with a 600px design and 16px margins, a 1080px-tall screen
     * gives min(600, 1048) = 600. A 540px-tall screen gives min(600, 508) = 508.
     */
    private void resize() {
        final DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();

        FrameLayout.LayoutParams vParams = (FrameLayout.LayoutParams) ((FrameLayout) mView
                .findViewById(R.id.create_garvitia_frame))
                .getLayoutParams();

        // getDimension returns pixels for the current density, and the value is rounded to a whole
        // pixel.
        final int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.create_garvitia_frame_height));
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

        // Runs again because heightPixels changes with orientation, so the limit computed in init
        // may no longer fit.
        resize();
    }
}
