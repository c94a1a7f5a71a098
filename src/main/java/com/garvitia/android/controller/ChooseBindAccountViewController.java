/*
 * Builds the account-binding screen and routes each bind button to its flow. init() picks and
 * inflates a layout from orientation and CfgIsdk flags, wires the close, bind and background
 * buttons, then fits the frame height to the screen. Email and social binds go through
 * AccountManager with this controller as the RequestListener. The f_oppo_sdk bind is a two-step
 * callback chain: login completes into InterfaceCallbackSdkOppo, which calls WebApi.doOppoBind
 * with InterfaceCallbackSdkOppoApi as the reply handler. Every flow ends in onRequestComplete,
 * which closes loading and shows either an AlertActivity or a status popup, depending on
 * f_alert_activity.
 */
package com.garvitia.android.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.RequestListener;

import custom.AlertActivity;
import custom.BindingActivity;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.InterfaceCallbackSdk;
import custom.InterfaceExit;
import custom.WebApi;

import org.json.JSONObject;

public class ChooseBindAccountViewController extends ViewController implements RequestListener {
    /**
     * Log tag used by resize() for its height trace.
     */
    private final String TAG = "Indo.BAVC";
    /**
     * When set, the close button calls onExitActivity() instead of popping this controller from
     * mNavigation.
     */
    public InterfaceExit InterfaceExit_;
    /**
     * Compared with BindingActivity.getClassName_() to decide whether the loading spinner is
     * skipped; the empty default never matches, so loading is shown.
     */
    public String flag="";

    public ChooseBindAccountViewController(Activity pActivity) {
        super(pActivity);
    }

    @Override
    public void init() {
        // Layout choice traced: landscape without f_oppo_sdk keeps choose_bind_account_layout,
        // landscape with it gets choose_bind_account_layout_op, and portrait always ends at
        // choose_bind_account_layoutp_ltk or, with f_oppo_sdk,
        // choose_bind_account_layoutp_ltk_oppo.
        int layout = R.layout.choose_bind_account_layout;

        if (CfgIsdk.f_oppo_sdk) {
            layout = R.layout.choose_bind_account_layout_op;
        }

        boolean portrait = false;
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layout = R.layout.choose_bind_account_layoutp_ltk;
            portrait = true;
        }

        CfgIsdk.LogCfgIsdk("CfgIsdk.f_oppo_sdk 34776" + CfgIsdk.f_oppo_sdk);

