/*
 * Builds the login-channel screen and routes every sign-in attempt back to a single result
 * handler. init() may send a tracking event and start an automatic login check, then inflates one
 * of several layouts chosen by orientation and CfgIsdk flags. It wires buttons for password,
 * guest, Facebook, Google and a flag-gated SDK login, plus forgot-password and create-account
 * screens. Each login path passes this controller to AccountManager as its LoginListener, so
 * results arrive in onLoginComplete, which stores the account id and either dismisses the screen
 * or shows a binding popup before notifying the AuthenticationListener. resize() caps the card
 * height to fit the display.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdk;
import custom.InterfaceExit;
import custom.WebApi;

public class GarvitiaLoginChannelViewController extends ViewController implements LoginListener {

    /**
     * Tag for the ILog height trace in resize().
     */
    private final String TAG = "Indo.ILCVC";

    /**
     * Receives onAuthenticated(1, account) after a successful login, and is handed to
     * CreateGarvitiaViewController so the create-account screen reports to the same party; it may
     * be null, which the callers check.
     */
    private AuthenticationListener mListener;
    /**
     * Set to true whenever init() runs in portrait; nothing in this class sets it back to false.
     */
    public static boolean isBePotrait;
    public boolean isFreshPermission = false;
    /**
     * When set, the close button calls onExitActivity() on it instead of onBackPressed().
     */
    public InterfaceExit InterfaceExit_;

    public AuthenticationListener getAuthenticationListener() {
        return mListener;
    }

    public void setAuthenticationListener(AuthenticationListener listener) {
        this.mListener = listener;
    }

    /**
     * Second stage of the flag-gated SDK login: receives the WebApi.doOppoLogin response and hands
     * its raw text and response code to AccountManager, which reports back through
     * onLoginComplete.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppoApi = new InterfaceCallbackSdk() {

        @Override
        public void onCallbackSdk(final BoilerplateMain boilerplateMain) {
            // Posted to the UI thread so the loading overlay and the navigation stack are only
            // touched on the main thread, whatever thread delivers the callback.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mNavigation.closeLoading();
                    if (boilerplateMain != null) {
                        // raw is turned into bytes with the platform default charset, which is
                        // UTF-8 on Android, because handleLoginRequest takes a byte array.
                        byte[] response = boilerplateMain.raw.getBytes();
                        int responseCode = boilerplateMain.responseCode;
                        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController InterfaceCallbackSdkOppoApi " + response.toString());
                        AccountManager manager = AccountManager.getInstance();
                        // Passing this controller as the listener makes the result land in
                        // onLoginComplete, the same place as the other login paths.
                        manager.handleLoginRequest(responseCode, response, null, mActivity, GarvitiaLoginChannelViewController.this);
                    }
                }
            });

        }   // onCallbackSdk

        // A failure at this stage takes no action here, including on the loading overlay shown by
        // the first stage.
        @Override
        public void onFailureSdk(BoilerplateMain r) {
        }   // onFailureSdk
    };

    /**
     * First stage of the flag-gated SDK login: called once Garvitia.doOppoLoginComplete has filled
     * the BoilerplateMain, it calls readOppoVariable on it, shows loading and then makes the
     * server call.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppo = new InterfaceCallbackSdk() {

        @Override
        public void onCallbackSdk(final BoilerplateMain boilerplateMain) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (boilerplateMain != null) {
                        boilerplateMain.readOppoVariable();
                        try {
                            hideKeyboard();
                            mNavigation.showLoading();
                            // The callback is swapped to the second stage before the request is
                            // sent, so that the same BoilerplateMain delivers the server response
                            // to InterfaceCallbackSdkOppoApi and not back into this callback.
                            boilerplateMain.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppoApi;

                            CfgIsdk.LogCfgIsdk("f_oppo_binding InterfaceCallbackSdkOppo " + InterfaceCallbackSdkOppo);

                            WebApi api = WebApi.init();
                            api.doOppoLogin(boilerplateMain);
                        } catch (Exception e) {
                            // Any exception before or during the request closes the overlay opened
                            // above, so the screen is not left blocked.
                            mNavigation.closeLoading();
                            Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }   // onCallbackSdk

        @Override
        public void onFailureSdk(BoilerplateMain r) {
        }   // onFailureSdk

    };

    public GarvitiaLoginChannelViewController(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {

        // Tracking event for opening the login UI. It is sent only when the flag is on and the
        // string resource is non-empty, and any exception is swallowed so tracking can never stop
        // the screen from building.
        if (CfgIsdk.f_adjust_login_open) {
            try {

                String eventToken = mActivity.getApplication().getString(R.string.adjust_event_open_login_ui);

                if (!TextUtils.isEmpty(eventToken)) {
                    boolean checkIsFinishUpdateData = true;
                    // With fresh-user gating on, the event goes out only when the stored
                    // preference under this key reads "1"; a setget_preference_str call with
                    // set_id then writes under the same key. Any other stored value suppresses the
                    // event.
                    if (CfgIsdk.f_adjust_login_fresh_user) {
                        final String firstLoginKey = "adjust_login678377fresh_user";
                        String setget_adjust = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, firstLoginKey);
                        if (setget_adjust.equals("1")) {
                            // is first login
                            CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.set_id, firstLoginKey);
                            // send data
                            checkIsFinishUpdateData = true;
                        } else {
                            checkIsFinishUpdateData = false;
                        }
                    }

                    // Stays true when fresh-user gating is off, so the event is sent every time
                    // the screen opens.
                    if (checkIsFinishUpdateData) {
                        CfgIsdk.LogCfgIsdk("Garvitia.AdjustEvent(s); Send " + eventToken);
                        Garvitia.AdjustEvent(eventToken);
                    }

                    CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController init val adjust_event_open_login_ui  call");
                } else {
                    CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController init val adjust_event_open_login_ui (not) call");
                }

            } catch (Exception e) {
            }
        }

        String str_is_autologin = "";

        // Only a stored "0" turns auto-login off; "1", an empty string or any other value leaves
        // the default true in place.
        str_is_autologin = CfgIsdk.setget_preference_str("", mActivity, CfgIsdk.get_id, "is_autologin2112");
        CfgIsdk.LogCfgIsdk("f_is_autologin val  " + str_is_autologin);

        boolean is_autologin = true;
        if (str_is_autologin.equals("0")) {
            is_autologin = false;
        } else if (str_is_autologin.equals("1")) {
            is_autologin = true;
        }

        // doCheckLogin runs before the view is inflated, and it reports through onLoginComplete
        // like a manual login.
        if (is_autologin) {
            AccountManager manager = AccountManager.getInstance();
            manager.doCheckLogin(mActivity, this);
        }

        // Layout trace: landscape gives garvitia_login_channel_layout, or _op with f_oppo_sdk;
        // portrait gives _p, or _p_oppo with the flag. Either test flag, checked below, overrides
        // all four.
        int layout = R.layout.garvitia_login_channel_layout;
        // OPPO_SDK {
        if (CfgIsdk.f_oppo_sdk) {
            layout = R.layout.garvitia_login_channel_layout_op;
        }
        // OPPO_SDK }

        boolean is_portrait = true;
        // Portrait also enables the block of portrait-only buttons further down through
        // is_portrait.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout = R.layout.garvitia_login_channel_layout_p;
            // OPPO_SDK {
            isBePotrait = true;
            if (CfgIsdk.f_oppo_sdk) {
                layout = R.layout.garvitia_login_channel_layout_p_oppo;
            }
            // OPPO_SDK }
        } else {
            is_portrait = false;
        }

        // Both test layouts are inflated bare and return at once: no listeners, no prefilled
        // fields and no resize() call.
        if (CfgIsdk.f_oppo_sdk_layout_test) {
            layout = R.layout.garvitia_login_channel_layout_op2;

            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);
            return;
        } else if (CfgIsdk.f_oppo_sdk_layout_test2) {
            layout = R.layout.garvitia_login_channel_layout_ltk_oppo;

            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);
            return;
        } else {

            mView = (FrameLayout) LayoutInflater.from(mActivity).inflate(layout, null);

            // OPPO_SDK {
            if (CfgIsdk.f_oppo_sdk) {
                // Builds the request for the first-stage callback. Any exception is swallowed, so
                // a failed start gives no feedback to the user.
                ImageButton oppoLoginButton = (ImageButton) mView.findViewById(R.id.create_oppo_button);
                oppoLoginButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            BoilerplateMain boilerplateMain = new BoilerplateMain();
                            boilerplateMain.flag = "oppologin";
                            boilerplateMain.Activity_ = mActivity;
                            boilerplateMain.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppo;
                            Garvitia.getInstance(mActivity).doOppoLoginComplete(mActivity, boilerplateMain);
                        } catch (Exception e) {
                        }
                    }
                });
            }
            // OPPO_SDK }

            // buttons that only exist in the portrait layouts
            if (is_portrait) {

                // The ids looked up in this block must exist in both portrait layouts, because
                // findViewById returns null for a missing id and the following setOnClickListener
                // would throw, aborting init().
                ImageButton loginButton = (ImageButton) mView.findViewById(R.id.btn_login);
                loginButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            hideKeyboard();
                            doLogin();
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                        }

                    }

                });

                mView.findViewById(R.id.btn_forgot_password).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            hideKeyboard();

                            ForgotPasswordViewController controller = new ForgotPasswordViewController(mActivity);
                            controller.init();
                            mNavigation.pushViewController(controller);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Can't open forgot password", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                mView.findViewById(R.id.garvitia_login_button).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            hideKeyboard();

                            CreateGarvitiaViewController controller = new CreateGarvitiaViewController(mActivity);
                            controller.setAuthenticationListener(mListener);
                            controller.init();
                            mNavigation.pushViewController(controller);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Can't open create account", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                // playnow_login_button is looked up again after this block with the same id; the
                // later setOnClickListener replaces this listener, and both do the same thing.
                ImageButton channelButton = (ImageButton) mView.findViewById(R.id.playnow_login_button);
                channelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            hideKeyboard();

                            mNavigation.showLoading();
                            AccountManager manager = AccountManager.getInstance();
                            manager.doPlayNowLogin(mActivity, GarvitiaLoginChannelViewController.this);
                        } catch (Exception e) {
                            mNavigation.closeLoading();
                            Toast.makeText(mActivity, "Can't sign in as guest", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                // The exit hook takes priority; without one the close button acts like the back
                // key.
                mView.findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (InterfaceExit_ != null) {
                            InterfaceExit_.onExitActivity();
                        } else {
                            onBackPressed();
                        }
                    }
                });

                channelButton = (ImageButton) mView.findViewById(R.id.facebook_login_button);
                channelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            hideKeyboard();

                            mNavigation.showLoading();
                            BoilerplateAPI api = BoilerplateAPI.init();
                            AccountManager manager = AccountManager.getInstance();
                            manager.doFacebookLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                        } catch (Exception e) {
                            mNavigation.closeLoading();
                            Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                        }
                    }

                });

                // Unlike Facebook, no loading overlay is shown before the Google call, so the
                // catch has nothing to close.
                channelButton = (ImageButton) mView.findViewById(R.id.google_login_button);
                channelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            hideKeyboard();

                            BoilerplateAPI api = BoilerplateAPI.init();
                            AccountManager manager = AccountManager.getInstance();
                            manager.doGoogleLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();

                        }
                    }

                });
            }

            ((ImageButton) mView.findViewById(R.id.login_button)).setOnClickListener(new View.OnClickListener() {

                // The buttons from here on are wired in every non-test layout, so each of those
                // layouts must contain all six ids, or init() throws a NullPointerException.
                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();
                        doLogin();
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                    }

                }

            });

            ((Button) mView.findViewById(R.id.forgot_password_button)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();

                        ForgotPasswordViewController controller = new ForgotPasswordViewController(mActivity);
                        controller.init();
                        mNavigation.pushViewController(controller);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Can't open forgot password", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            ((Button) mView.findViewById(R.id.create_garvitia_button)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();

                        CreateGarvitiaViewController controller = new CreateGarvitiaViewController(mActivity);
                        controller.setAuthenticationListener(mListener);
                        controller.init();
                        mNavigation.pushViewController(controller);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Can't open create account", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            ((ImageButton) mView.findViewById(R.id.playnow_login_button)).setOnClickListener(new View.OnClickListener() {

                // For portrait layouts this replaces the listener set earlier on the same button.
                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();

                        mNavigation.showLoading();
                        AccountManager manager = AccountManager.getInstance();
                        manager.doPlayNowLogin(mActivity, GarvitiaLoginChannelViewController.this);
                    } catch (Exception e) {
                        mNavigation.closeLoading();
                        Toast.makeText(mActivity, "Can't sign in as guest", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            ((ImageButton) mView.findViewById(R.id.create_facebook_button)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();

                        mNavigation.showLoading();
                        BoilerplateAPI api = BoilerplateAPI.init();
                        AccountManager manager = AccountManager.getInstance();
                        manager.doFacebookLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                    } catch (Exception e) {
                        mNavigation.closeLoading();
                        Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            ((ImageButton) mView.findViewById(R.id.create_google_button)).setOnClickListener(new View.OnClickListener() {

                // The Google call opens no loading overlay, matching the portrait Google button.
                @Override
                public void onClick(View v) {

                    try {
                        hideKeyboard();

                        BoilerplateAPI api = BoilerplateAPI.init();
                        AccountManager manager = AccountManager.getInstance();
                        manager.doGoogleLogin(mActivity, api, GarvitiaLoginChannelViewController.this);
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();

                    }
                }

            });

            // An empty click listener makes the background clickable, so taps on it are consumed
            // and do not reach views behind the screen.
            mView.findViewById(R.id.backgroundLogin).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }

            });

            EditText username = (EditText) mView.findViewById(R.id.username_textfield);
            EditText password = (EditText) mView.findViewById(R.id.password_textfield);

            // Both fields are prefilled from the last stored credentials, so a returning user can
            // press login straight away.
            username.setText(SharedPreferencesManager.getInstance(mActivity).getLastUsername());
            password.setText(SharedPreferencesManager.getInstance(mActivity).getLastPassword());
            CfgIsdk.LogCfgIsdk(getClassName_() + " init" + "   " + "Unblocked" + "  ");

        }   // CfgIsdk.f_oppo_sdk_layout_test

        // Only reached for non-test layouts, because the test branches return before this line.
        resize();
    }

    /**
     * Validates the two text fields and, if both are filled, starts a password login whose result
     * arrives in onLoginComplete.
     */
    private void doLogin() {
        EditText username = (EditText) mView.findViewById(R.id.username_textfield);
        EditText password = (EditText) mView.findViewById(R.id.password_textfield);

        String user = username.getText().toString();
        String pass = password.getText().toString();

        // Username is checked first, so with both fields empty only the username message is shown;
        // the password check runs only once a username is present.
        if (user.isEmpty()) {
            int msg = R.string.username_must_be_filled;

            // f_alert_activity chooses between a separate alert activity and an in-screen status
            // popup; onLoginComplete uses the same switch.
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(msg));
            } else {
                mNavigation.showStatusPopup(mActivity.getString(msg), null);
            }
        } else if (pass.isEmpty()) {
            int msg = R.string.password_must_be_filled;

            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, mActivity.getString(msg));
            } else {
                mNavigation.showStatusPopup(mActivity.getString(msg), null);
            }

        } else {
            // The overlay opened here is closed at the top of onLoginComplete.
            mNavigation.showLoading();
            BoilerplateAPI api = BoilerplateAPI.init();
            AccountManager manager = AccountManager.getInstance();
            manager.doLogin(mActivity, user, pass, api, this);
        }
    }

    /**
     * Single result handler for the password, guest, Facebook, Google, SDK and auto-login paths.
     * status 1 means success; any other status shows message as an error.
     */
    @Override
    public void onLoginComplete(int status, String message, final Account account) {
        // Closing first means every outcome, including the exception path, clears the overlay
        // opened by the caller.
        mNavigation.closeLoading();
        if (CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController onLoginComplete " + "RAVE");
        }

        try {
            if (status == 1) {
                // The account id is written under two preference keys, as a string built by
                // appending it to an empty string.
                CfgIsdk.setget_preference_str(account.getId() + "", mActivity, CfgIsdk.set_id, "game_idCheck6675s2float");
                CfgIsdk.setget_preference_str(account.getId() + "", mActivity, CfgIsdk.set_id, "game_idCheck6675s2");

                Garvitia.getInstance(mActivity).showFloatingController();
                // For an account with getIsSecured() equal to 0, dismissing the screen and
                // notifying the listener wait until the binding popup's callback fires; otherwise
                // both happen at once.
                if (account.getIsSecured() == 0) {
                    int msg = R.string.account_insecure;

                    CfgIsdk.LogCfgIsdk("onLoginComplete " + getClassName_() + " POP 2");
                    mNavigation.showStatusPopupBind(mActivity.getString(msg), new PopupViewListener() {
                        @Override
                        public void onCallback() {
                            mNavigation.dismissView();
                            // A missing listener only skips the notification, because the view has
                            // already been dismissed.
                            if (mListener != null) {
                                mListener.onAuthenticated(1, account);
                            }
                        }
                    });
                } else {
                    mNavigation.dismissView();
                    if (mListener != null) {
                        mListener.onAuthenticated(1, account);
                    }
                }
            } else {
                CfgIsdk.LogCfgIsdk("onLoginComplete " + getClassName_() + " POP 1");
                if (CfgIsdk.f_alert_activity) {
                    // Appending "" makes a null message show as the text "null" rather than
                    // passing null on.
                    AlertActivity.startActivity(mActivity, message + "");
                } else {
                    mNavigation.showStatusPopup(message, null);
                }
            }
        } catch (Exception e) {
            // Any exception above, such as a null account with status 1, ends in a generic "Login
            // Failed" message instead of an unhandled crash.
            CfgIsdk.LogCfgIsdk("onLoginComplete " + getClassName_() + " POP 3");
            if (CfgIsdk.f_alert_activity) {
                AlertActivity.startActivity(mActivity, "Login Failed");
            } else {
                mNavigation.showStatusPopup("Login Failed", null);
            }
        }
    }

    /**
     * Sets the card container's height to its designed dimension, reduced to fit when the screen
     * is shorter than that dimension plus two margins.
     */
    private void resize() {

        DisplayMetrics display = mActivity.getResources().getDisplayMetrics();
        FrameLayout container = (FrameLayout) mView.findViewById(R.id.garvitia_login_channel_frame);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

        int vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.garvitia_login_channel_frame_height));
        // Example: heightPixels 1000 and a fab_margin of 16 px give tHeight 1000 - 32 = 968.
        int tHeight = display.heightPixels - Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin)) * 2;

        ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);

        // Continuing the example: a vHeight of 600 fits within 968 and is kept; with heightPixels
        // 500, tHeight is 468 and the container is capped at 468.
        if (vHeight > tHeight) {
            params.height = tHeight;
        } else {
            params.height = vHeight;
        }
    }

    /**
     * Rotation changes heightPixels, so the height cap is recomputed; the layout chosen in init()
     * is not re-inflated here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }

    /**
     * Fixed name used in the log lines of init() and onLoginComplete.
     */
    public static String getClassName_() {
        return "GarvitiaLoginChannelViewController";
    }
}