        // Within this block the orientation check repeats the one above, so the final value
        // depends only on f_oppo_sdk.
        if (portrait) {
            layout = R.layout.choose_bind_account_layout_ltk;
            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layout = R.layout.choose_bind_account_layoutp_ltk;
            }
            if (CfgIsdk.f_oppo_sdk) {
                layout = R.layout.choose_bind_account_layoutp_ltk_oppo;
            }
        }

        // Test layouts are only inflated, without any button handlers
        if (CfgIsdk.f_oppo_sdk_layout_test) {
            layout = R.layout.choose_bind_account_layout_op;
            // Returning here also skips resize(), so a test layout keeps its XML frame height.
            mView = (FrameLayout) LayoutInflater.from(mActivity)
                    .inflate(layout, null);
            return;
        }
        if (CfgIsdk.f_oppo_sdk_layout_test2) {
            layout = R.layout.choose_bind_account_layoutp_ltk_oppo;
            mView = (FrameLayout) LayoutInflater.from(mActivity)
                    .inflate(layout, null);
            return;
        }

        // The cast requires each chosen layout to have a FrameLayout root, since mView is stored
        // as one.
        mView = (FrameLayout) LayoutInflater.from(mActivity)
                .inflate(layout, null);

        // Only the f_oppo_sdk layouts are assumed to contain create_oppo_button; other layouts
        // never look it up.
        if (CfgIsdk.f_oppo_sdk) {
            ImageButton vCreateOppoGuest = (ImageButton) mView.findViewById(R.id.create_oppo_button);
            vCreateOppoGuest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String oppoBinding = "0";
                        String preve = "";
                        // Reads the stored bind state under the key "binding73273oppo";
                        // InterfaceCallbackSdkOppoApi writes "1" there only after a successful
                        // server bind.
                        oppoBinding = CfgIsdk.setget_preference_str(preve, mActivity, CfgIsdk.get_id, "binding73273oppo");
                        if (oppoBinding.equals("1")) {
                            AlertActivity.startActivity(mActivity, mActivity.getString(R.string.account_has_been_bound_to_oppo));
                        } else {
                            // The session object carries the activity and the callback into
                            // doOppoLoginComplete; its flag "oppologin" and
                            // InterfaceCallbackSdkOppo receive the login result.
                            BoilerplateMain userSessionData_ = new BoilerplateMain();
                            userSessionData_.flag = "oppologin";
                            userSessionData_.Activity_ = mActivity;
                            userSessionData_.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppo;
                            Garvitia.getInstance(mActivity).doOppoLoginComplete(mActivity, userSessionData_);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }


        ImageButton closeButton = (ImageButton) mView.findViewById(R.id.x_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InterfaceExit_ != null) {
                    InterfaceExit_.onExitActivity();
                } else {
                    if (mNavigation != null) {
                        mNavigation.popViewController();
                    }
                }
            }
        });

        // Each bind button first checks SharedPreferencesManager for an existing binding of that
        // kind, and starts a flow only when none is recorded.
        ImageButton bindGarvitiaButton = (ImageButton) mView.findViewById(R.id.garvitia_bind_button);
        bindGarvitiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean wasLastUserBoundWithGarvitia = SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithGarvitia();
                if (!wasLastUserBoundWithGarvitia) {
                    // init() must run before the push, because the pushed controller's view is
                    // built there; bind mode makes it bind the current account rather than create
                    // a new one.
                    CreateGarvitiaViewController createGarvitiaViewController = new CreateGarvitiaViewController(mActivity);
                    createGarvitiaViewController.setIsBindAccountMode(true);
                    createGarvitiaViewController.init();
                    mNavigation.pushViewController(createGarvitiaViewController);

                } else {
                    boolean showPopup = true;
                    int account_has_been_bound = R.string.account_has_been_bound;

                    // Exactly one message is shown: an AlertActivity when f_alert_activity is set,
                    // otherwise a status popup with no callback.
                    if (CfgIsdk.f_alert_activity) {
                        showPopup = false;
                        AlertActivity.startActivity(mActivity, mActivity.getString(account_has_been_bound));

                    }
                    if (showPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(account_has_been_bound), null);
                    }
                }
            }

        });


        ImageButton bindFacebookButton = (ImageButton) mView.findViewById(R.id.facebook_bind_button);
        bindFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean wasLastUserBoundWithFacebook = SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithFacebook();
                if (!wasLastUserBoundWithFacebook) {
                    // Loading is skipped in two cases: when this screen was opened with flag equal
                    // to BindingActivity's class name and f_userReadBugFixAutor is on, or when
                    // f_noLoading_binding is set.
                    boolean showLoading = false;
                    boolean f_userReadBugFixAutor = CfgIsdk.f_userReadBugFixAutor;
                    if (flag.equals(BindingActivity.getClassName_()) && f_userReadBugFixAutor) {
                        showLoading = false;
                    } else {
                        showLoading = true;
                    }

                    boolean bind_noloading = CfgIsdk.f_noLoading_binding;
                    if (showLoading && !bind_noloading) {
                        mNavigation.showLoading();
                    }

                    // Passing this controller as listener means the result comes back through
                    // onRequestComplete, which also closes any loading shown above.
                    AccountManager.getInstance().doBindWithFacebook(mActivity, null, ChooseBindAccountViewController.this);

                } else {
                    boolean showPopup = false;
                    int account_has_been_bound_with_facebook = R.string.account_has_been_bound_to_facebook;

                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, mActivity.getString(account_has_been_bound_with_facebook));

                    } else {
                        showPopup = true;
                    }
                    if (showPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(account_has_been_bound_with_facebook), null);
                    }
                }
            }
        });

        ImageButton bindGoogleButton = (ImageButton) mView.findViewById(R.id.google_bind_button);
        bindGoogleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean wasLastUserBoundWithGoogle = SharedPreferencesManager.getInstance(mActivity).isLastUserBoundWithGoogle();
                if (!wasLastUserBoundWithGoogle) {
                    // Unlike the Facebook button, this path does not consult f_noLoading_binding;
                    // only the flag and f_userReadBugFixAutor check can suppress loading.
                    boolean showLoading = true;
                    boolean f_userReadBugFixAutor = CfgIsdk.f_userReadBugFixAutor;
                    if (flag.equals(BindingActivity.getClassName_()) && f_userReadBugFixAutor) {
                        showLoading = false;
                    }
                    if (showLoading) {
                        mNavigation.showLoading();
                    }
                    AccountManager.getInstance().doBindWithGoogle(mActivity, null, ChooseBindAccountViewController.this);

                } else {
                    boolean showPopup = false;
                    int account_has_been_bound_with_google = R.string.account_has_been_bound_to_google;
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(mActivity, mActivity.getString(account_has_been_bound_with_google));
                    } else {
                        showPopup = true;
                    }
                    if (showPopup) {
                        mNavigation.showStatusPopup(mActivity.getString(account_has_been_bound_with_google), null);
                    }
                }
            }
        });
        View backgroundImageView = mView.findViewById(R.id.backgroundBind);
        // Swallow clicks on the background
        backgroundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Runs last, after inflation, because it looks up the choose_login_channel_frame view
        // inside mView.
        resize();
    }

    /**
     * Receives the result of doOppoLoginComplete; a null session is ignored, so no loading is
     * shown and no bind request is sent.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppo = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain userSessionData) {
            // Hops to the UI thread because the callback can arrive off it, and the spinner,
            // keyboard and Toast all touch views.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (userSessionData != null) {
                        userSessionData.readOppoVariable();
                        try {
                            hideKeyboard();
                            boolean showLoading = true;

                            if (flag.equals(BindingActivity.getClassName_()) && CfgIsdk.f_userReadBugFixAutor) {
                                showLoading = false;
                            }
                            if (showLoading) {
                                mNavigation.showLoading();
                            }

                            // Replacing the callback before doOppoBind routes the server reply to
                            // InterfaceCallbackSdkOppoApi rather than back into this handler.
                            userSessionData.InterfaceCallbackSdk_ = InterfaceCallbackSdkOppoApi;
                            String token = "";
                            String userId = "";
                            // The account to bind is the last play-now user when that flag is set,
                            // otherwise the last regular user; if a preference read throws, both
                            // values stay empty and are still sent.
                            boolean wasLastUserPlayNow = SharedPreferencesManager.getInstance(mActivity).isLastUserPlayNow();
                            try {
                                if (wasLastUserPlayNow) {
                                    token = SharedPreferencesManager.getInstance(mActivity).getLastPlayNowToken();
                                    userId = SharedPreferencesManager.getInstance(mActivity).getLastPlayNowUserId();
                                } else {
                                    token = SharedPreferencesManager.getInstance(mActivity).getLastToken();
                                    userId = SharedPreferencesManager.getInstance(mActivity).getLastUserId();

                                }
                            } catch (Exception e) {
                            }
                            userSessionData.userId = userId;
                            userSessionData.tokenUser = token;

                            String aUsername = userSessionData.username;
                            String aSsoid = userSessionData.ssoid;
                            String aEmail = userSessionData.email;

                            CfgIsdk.LogCfgIsdk("readOppoVariable ssoid " + aSsoid);
                            CfgIsdk.LogCfgIsdk("readOppoVariable username " + aUsername);
                            CfgIsdk.LogCfgIsdk("readOppoVariable email " + aEmail);

                            WebApi.init().doOppoBind(userSessionData);
                        } catch (Exception e) {
                            mNavigation.closeLoading();
                            Toast.makeText(mActivity, "Can't login", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain userSessionData) {


        }
    };


    /**
     * Handles the bind reply on the UI thread: it closes loading, parses the JSON body, records
     * the bind state and reports a code and message to onRequestComplete.
     */
    InterfaceCallbackSdk InterfaceCallbackSdkOppoApi = new InterfaceCallbackSdk() {
        @Override
        public void onCallbackSdk(BoilerplateMain userSessionData) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    mNavigation.closeLoading();

                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi Stop " + " 0");
                    byte[] aResponse = userSessionData.raw.getBytes();
                    int aStatusCode = userSessionData.responseCode;

                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aResponse " + new String(aResponse));
                    CfgIsdk.LogCfgIsdk("InterfaceCallbackSdkOppoApi aStatusCode " + aStatusCode);
                    if (userSessionData != null) {
                        byte[] aResponseData = userSessionData.raw.getBytes();
                        int aResponseStatusCode = userSessionData.responseCode;
                        CfgIsdk.LogCfgIsdk("GarvitiaLoginChannelViewController InterfaceCallbackSdkOppoApi " + aResponseData.toString());
                        RequestListener aListener = ChooseBindAccountViewController.this;
                        String responseText = new String(aResponseData);
                        String status_server = "";
                        String str_note = "";
                        try {
                            // The body is read as {"s": status, "d": {"m": message}}; if the text
                            // is not JSON both stay empty, and if "d" is absent the status is kept
                            // but the message stays empty.
                            JSONObject jObj = new JSONObject(responseText);
                            status_server = jObj.optString("s", "");
                            str_note = jObj.optJSONObject("d").optString("m", "");
                        } catch (Exception e) {

                        }
                        String oppoBinding;

                        try {
                            // This first write is overwritten just below, so after this block the
                            // key holds "1" only when the status was "1", and an empty string
                            // otherwise.
                            CfgIsdk.setget_preference_str(status_server, mActivity, CfgIsdk.set_id, "binding73273oppo");
                        } catch (Exception e) {
                        }
                        int code = -1;
                        // Example: {"s":"1","d":{"m":"x"}} gives code 1 and the fixed success
                        // text, while {"s":"0","d":{"m":"Invalid"}} gives code -1 with note
                        // "Invalid".
                        if (status_server.equals("1")) {
                            oppoBinding = "1";
                            CfgIsdk.setget_preference_str(oppoBinding, mActivity, CfgIsdk.set_id, "binding73273oppo");
                            code = 1;
                            str_note = "Account successfully bound to Oppo";
                        } else {
                            oppoBinding = "";
                            CfgIsdk.setget_preference_str(oppoBinding, mActivity, CfgIsdk.set_id, "binding73273oppo");
                            code = -1;
                        }
                        CfgIsdk.LogCfgIsdk("ULTRA123 " + code);
                        CfgIsdk.LogCfgIsdk("c " + code);
                        CfgIsdk.LogCfgIsdk("str " + str_note);
                        // The listener is this controller, so the result popup is shown through
                        // onRequestComplete: by handleSimpleRequest for a failed reply, else here.
                        if (AccountManager.getInstance().handleSimpleRequest(aResponseStatusCode, aResponseData, null, mActivity, aListener)) {
                            // Runs only when handleSimpleRequest returns true, passing the code
                            // derived from "s" rather than the HTTP status.
                            aListener.onRequestComplete(code, str_note);
                        }


                    }
                }
            });
        }

        @Override
        public void onFailureSdk(BoilerplateMain userSessionData) {


        }
    };


    /**
     * Final step of every bind flow, so it must close loading before showing any message; code 1
     * means success and any other code shows pMessage.
     */
    @Override
    public void onRequestComplete(int pCode, String pMessage) {
        mNavigation.closeLoading();
        if (pCode == 1) {
            int account_binding_successful = R.string.account_binding_successful;
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                showPopup = false;
                AlertActivity.startActivity(mActivity, mActivity.getString(account_binding_successful));
            }
            if (showPopup) {
                // On success the popup's callback dismisses the whole navigation view, ending the
                // binding screen once the user acknowledges.
                mNavigation.showStatusPopup(mActivity.getString(account_binding_successful), new PopupViewListener() {
                    @Override
                    public void onCallback() {
                        mNavigation.dismissView();
                    }
                });
            }
        } else {
            boolean showPopup = true;
            if (CfgIsdk.f_alert_activity) {
                showPopup = false;
                // String.valueOf turns a null message into the text "null" for the alert; the
                // popup branch passes pMessage unchanged.
                AlertActivity.startActivity(mActivity, String.valueOf(pMessage));

            }
            if (showPopup) {
                mNavigation.showStatusPopup(pMessage, null);
            }
        }
    }

    /**
     * Caps the frame height at the screen height minus two fab_margin values, so the dialog keeps
     * a margin above and below.
     */
    private void resize() {
        int vHeight, tHeight;
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((FrameLayout) mView.findViewById(R.id.choose_login_channel_frame)).getLayoutParams();
        vHeight = Math.round(mActivity.getResources().getDimension(R.dimen.choose_bind_account_frame_height));
        tHeight = Math.round(mActivity.getResources().getDimension(R.dimen.fab_margin));
        tHeight *= 2;
        // Example: with a 600 px frame dimension, a 16 px margin and a 540 px screen, tHeight is
        // 540 - 32 = 508, so the frame gets 508 px; on a 1080 px screen it keeps 600.
        tHeight = displayMetrics.heightPixels - tHeight;
        ILog.d(TAG, "vHeight: " + vHeight + ", tHeight: " + tHeight);
        if (vHeight > tHeight) {
            // The LayoutParams object is changed in place and never reassigned; no setLayoutParams
            // or requestLayout call follows here.
            params.height = tHeight;
        } else {
            params.height = vHeight;
        }
    }

    /**
     * Only the height is recomputed after rotation or a resize; the layout chosen in init() is not
     * inflated again, so the orientation-specific layout stays the same.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resize();
    }
}
