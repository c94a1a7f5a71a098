/*
 * Acts as the single entry point a game uses to reach the SDK. The first getInstance call builds a
 * lazily created singleton, logs its configuration, and then starts either an AsyncGet fetch or
 * the UI-config request through WebApi. Login, topup, web pages, profile, account binding and the
 * floating button each open either a standalone activity, when a CfgIsdk flag such as
 * f_login_activity or f_topup_activity is set, or a controller pushed onto a NavigationController
 * kept in mNavigatorList. The lifecycle forwarders walk that list. Asynchronous results come back
 * through onCallbackSdk and are told apart by BoilerplateMain.flag, while state is shared through
 * CfgIsdk static flags, static fields here and stored preference strings. The optional
 * GameCenterSDK path chains doOppoLogin, then doOppoGetTokenAndSsoid, then doOppoGetUserInfo, and
 * ends in the caller's InterfaceCallbackSdk_.
 */
package com.garvitia.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.facebook.FacebookSdk;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.StringResourceReader;
import com.garvitia.android.common.Util;
import com.garvitia.android.controller.ActionManager;
import com.garvitia.android.controller.ChooseBindAccountViewController;
import com.garvitia.android.controller.ChooseVendorViewController;
import com.garvitia.android.controller.FacebookSharedController;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.controller.GarvitiaLogoutViewController;
import com.garvitia.android.controller.NavigationController;
import com.garvitia.android.controller.ProfileViewController;
import com.garvitia.android.controller.WebViewViewController;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.PopupViewListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.LogManager;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.PayInfo;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import custom.AlertActivity;
import custom.AsyncGet;
import custom.AutoRegisterActivity;
import custom.BindingActivity;
import custom.BoilerplateAutor;
import custom.BoilerplateMain;
import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import custom.FloatingActionService;
import custom.InterfaceActivityRemote;
import custom.InterfaceCallbackSdk;
import custom.InterfaceInitSDK;
import custom.Loading2Activity;
import custom.LoadingActivity;
import custom.LoginActivity;
import custom.ProfileActivity;
import custom.PurchaseUpdatedListenerJava;
import custom.ServiceTimeReport;
import custom.TopupActivity;
import custom.UserSettingActivity;
import custom.WebApi;
import custom.WebviewActivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InterfaceCallbackSdk so the singleton itself can be the callback target of WebApi and
 * AsyncGet requests, with onCallbackSdk dispatching on the request's flag.
 */
public class Garvitia implements InterfaceCallbackSdk{
    
    /**
     * Tag passed to ILog.d by init, logPushNotificationOpen, onBackPressed and the lifecycle
     * forwarders.
     */
    private String TAG = "Garvitia";
    
    /**
     * Set on the first getInstance call and cleared in onDestroy, so a getInstance after onDestroy
     * builds a fresh instance and runs the whole startup sequence again.
     */
    private static Garvitia mSingletonInstance;

    /**
     * Created in init, rebuilt by showFloatingAction when the floating service is off, destroyed
     * by logout and onDestroy, and nulled at the end of onDestroy; onBackPressed checks it for
     * null before use.
     */
    private ActionManager mActionManager;
    
    /**
     * Each NavigationController opened by the screen methods is appended here and stays until
     * removeNavigationController is called; onBackPressed consults only the last entry, while
     * onConfigurationChanged and onActivityResult forward to every entry.
     */
    private ArrayList<NavigationController> mNavigatorList;
    
    /**
     * Keeps the login listener while the storage permission dialog is up, so the request-code 1101
     * handlers in onActivityResult and onRequestPermissionsResult can resume loginp with it.
     */
    private AuthenticationListener mTempAuthenticationListener;

    /**
     * Private, so instances come only from getInstance.
     */
    private Garvitia() {
    }

    /**
     * Return singleton instance of Garvitia SDK
     *
     * @param aActivity an activity of the game
     * @return Instance of Garvitia class
     */
    public static Garvitia getInstance(final Activity aActivity) {
        // allow create instance if and only if no instance created yet

        if (mSingletonInstance == null) {
            // Runs once per singleton creation, before the constructor.
            CfgIsdk.setAmountTest();
 
            // The instance is stored before init and the rest of setup run, so code reached during
            // setup that reads mSingletonInstance, such as getInstanceP, sees this object.
            mSingletonInstance = new Garvitia();

            // ActivityGarvitia must be assigned before log_config, the AsyncGet setup and the init
            // check below, because all three read the static rather than the parameter.
            ActivityGarvitia = aActivity;

            // init creates mActionManager and mNavigatorList; every instance method that adds a
            // navigator depends on this having run.
            mSingletonInstance.init(aActivity);

            // Logs only the first three and last two characters of the Facebook app id and SDK
            // key. A value shorter than three characters makes substring throw, and the empty
            // catch swallows that so startup continues.
            try {
                String facebookAppId = aActivity.getString(R.string.facebook_app_id);
                Log.v("/b/", "fa " + facebookAppId.substring(0, 3));
                Log.v("/b/", "fa2 " + facebookAppId.substring(facebookAppId.length() - 2, facebookAppId.length()));
                String strk_sdk_key = aActivity.getString(R.string.sdk_key);
                Log.v("/b/", "sa " + strk_sdk_key.substring(0, 3));
                Log.v("/b/", "sa2 " + strk_sdk_key.substring(strk_sdk_key.length() - 2, strk_sdk_key.length()));
                Log.v("/b/", " ");
                Log.v("/b/", " ");
            } catch (Exception e) {

            }

            // Dumps CfgIsdk flag values at verbose level. Several lines print fixed text rather
            // than a flag.
            Log.v("/b/", "f_landscape_only " + CfgIsdk.f_landscape_only);
            Log.v("/b/", "f_is_sandbox " + CfgIsdk.f_is_sandbox);
            Log.v("/b/", "f_adjust_event_internal_sdk " + CfgIsdk.f_adjust_event_internal_sdk);
            Log.v("/b/", "f_topup_activity " + CfgIsdk.f_topup_activity);
            Log.v("/b/", "f_auto_register " + CfgIsdk.f_auto_register);
            Log.v("/b/", "f_userReadBugFixAutor karena /pf2.3 Ngaco Berat    " + CfgIsdk.f_userReadBugFixAutor);
            Log.v("/b/", "f_playfun_autor " + CfgIsdk.f_playfun_autor);
            Log.v("/b/", "f_facebook_autoreg_fix " + CfgIsdk.f_facebook_autoreg_fix);
            Log.v("/b/", "f_floating_button_disabled " + CfgIsdk.f_floating_button_disabled);
            Log.v("/b/", "f_show_logx " + CfgIsdk.f_show_logx);
            Log.v("/b/", "str_code_sdk BOI - 5jl19 true");
            Log.v("/b/", "f_l3k_pay_test " + CfgIsdk.f_l3k_pay_test);
            Log.v("/b/", "f_mod_deviceid_test false");
            Log.v("/b/", "f_topup_3rd_party_test " + CfgIsdk.f_topup_3rd_party_test);
            Log.v("/b/", "f_oppo_sdk_minimalist false");
            Log.v("/b/", "f_google_pay_check_test false");
            Log.v("/b/", "f_sp_mod false");
            Log.v("/b/", "f_disable_autoregis_white false");
            Log.v("/b/", "f_noService_timeReport true");
            Log.v("/b/", "f_oppo_sdk " + CfgIsdk.f_oppo_sdk);
            Log.v("/b/", "f_sf_oppo_mode false");
            Log.v("/b/", "f_no_facebook false");
            Log.v("/b/", "f_no_kochava " + CfgIsdk.f_no_kochava);
            Log.v("/b/", "f_sf_mode false");
            Log.v("/b/", "f_ifun_cn_mode false");
            Log.v("/b/", "f_l3kw_mode false");
            Log.v("/b/", "f_l3k_mode false");
            Log.v("/b/", "f_fun_arena_mode false");
            Log.v("/b/", "f_cn_translation false");
            Log.v("/b/", "f_floating_service " + CfgIsdk.f_floating_service);
            Log.v("/b/", "f_floating_nimotv false");
            Log.v("/b/", "f_payment_error_test " + CfgIsdk.f_payment_error_test);
            Log.v("/b/", "f_auto_playnow false");
            Log.v("/b/", "App Ver  v2.3/");

            // Reads ActivityGarvitia, which was assigned above.
            log_config();

            // Read in get mode under this key; an empty result means no value has been stored yet,
            // which selects the AsyncGet path below.
            String strk_is_adid = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "ad23r43id");

            // Controls whether getInstanceP runs at the end. It goes false only after
            // asyncGet.execute has been issued, so the two startup requests are mutually
            // exclusive; if building or executing AsyncGet throws, the flag stays true and the
            // UI-config request runs instead.
            boolean f_listen_for_sku_lists = true;

            // Taken on a fresh install or whenever the stored value is null or empty.
            if (TextUtils.isEmpty(strk_is_adid) || strk_is_adid.equals("")) {
                try {
                    Log.v("/b/", "f_get_adid Activated ");

                    // The BoilerplateMain carries the activity, the context and this singleton as
                    // callback target, so the AsyncGet result can come back through onCallbackSdk.
                    AsyncGet asyncGet = new AsyncGet();
                    BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                    BoilerplateMain_.Activity_= ActivityGarvitia;
                    BoilerplateMain_.Context_= ActivityGarvitia;
                    BoilerplateMain_.InterfaceCallbackSdk_ = mSingletonInstance;
                    asyncGet.BoilerplateMain_= BoilerplateMain_;

                    asyncGet.execute("");
                    f_listen_for_sku_lists = false;
                } catch (Exception e) {

                }
            }

            // Runs only when the game registered InterfaceInitSDK_ before its first getInstance
            // call, because this block executes once, at creation.
            if(CfgIsdk.f_initialize_sdk_check && InterfaceInitSDK_ != null) {
                try {
                    // isInitSDK is true only when both the game_id and sdk_key resources are
                    // non-empty, and false when ActivityGarvitia is null.
                    boolean isInitSdk = false;
                    if (ActivityGarvitia != null) {
                        String strk_game_id = ActivityGarvitia.getString(R.string.game_id);
                        String strk_sdk_key = ActivityGarvitia.getString(R.string.sdk_key);
                        isInitSdk = !TextUtils.isEmpty(strk_game_id) && !TextUtils.isEmpty(strk_sdk_key);
                    }
                    CfgIsdk.isInitSDK = isInitSdk;

                    // This only ever clears isInitAdjust. It can become true only through
                    // InitAdjustSdk, so that must run earlier for the combined success code to be
                    // reported.
                    if (ActivityGarvitia != null) {
                        String strk_apptoken_adjust = ActivityGarvitia.getString(R.string.apptoken_adjust);
                        if (TextUtils.isEmpty(strk_apptoken_adjust)) {
                            CfgIsdk.isInitAdjust = false;
                        }
                    }

                    // Worked cases: keys present and Adjust started gives onSuccess(1); keys
                    // present but no Adjust token gives onSuccess(2); keys missing gives no
                    // callback at all; an exception while reading resources gives onFailed(1).
                    if (CfgIsdk.isInitSDK && CfgIsdk.isInitAdjust) {
                        InterfaceInitSDK_.onSuccess(1);

                    } else if (CfgIsdk.isInitSDK) {
                        InterfaceInitSDK_.onSuccess(2);
                    }
                } catch (Exception e) {
                    InterfaceInitSDK_.onFailed(1);
                }
            }

            // Sends the UI-config request only when the AsyncGet path was not taken.
            if(f_listen_for_sku_lists) {
                getInstanceP(aActivity);
            }
        }

        // Later calls skip all setup and return the existing instance, so the activity argument is
        // ignored after the first call.
        return mSingletonInstance;
    }


    /**
     * Logs short fragments of configured resource strings, each inside its own try so that a
     * missing or too-short value skips only its own line. Reads ActivityGarvitia; if that is null,
     * each getString throws, the exception is caught and nothing is logged.
     */
    public static void log_config() {
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");

        try {
            // Logs the first two and last two characters, so a value under two characters throws
            // and is skipped.
            String strz = ActivityGarvitia.getString(R.string.apptoken_adjust);
            Log.v("/b/", "tkadj " + strz.substring(0, 2) + "/" + strz.substring(strz.length() - 2, strz.length()));
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.facebook_app_id);
            Log.v("/b/", "faid " + strz.substring(0, 2) + "/" + strz.substring(strz.length() - 2, strz.length()));
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.fb_login_protocol_scheme);
            // Starts at index 1 rather than 0, so this fragment needs at least three characters.
            Log.v("/b/", "flps " + strz.substring(1, 3) + "/" + strz.substring(strz.length() - 2, strz.length()));
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.google_web_client_id);
            Log.v("/b/", "gwi " + strz.substring(0, 2) + "/" + strz.substring(strz.length() - 2, strz.length()));
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.sdk_key);
            Log.v("/b/", "sky " + strz.substring(0, 2) + "/" + strz.substring(strz.length() - 2, strz.length()));
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.google_base_64_encoded_public_key);
            // Also logs characters 12 and 13, so the value must be at least 14 characters long or
            // the whole line is skipped.
            Log.v("/b/", "g64 " + strz.substring(0, 2) + "/" + strz.substring(strz.length() - 2, strz.length()) + "/" + strz.substring(12, 14) + "/");
        } catch (Exception e) {

        }

        try {
            String strz = ActivityGarvitia.getString(R.string.game_id);
            // Only the first character of the game id is logged.
            Log.v("/b/", "gid " + strz.substring(0, 1) + "/");
        } catch (Exception e) {

        }

        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
        CfgIsdk.logu(" ");
    }

    /**
     * Last step of the GameCenterSDK login chain: fetches the profile for a token and ssoid and
     * hands the enriched BoilerplateMain to its InterfaceCallbackSdk_.
     */
    public void doOppoGetUserInfo(final Activity activity, String token, String ssoid, BoilerplateMain boilerplateMainf) {
        // No-op unless f_oppo_sdk is set, which InitOppoSdk leaves true only when
        // GameCenterSDK.init succeeded.
        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        try {
            // Asynchronous. Missing userName or email keys become "", and a JSON parse error ends
            // in the empty catch without any callback.
            GameCenterSDK.getInstance().doGetUserInfo(new ReqUserInfoParam(token, ssoid), new ApiCallback() {
                @Override
                public void onSuccess(String resultMsg) {
                    try {
                        JSONObject userInfo = new JSONObject(resultMsg);
                        String strk_userName = userInfo.optString("userName", "");
                        String strk_email = userInfo.optString("email", "");

                        boilerplateMainf.username = strk_userName;
                        boilerplateMainf.email = strk_email;

                        CfgIsdk.LogCfgIsdk("doOppoGetUserInfo onSuccess " + resultMsg);
                        if (boilerplateMainf != null) {
                            // Forwarding happens only for the "oppologin" flag; any other flag
                            // just stores the username and email on the object.
                            if (boilerplateMainf.flag.equals("oppologin")) {
                                if (boilerplateMainf.InterfaceCallbackSdk_ != null) {
                                    boilerplateMainf.InterfaceCallbackSdk_.onCallbackSdk(boilerplateMainf);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String s, int i) {
                    // On failure the message is only logged, and the caller's
                    // InterfaceCallbackSdk_ receives nothing.
                    CfgIsdk.LogCfgIsdk("doOppoGetUserInfo onFailure " + s);
                }
            });
        } catch (NoClassDefFoundError e) {

        } catch (Exception e) {

        }
    }

    /**
     * Token and ssoid from the latest successful doOppoGetTokenAndSsoid, held statically so they
     * outlive the instance; "" until the first success.
     */
    public static String oppoToken ="";
    public static String oppoSsoid ="";
    /**
     * Second step of the chain: obtains the token and ssoid, copies them onto the BoilerplateMain
     * and continues to doOppoGetUserInfo when the flag is "oppologin".
     */
    public void doOppoGetTokenAndSsoid(final Activity Activity_, final BoilerplateMain boilerplateMainf) {
        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        try {
            GameCenterSDK.getInstance().doGetTokenAndSsoid(new ApiCallback() {
                @Override
                public void onSuccess(String jsonRes) {
                    CfgIsdk.LogCfgIsdk("doOppoGetTokenAndSsoid onSuccess");

                    try {
                        JSONObject tokenAndSsoid = new JSONObject(jsonRes);
                        // getString throws JSONException when a key is absent; that is caught and
                        // printed, which ends the chain with no callback.
                        oppoToken = tokenAndSsoid.getString("token");
                        oppoSsoid = tokenAndSsoid.getString("ssoid");

                        if (boilerplateMainf != null) {
                            if (boilerplateMainf.flag.equals("oppologin")) {

                                boilerplateMainf.ssoid = oppoSsoid;
                                boilerplateMainf.token = oppoToken;

                                // Passes the freshly parsed values rather than re-reading the
                                // statics.
                                doOppoGetUserInfo(Activity_, oppoToken, oppoSsoid, boilerplateMainf);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String s, int i) {
                    CfgIsdk.LogCfgIsdk("doOppoGetTokenAndSsoid onFailure " + s);
                }
            });
        } catch (NoClassDefFoundError e) {

        } catch (Exception e) {

        }

    }

    /**
     * First step of the chain: starts the GameCenterSDK login UI, and on success moves on to
     * doOppoGetTokenAndSsoid, but only for a BoilerplateMain flagged "oppologin".
     */
    public void doOppoLogin(final Activity Activity_, final BoilerplateMain boilerplateMainf) {
        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        try {
            CfgIsdk.LogCfgIsdk("doOppoLogin s ");

            GameCenterSDK.getInstance().doLogin(Activity_, new ApiCallback() {
                @Override
                public void onSuccess(String jsonRes) {
                    CfgIsdk.LogCfgIsdk("doLogin onSuccess " + jsonRes);

                    if (boilerplateMainf != null) {
                        if (boilerplateMainf.flag.equals("oppologin")) {
                            doOppoGetTokenAndSsoid(Activity_, boilerplateMainf);
                        }
                    }
                }

                @Override
                public void onFailure(String s, int i) {
                    CfgIsdk.LogCfgIsdk("doLogin onFailure " + s);
                }
            });
            // Logged as soon as doLogin returns, before the asynchronous login result arrives.
            CfgIsdk.LogCfgIsdk("doOppoLogin complete ");

        } catch (NoClassDefFoundError e) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + e);
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + e);
        }
    }

    /**
     * Thin wrapper that adds its own catch around doOppoLogin; doOppoLogin already catches, so the
     * outer handler is reached only by errors thrown outside its try.
     */
    public void doOppoLoginComplete(final Activity Activity_, final BoilerplateMain BoilerplateMain_) {
        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        try {
            doOppoLogin(Activity_, BoilerplateMain_);
        } catch (NoClassDefFoundError e) {

        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk("doOppoLogin e " + e);
        }
    }

    /**
     * Hands the exit flow to GameCenterSDK. The exitGame callback only logs; nothing here finishes
     * the activity.
     */
    public void doOppoExit(final Activity Activity_, final BoilerplateMain BoilerplateMain_) {
        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        try {
            GameCenterSDK.getInstance().onExit(Activity_, new GameExitCallback() {
                @Override
                public void exitGame() {
                    CfgIsdk.LogCfgIsdk("doOppoExit onExit ");
                }
            });
        } catch (NoClassDefFoundError e) {

        } catch (Exception e) {

        }
    }

    /**
     * Only logs; no payment is started.
     */
    public void doOppoPay2(final Activity Activity_, final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk(" doOppoPay Call  0");
    }

    /**
     * Filled by config_ui from the UI-config JSON when its status is "1"; showFloatingController
     * reads is_floating_show and expects "1" to show the button.
     */
    String is_banner_show = "";
    String is_floating_show = "";

    /**
     * Builds a GameCenterSDK PayInfo from the BoilerplateMain and reports the outcome to the
     * caller's InterfaceCallbackSdk_, or to a logging-only default when none is set.
     */
    public void doOppoPay(final Activity Activity_, final BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk(" doOppoPay Call  0");

        if (!CfgIsdk.f_oppo_sdk) {
            return;
        }
        // A null request returns without any callback.
        if (BoilerplateMain_ == null) {
            return;
        }
        try {
            BoilerplateMain_.oppoPaymentToString();

            CfgIsdk.LogCfgIsdk(" doOppoPay Ready  0");

            int amount = BoilerplateMain_.amount;
            // The millisecond time and nextInt(10000) are added as numbers before the ""
            // concatenation. For example, 1000000 + 42 yields "1000042", not "100000042".
            PayInfo payInfo = new PayInfo(System.currentTimeMillis() + (new Random()).nextInt(10000) + "", "Payment From SDK", amount);
            payInfo.setProductDesc(BoilerplateMain_.description);
            payInfo.setProductName(BoilerplateMain_.sProductName);
            payInfo.setType(1);
            payInfo.setAmount(amount);
            payInfo.setOrder(BoilerplateMain_.sReference);
            payInfo.setCountryCode(BoilerplateMain_.country_code);
            payInfo.setCurrency(BoilerplateMain_.currency_code);
            payInfo.setCallbackUrl(BoilerplateMain_.callbackUrl);
            CfgIsdk.LogCfgIsdk(" doOppoPay bt " + Activity_ + " /p/ " + payInfo);

            // Always true and only logged.
            boolean bt = true;

            // The default callback just logs. It is replaced by
            // BoilerplateMain_.InterfaceCallbackSdk_ when one is present, so the payment result
            // reaches whoever requested it.
            InterfaceCallbackSdk InterfaceCallbackSdk_ = new InterfaceCallbackSdk() {

                @Override
                public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                    CfgIsdk.LogCfgIsdk(" doOppoPay AC1 ");
                }

                @Override
                public void onFailureSdk(BoilerplateMain BoilerplateMain_) {
                    CfgIsdk.LogCfgIsdk(" doOppoPay AC2 ");
                }
            };
            if (BoilerplateMain_ != null) {
                if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
                    InterfaceCallbackSdk_ = BoilerplateMain_.InterfaceCallbackSdk_;
                }
            }

            // Final copy so the anonymous ApiCallback below can capture the chosen callback.
            final InterfaceCallbackSdk callback = InterfaceCallbackSdk_;
            GameCenterSDK.getInstance().doPay(Activity_, payInfo, new ApiCallback() {

                @Override
                public void onSuccess(String jsonRes) {
                    Log.v("/b/", " doOppoPay onSuccess " + jsonRes);
                    AlertActivity.startActivity(Activity_, "Payment Success");
                    callback.onCallbackSdk(BoilerplateMain_);
                }

                @Override
                public void onFailure(String resultMsg, int code) {
                    Log.v("/b/", " doOppoPay onFailure resultMsg " + resultMsg);
                    // Only code 1004 shows the "Payment Failed" alert, but every failure still
                    // reaches onFailureSdk.
                    if (1004 == code) {
                        AlertActivity.startActivity(Activity_, "Payment Failed");
                    }
                    callback.onFailureSdk(BoilerplateMain_);
                }
            });
            // Logged right after doPay returns, before the asynchronous result.
            CfgIsdk.LogCfgIsdk(" doOppoPay Stop    0");

            CfgIsdk.LogCfgIsdk(" doOppoPay bt " + bt);

        } catch (NoClassDefFoundError e) {
            CfgIsdk.LogCfgIsdk(" doOppoPay NoClassDefFoundError  0");
        } catch (Exception e) {
            CfgIsdk.LogCfgIsdk(" doOppoPay Exception  0");
        }
    }

    /**
     * Wraps one Adjust event token in an AdjustEvent and tracks it, with no revenue or parameters
     * attached.
     */
    public static void AdjustEvent(String eventToken) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        Adjust.trackEvent(adjustEvent);
    }

    public static void adjustPaymentTracker(String str_apptoken_adjust_payment, double revenue, String currency, String transactionId) {
    }

    /**
     * Meant to run with the Application object. Unless it is permanently disabled, it turns
     * f_oppo_sdk on and initializes GameCenterSDK with the oppo_appsecret resource. If the SDK
     * class is absent (NoClassDefFoundError) or init throws, it sets the flag back to false, which
     * makes every doOppo method a no-op.
     */
    public static void InitOppoSdk(Application application) {
        if (CfgIsdk.f_oppo_sdk_permanen_disabled) {
            return;
        }

        try {
            CfgIsdk.f_oppo_sdk = true;
            CfgIsdk.LogCfgIsdk("InitOppoSdk popo 1");

            if (!CfgIsdk.f_oppo_sdk) {
                return;
            }

            // An empty or missing resource still reaches GameCenterSDK.init; only getString itself
            // throwing is caught here, by the outer catch.
            String appSecret = application.getString(R.string.oppo_appsecret);
            try {
                // Logs the first three and last two characters only; a short secret just skips
                // these log lines.
                Log.v("/b/", "opa " + appSecret.substring(0, 3));
                Log.v("/b/", "opa2 " + appSecret.substring(appSecret.length() - 2, appSecret.length()));
            } catch (Exception e) {

            }
            GameCenterSDK.init(appSecret, application);
            CfgIsdk.LogCfgIsdk("InitOppoSdk popo aman 1");
        } catch (NoClassDefFoundError e) {
            CfgIsdk.LogCfgIsdk("InitOppoSdk e " + e);
            CfgIsdk.f_oppo_sdk = false;
        } catch (Exception e) {
            CfgIsdk.f_oppo_sdk = false;
            CfgIsdk.LogCfgIsdk("InitOppoSdk e1 " + e);
        }
    }

    public void showViewTest(final Activity Activity_) {

    }
    
    /**
     * Starts Adjust only when the apptoken_adjust resource is non-empty; otherwise nothing is
     * started and isInitAdjust is left unchanged.
     */
    public static void InitAdjustSdk(Application application) {
        String str_apptoken_adjust = application.getString(R.string.apptoken_adjust);
        if (!TextUtils.isEmpty(str_apptoken_adjust)) {
            CfgIsdk.LogCfgIsdk("InitAdjustSdk appToken " + str_apptoken_adjust);

            // Uses the production environment unless CfgIsdk.f_adjust_sandbox selects sandbox.
            String environment = "production";

            if(CfgIsdk.f_adjust_sandbox) {
                environment = "sandbox";
            }

            Log.v("/b/", "Adj/environment  " + environment);

            AdjustConfig config = new AdjustConfig(application, str_apptoken_adjust, environment);
            config.setLogLevel(LogLevel.VERBOSE);
            Adjust.onCreate(config);
            // Adjust measures sessions from onResume and onPause calls, so these activity
            // callbacks forward them for every activity of the application.
            application.registerActivityLifecycleCallbacks(new Garvitia.AdjustLifecycleCallbacks());

            // isInitAdjust is set only when an InterfaceInitSDK_ is already registered, so the
            // game must register it before calling InitAdjustSdk for getInstance to report success
            // code 1.
            if(CfgIsdk.f_initialize_sdk_check) {
                if (InterfaceInitSDK_ != null) {
                    CfgIsdk.isInitAdjust = true;
                }
            }
        }
    }

    /**
     * Lifecycle hook registered by InitAdjustSdk. Only the resume and pause callbacks act, by
     * calling Adjust; the others only log.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityCreated ");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityStarted ");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityResumed ");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityPaused ");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityStopped ");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivitySaveInstanceState ");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            CfgIsdk.LogCfgIsdk("AdjustLifecycleCallbacks onActivityDestroyed ");
        }
    }

    /**
     * Parses the stored SKU list into a JSONArray and passes it to
     * PurchaseUpdatedListenerJava.getData. An empty stored value makes the JSONArray constructor
     * throw, and that is logged and skipped. It does nothing unless f_get_purchase_detail is set.
     */
    public static void getSkuDataP(Activity aActivity) {
        CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP " + mSingletonInstance);

        if(CfgIsdk.f_get_purchase_detail) {
            try {
                String strk_api_result = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "sku2233lists");
                CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP str   " + strk_api_result);
                JSONArray ja = new JSONArray(strk_api_result);

                PurchaseUpdatedListenerJava PurchaseUpdatedListenerJava_ = new PurchaseUpdatedListenerJava();
                PurchaseUpdatedListenerJava_.Activity_ = aActivity;
                PurchaseUpdatedListenerJava_.JSONArray_ = ja;
                PurchaseUpdatedListenerJava_.getData();
            } catch (Exception e) {
                CfgIsdk.LogCfgIsdk("Garvitia f_get_purchase_detail getInstanceP Error    " + e);
            }
        }
    }

    /**
     * Clears isShowRemoteFloating and the two stored floating coordinates, then sends the
     * UI-config request. This runs from getInstance and from the "doGarvitiaConfigApi" result
     * branch.
     */
    public static void getInstanceP(final Activity Activitylg) {
        CfgIsdk.isShowRemoteFloating = false;
        CfgIsdk.setget_preference_str("", Activitylg, CfgIsdk.set_id, "floating_x2112");
        CfgIsdk.setget_preference_str("", Activitylg, CfgIsdk.set_id, "floating_y32112");
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.Activity_ = Activitylg;

        // the sku list callback goes to the singleton
        if(CfgIsdk.f_get_purchase_detail) {
            // When purchase details are enabled, the singleton receives the SKU-list result, which
            // onCallbackSdk handles in its "sku2233lists" branch. If called before the singleton
            // exists, this assigns null.
            BoilerplateMain_.InterfaceCallbackSdk_getsku = mSingletonInstance;
        }

        BoilerplateMain_.setInitGarvitiaUI();

        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 1");
        WebApi.init().doInitGarvitiaUI(BoilerplateMain_);
    }

    /**
     * Enables FacebookSdk debug output, builds the ActionManager against the first activity and
     * starts an empty navigator list.
     */
    private void init(Activity aActivity) {
        Log.v("/b/","9o18:1258");
        ILog.d(TAG, "Initialize Garvitia SDK. version: 2, name: 1.0.2-without-try-catch");
        FacebookSdk.setIsDebugEnabled(true);

        mActionManager = new ActionManager();
        mActionManager.init(aActivity);

        mNavigatorList = new ArrayList<>();
    }

    /**
     * Lets a NavigationController register itself; it will then receive back presses,
     * configuration changes and activity results.
     */
    public void addNavigationController(NavigationController aNavigator) {
        mNavigatorList.add(aNavigator);
    }

    /**
     * The only removal path for the navigator list; controllers must call it when they close, or
     * onBackPressed keeps consulting them.
     */
    public void removeNavigationController(NavigationController aNavigator) {
        mNavigatorList.remove(aNavigator);
    }

    /**
     * Activity given to the first getInstance call. log_config, getInstance's checks,
     * onConfigurationChanged, isActivityUI and onCallbackSdk read it; onDestroy does not clear it.
     */
    public static Activity ActivityGarvitia = null;

    /**
     * This method will display the loading screen.
     *
     * @param aActivity an activity of the game
     */
    public void showLoadingBar(final Context aActivity) {
        // Starts LoadingActivity with null extras.
        LoadingActivity.startActivity(aActivity, null);
    }

    /**
     * Shows the floating button only when it is not disabled and a logged-in marker (the id stored
     * by AutoRegisterActivity_start) exists. It uses the overlay service when f_floating_service
     * is set, or otherwise a fresh ActionManager.
     */
    public void showFloatingAction(final Activity aActivity) {

        if(CfgIsdk.f_floating_button_disabled) {
            return;
        }

        // An empty marker means no account has been recorded yet, so nothing is shown.
        String strk_game_idCheck6675s2 = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "game_idCheck6675s2");

        if(TextUtils.isEmpty(strk_game_idCheck6675s2)) {
            return;
        }

        if(CfgIsdk.f_floating_service) {
            if(CfgIsdk.f_floating_service_test) {
                // In test mode this stores "1" under the floating key before asking CfgIsdk to
                // show the service.
                CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.set_id, "is_show37849floating");
            }

            CfgIsdk.showFloatingAction(aActivity);
        } else {
            // The old ActionManager is destroyed before the replacement is shown, so only one
            // floating view is kept.
            if (mActionManager != null) {
                mActionManager.onDestroy();
            }
            mActionManager = new ActionManager();
            mActionManager.init(aActivity);
            mActionManager.show();
        }
    }

    /**
     * Opens user settings only when the test flag is off and the same logged-in marker as
     * showFloatingAction is stored; otherwise it returns, logging a hint in the second case.
     */
    public static void doUserSetting(final Activity aActivity) {

        if(CfgIsdk.f_usersetting_autor_test) {
            return;
        }

        // Read only for logging; this value does not affect the decision.
        String strk_is_floating_show = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is34234userset4354show");
        CfgIsdk.LogCfgIsdk("AutoRegisterActivity floating_show_autor strk_is_floating_show " + strk_is_floating_show);

        String strk_game_idCheck6675s2 = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "game_idCheck6675s2");
        if(TextUtils.isEmpty(strk_game_idCheck6675s2)) {
            Log.v("/b/", "doUserSetting not called, please login");
            return;
        }

        CfgIsdk.LogCfgIsdk("doUserSetting xx");
        UserSettingActivity.startActivity(aActivity, null);
    }

    /**
     * Sends a user-detail request built only from the game's detail object; the activity argument
     * is not passed on.
     */
    public static void user_detail(final Activity aActivity, final BoilerplateUserDetail BoilerplateUserDetail_) {
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_= BoilerplateUserDetail_;

        CfgIsdk.LogCfgIsdk("user_detail ");
        WebApi.init().doUserDetail(BoilerplateMain_);
    }

    /**
     * Sends the user-detail event unless the stored status is one of four final values. Any other
     * value, including "", triggers a new request, so callers may invoke this repeatedly.
     */
    public static void user_detail_event(final Activity aActivity, final BoilerplateUserDetail BoilerplateUserDetail_) {
        String strk_isnotifQ = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "doUsersdfser3wDetailEvent");

        CfgIsdk.LogCfgIsdk("doUserDetailEvent st " + strk_isnotifQ);

        // "true" is one of the stored statuses after which no further event is sent, along with
        // the three server messages below.
        if (strk_isnotifQ.equals("true")) {
            return;
        }
        if (strk_isnotifQ.equals("Invalid Adnetwork")) {
            return;
        }
        if (strk_isnotifQ.equals("More than 48 hours")) {
            return;
        }
        if (strk_isnotifQ.equals("This Data already notify before.")) {
            return;
        }

        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.BoilerplateUserDetail_= BoilerplateUserDetail_;
        BoilerplateMain_.Activity_ = aActivity;
        CfgIsdk.LogCfgIsdk("doUserDetailEvent ");
        WebApi.init().doUserDetailEvent(BoilerplateMain_);
    }

    /**
     * Static hooks the game registers directly. InterfaceActivityRemote_ receives the
     * white-register auto-login result, and InterfaceInitSDK_ receives the init outcome in
     * getInstance.
     */
    public static AuthenticationListener AuthenticationListener_ = null;
    public static InterfaceActivityRemote InterfaceActivityRemote_ = null;
    public static InterfaceInitSDK InterfaceInitSDK_ = null;

    /**
     * Opens LoginActivity directly; the listener parameter is not used.
     */
    private void login2(final Activity aActivity, final AuthenticationListener aListener) {
        LoginActivity.startActivity(aActivity, null);
    }

    /**
     * Activity and listener saved by loginpa after the device checks pass, so that onCallbackSdk,
     * config_ui and showFloatingController can continue the login without parameters.
     */
    Activity Activitylg;
    AuthenticationListener AuthenticationListenerlg;

    /**
     * First refreshes the UI config; loginpa runs only when that request reports success on
     * InterfaceCallbackSdk_getsku. onFailureSdk is empty, so a failed request never reaches
     * loginpa.
     */
    public void login(final Activity aActivity, final AuthenticationListener aListener) {
        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
        BoilerplateMain_.Activity_ = aActivity;
        BoilerplateMain_.InterfaceCallbackSdk_getsku = new InterfaceCallbackSdk() {
            @Override
            public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
                loginpa(aActivity, aListener);
            }

            @Override
            public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

            }
        };
        BoilerplateMain_.setInitGarvitiaUI();

        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 121");
        WebApi.init().doInitGarvitiaUI(BoilerplateMain_);
    }

    /**
     * Second stage of login: it blocks disallowed devices, saves the activity and listener, then
     * either requests the UI config again or goes straight to loginp.
     */
    public void loginpa(final Activity aActivity, final AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 4");

        CfgIsdk.LogCfgIsdk(getClassName_() + " loginpa Ready");

        // A stored "1" under the auto-register key marks auto-register mode, which skips the extra
        // UI-config request below.
        boolean isAutoRegister = false;
        if (CfgIsdk.f_auto_register_active) {
            String strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_auto7878s87register");
            CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register " + strk_is_auto_register);
            if (strk_is_auto_register.equals("1")) {
                isAutoRegister = true;
            }
        }

        String sisDevOption = String.valueOf(CfgIsdk.isDevOption(aActivity));
        String sisRootAvailable = String.valueOf(CfgIsdk.isRootAvailable());
        String sisRadioVersion = String.valueOf(CfgIsdk.isRadioVersion());
        String sisEmulator = String.valueOf(CfgIsdk.isEmulator());
        CfgIsdk.LogCfgIsdk("sisDevOption " + sisDevOption);
        CfgIsdk.LogCfgIsdk("sisRootAvailable " + sisRootAvailable);
        CfgIsdk.LogCfgIsdk("sisRadioVersion " + sisRadioVersion);
        CfgIsdk.LogCfgIsdk("sisEmulator " + sisEmulator);

        boolean isDevOption = sisDevOption.equals("1");
        boolean isRootAvailable = sisRootAvailable.equals("true");
        boolean isRadioVersion = !TextUtils.isEmpty(sisRadioVersion);
        boolean isEmulator = sisEmulator.equals("true");

        // Each stored access flag set to "0" forbids its device condition, and the matching stored
        // message, when non-empty, replaces the built-in text.
        String strk_is_emulator_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_emulator2314access");
        String strk_is_broadband_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_broadband2343ccess");
        String strk_is_developer_option_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_developer34321option_access");
        String strk_is_root_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_root33234access");

        String strk_msg_emulator_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_emulator654access");
        String strk_msg_developer_option_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_developer654option_access");
        String strk_msg_broadband_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_broadband654access");
        String strk_msg_root_access = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "msg_root654access");

        // All four checks run in order, so when several match, the last one's message is shown.
        // For example, with both emulator and root forbidden and detected, the root message
        // appears.
        boolean isReturn = false;
        String isMsg = "";
        if (strk_is_emulator_access.equals("0") && isEmulator) {

            isMsg = "Please do not use android emulator";
            if(!TextUtils.isEmpty(strk_msg_emulator_access)) {
                isMsg = strk_msg_emulator_access;
            }

            isReturn = true;
        }

        // Forbids the device when the stored broadband flag is "0" and no radio version was
        // detected; it reuses the emulator text as its default message.
        if (strk_is_broadband_access.equals("0") && !isRadioVersion) {
            isMsg = "Please do not use android emulator";
            if(!TextUtils.isEmpty(strk_msg_broadband_access)) {
                isMsg = strk_msg_broadband_access;
            }

            isReturn = true;
        }

        if (strk_is_developer_option_access.equals("0") && isDevOption) {
            isMsg = "Please turn off developer mode";
            if(!TextUtils.isEmpty(strk_msg_developer_option_access)) {
                isMsg = strk_msg_developer_option_access;
            }

            isReturn = true;
        }

        if (strk_is_root_access.equals("0") && isRootAvailable) {
            isMsg = "Please turn off root access";
            if(!TextUtils.isEmpty(strk_msg_root_access)) {
                isMsg = strk_msg_root_access;
            }

            isReturn = true;
        }

        CfgIsdk.LogCfgIsdk("f_detect_device isReturn " + isReturn);

        // A blocked device sees an AlertActivity with the message; the listener is not called and
        // nothing is saved.
        if(isReturn) {
            AlertActivity.startActivity(aActivity, isMsg);
            return;
        }

        // Saved only after the checks pass, because onCallbackSdk resumes with these exact values.
        Activitylg = aActivity;
        AuthenticationListenerlg = aListener;

        boolean bproces = true;

        // Auto-register mode goes straight to loginp without fetching the UI config.
        if (isAutoRegister) {
            bproces = false;
        }

        CfgIsdk.LogCfgIsdk(getClassName_() + " loginpa 2  Ready bproces " + bproces);

        CfgIsdk.LogCfgIsdk("WebApi doInitGarvitiaUI ALPHA 2");
        // Normally returns after starting the request; the "doLogin" branch of onCallbackSdk then
        // stores the result, applies config_ui and calls loginp with the saved values.
        if (bproces) {
            String strk_api_result = "";
            try {
                strk_api_result = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "InitIndofunUIwrite32234");
                CfgIsdk.LogCfgIsdk("login config " + strk_api_result);

                if (TextUtils.isEmpty(strk_api_result)) {
                }

                // A fresh BoilerplateMain from init(), with this singleton as callback target and
                // the game's listener attached.
                BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                BoilerplateMain_.Activity_ = aActivity;

                BoilerplateMain_.InterfaceCallbackSdk_ = this;
                BoilerplateMain_.AuthenticationListener_ = aListener;
                BoilerplateMain_.setInitGarvitiaUI();
                WebApi.init().doInitGarvitiaUI(BoilerplateMain_);

                return;

            } catch (Exception e) {
                // Only when building or sending the request throws: the last stored config is
                // applied, and control falls through to loginp directly.
                config_ui(strk_api_result);
            }
        }

        loginp(aActivity, aListener);
    }

    /**
     * Applies a UI-config JSON string: when status "s" is "1" it keeps the banner and floating
     * switches and stores the floating coordinates. Invalid JSON, including "", is silently
     * ignored, leaving earlier values in place.
     */
    private void config_ui(String strk_api_result) {

        try {
            JSONObject jb = new JSONObject(strk_api_result);
            String strk_status = jb.optString("s", "");

            if (strk_status.equals("1")) {
                is_banner_show = jb.optString("is_banner_show", "");
                is_floating_show = jb.optString("is_floating_show", "");
                String floating_x = jb.optString("floating_x", "");
                String floating_y = jb.optString("floating_y", "");

                // Writes through Activitylg, so loginpa must have run first; before that the
                // activity is null.
                CfgIsdk.setget_preference_str(floating_x, Activitylg, CfgIsdk.set_id, "floating_x2112");
                CfgIsdk.setget_preference_str(floating_y, Activitylg, CfgIsdk.set_id, "floating_y32112");

            }

            if(is_floating_show.equals("1")) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the floating button through Activitylg, but only after config_ui has set
     * is_floating_show to "1".
     */
    public void showFloatingController() {
        try {
            if (is_floating_show.equals("1")) {
                showFloatingAction(Activitylg);
            }
        } catch (Exception e) {

        }
    }

    public static String getClassName_() {
        return "Garvitia";
    }

    /**
     * One-shot flag handed to the next GarvitiaLoginChannelViewController and reset right after,
     * so only that screen sees it.
     */
    public static boolean isFreshPermission = false;

    /**
     * Picks the login route in priority order: auto-register, white register (with optional
     * auto-login), LoginActivity, then the login-channel controller. All of this is gated on the
     * write-storage permission.
     */
    private void loginp(final Activity aActivity, AuthenticationListener aListener) {
        CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   Ready  ");

        // Without the permission, the else branch asks for it with request code 1101 and loginp
        // runs again from the result handlers.
        if (Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            // Sends the permission-accepted Adjust event once: after sending it stores "1", so
            // later logins find the marker non-empty and skip it. An empty event resource also
            // skips it.
            if (CfgIsdk.f_adjust_accept_permission) {
                try {
                    String strad = aActivity.getApplication().getString(R.string.adjust_event_device_permission_accept);
                    String strk_adjust_event_device_permission_accept = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "adjust_event_device63742permission_accept");

                    if (TextUtils.isEmpty(strk_adjust_event_device_permission_accept) && !TextUtils.isEmpty(strad)) {
                        AdjustEvent(strad);
                        CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  call");
                        CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.set_id, "adjust_event_device63742permission_accept");
                    } else {
                        CfgIsdk.LogCfgIsdk("Garvitia loginp val adjust_event_device_permission_accept  (not) call");
                    }
                } catch (Exception e) {

                }
            }

            boolean isAutoRegister = false;

            if (CfgIsdk.f_auto_register_active) {
                String strk_is_auto_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_auto7878s87register");

                CfgIsdk.LogCfgIsdk("Garvitia str login strk_is_auto_register " + strk_is_auto_register);

                if (strk_is_auto_register.equals("1")) {
                    isAutoRegister = true;
                }

                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   Ready  bx " + isAutoRegister);

                // Auto-register route: it shows Loading2Activity, then logs in with stored
                // credentials or with play-now. Both outcomes end in AutoRegisterActivity_start,
                // and the method returns.
                if(isAutoRegister) {
                    CfgIsdk.f_is_strk_is_auto_register = true;

                    Loading2Activity.startActivity(aActivity, null);

                    SharedPreferencesManager SharedPreferencesManager_ = SharedPreferencesManager.getInstance(aActivity);
                    SharedPreferencesManager_.getLastUserId();

                    String token = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "token_6s8dfautor");
                    String userId = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usesdfdsfrId_autor");
                    String username = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usernsd4434ame_autor");

                    CfgIsdk.LogCfgIsdk("Garvitia loginp f_auto_register_active ");
                    CfgIsdk.LogCfgIsdk("Garvitia loginp token " + (TextUtils.isEmpty(token) ? "empty" : "present"));
                    CfgIsdk.LogCfgIsdk("Garvitia loginp userId " + userId);
                    CfgIsdk.LogCfgIsdk("Garvitia loginp username " + username);

                    // The credential check is possible only when both the stored token and the
                    // user id are non-empty; the username may be empty.
                    boolean isDoCheckLogin = false;
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
                        isDoCheckLogin = true;
                    }
                    CfgIsdk.LogCfgIsdk("Garvitia loginp isDoCheckLogin " + isDoCheckLogin);

                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.token = token;
                    BoilerplateMain_.userId = userId;
                    BoilerplateMain_.username = username;
                    // "1" marks this request as coming from the auto-register route; the
                    // white-register auto-login below uses "2".
                    BoilerplateMain_.isAutoRegisterLogin = "1";

                    // The forced test flag sets isDoCheckLogin regardless of stored credentials.
                    if (CfgIsdk.f_register_forced_test) {
                        isDoCheckLogin = true;
                    }

                    CfgIsdk.LogCfgIsdk("Bocor disini  strk_is_white_register 33224 ");

                    String strk_is_autoplaynow = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_playnow7867autor");

                    if(strk_is_autoplaynow.equals("1")) ;

                    CfgIsdk.LogCfgIsdk("f_logout_autor isDoCheckLogin " + isDoCheckLogin);

                    String strk_is_playnow = CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.get_id, "is_playnow7867autor");

                    // True only when the last user did not use play-now and credentials exist, and
                    // then it is cleared again if the stored play-now value is "1" or
                    // f_userReadBugFixAutor is set. For example, with credentials present, a
                    // non-play-now last user and the fix flag off, but play-now "1", play-now
                    // login is used.
                    boolean b_check_userid = false;

                    SharedPreferencesManager SharedPreferencesManager_x = SharedPreferencesManager.getInstance(aActivity);
                    if (!SharedPreferencesManager_x.isLastUserPlayNow() && isDoCheckLogin) {
                        b_check_userid = true;
                    }

                    if(strk_is_playnow.equals("1")) {
                        b_check_userid = false;
                    }

                    if(CfgIsdk.f_userReadBugFixAutor) {
                        b_check_userid = false;
                    }

                    // The credential check and the play-now login both stop the loading screen and
                    // pass their result to AutoRegisterActivity_start.
                    if(b_check_userid) {
                        AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                            @Override
                            public void onLoginComplete(int errorCode, String errorMesage, Account account) {
                                Loading2Activity.stopLoading();
                                AutoRegisterActivity_start(aActivity, errorCode, errorMesage, account);
                            }
                        }, BoilerplateMain_);

                    } else {
                        AccountManager.getInstance().doPlayNowLogin(aActivity, new LoginListener() {

                            @Override
                            public void onLoginComplete(int errorCode, String errorMesage, Account account) {
                                Loading2Activity.stopLoading();
                                AutoRegisterActivity_start(aActivity, errorCode, errorMesage, account);
                            }
                        });
                    }
                    return;
                }

                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   white regis  call ");
                // White-register route: a stored "1" selects it and it always returns. It also
                // serves as the theme value for AutoRegisterActivity.
                String strk_is_white_register = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_white7328register");

                if (strk_is_white_register.equals("1")) {

                    CfgIsdk.LogCfgIsdk("Bocor disini strk_is_white_register ");

                    String strk_is_autologin = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_autologin2112");
                    boolean bstrk_is_autologin = false;

                    if (strk_is_autologin.equals("1")) {
                        bstrk_is_autologin = true;
                    }
                    CfgIsdk.LogCfgIsdk("Garvitia 0");

                    CfgIsdk.LogCfgIsdk("strk_is_autologin 123ew1 " + strk_is_autologin);
                    CfgIsdk.LogCfgIsdk("bstrk_is_autologin 123ew1 " + bstrk_is_autologin);

                    // Auto-login inside white register needs the stored "1" plus a non-empty token
                    // and user id; without these it falls through to AutoRegisterActivity below.
                    if (bstrk_is_autologin) {

                        String token = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "token_6s8dfautor");
                        String userId = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usesdfdsfrId_autor");
                        String username = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usernsd4434ame_autor");

                        BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                        BoilerplateMain_.token = token;
                        BoilerplateMain_.userId = userId;
                        BoilerplateMain_.username = username;
                        BoilerplateMain_.isAutoRegisterLogin = "2";

                        boolean isDoCheckLogin = false;
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(userId)) {
                            isDoCheckLogin = true;
                        }
                        CfgIsdk.LogCfgIsdk("bstrk_is_autologin isDoCheckLogin " + isDoCheckLogin);

                        if (isDoCheckLogin) {
                            // The result goes to InterfaceActivityRemote_ with 1 whatever the
                            // errorCode, and is dropped when no remote interface is registered.
                            AccountManager.getInstance().doCheckLoginAutor(aActivity, new LoginListener() {
                                @Override
                                public void onLoginComplete(int errorCode, String errorMesage, Account account) {
                                    Loading2Activity.stopLoading();
                                    if (InterfaceActivityRemote_ != null) {
                                        InterfaceActivityRemote_.onAuthenticatedSdk(1, account);
                                    }
                                }
                            }, BoilerplateMain_);

                            return;
                        }
                    }

                    // Opens AutoRegisterActivity with the white-register value as its theme.
                    BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
                    BoilerplateMain_.isAutoRegisterTheme = strk_is_white_register;
                    AutoRegisterActivity.startActivity(aActivity, BoilerplateMain_);
                    return;
                }
            }

            // When the activity-based UI is enabled, LoginActivity replaces the controller stack,
            // and the listener is not passed to it.
            if (CfgIsdk.f_login_activity) {
                CfgIsdk.LogCfgIsdk(getClassName_() + " loginp   LoginActivity  call ");
                LoginActivity.startActivity(aActivity, null);

                return;
            }

            // The new navigator is recorded before anything is pushed, so back presses reach it
            // once the controller is visible.
            NavigationController aNavigator = new NavigationController(aActivity);
            mNavigatorList.add(aNavigator);

            GarvitiaLoginChannelViewController aController = new GarvitiaLoginChannelViewController(aActivity);
            // Hands the one-shot flag to this controller and resets it, so a later login starts
            // with false.
            aController.isFreshPermission = isFreshPermission;
            isFreshPermission = false;
            aController.setAuthenticationListener(aListener);
            aController.init();
            aNavigator.pushViewController(aController);

            return;
        } else {
            // The listener is parked in mTempAuthenticationListener because the permission result
            // arrives in a different call.
            mTempAuthenticationListener = aListener;
            Util.askingForStoragePermissions(aActivity, 1101);
            return;
        }
    }

    /**
     * Common end of the auto-register logins. It records the result on CfgIsdk.BoilerplateAutor_,
     * stores the account id as the logged-in marker when an account exists, and opens
     * AutoRegisterActivity.
     */
    public void AutoRegisterActivity_start(final Activity aActivity, int errorCode, String errorMesage, Account aAccount) {

        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aErrorCode " + errorCode);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aMessage " + errorMesage);
        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount " + aAccount);

        // A fresh BoilerplateAutor replaces any earlier one, so AutoRegisterActivity sees only
        // this result.
        CfgIsdk.BoilerplateAutor_ = BoilerplateAutor.init();
        CfgIsdk.BoilerplateAutor_.data(errorCode, errorMesage, aAccount);

        // Without an account, nothing is stored, and showFloatingAction and doUserSetting keep
        // treating the user as not logged in.
        if (aAccount != null) {
            try {
                SharedPreferencesManager SharedPreferencesManager_x = SharedPreferencesManager.getInstance(aActivity);
                SharedPreferencesManager_x.setLastUserId(aAccount.getId());
                // The stored id is the marker that showFloatingAction and doUserSetting require
                // before they act.
                CfgIsdk.setget_preference_str(String.valueOf(aAccount.getId()), aActivity, CfgIsdk.set_id, "game_idCheck6675s2");
            } catch (Exception e) {

            }
        }

        CfgIsdk.LogCfgIsdk("Garvitia AutoRegisterActivity_start aAccount " + aAccount);

        // Copies account data only when f_auto_register_data is set, and passes the account
        // through even when it is null.
        if (CfgIsdk.f_auto_register_data) {
            CfgIsdk.setDataAccountAutor(aAccount, aActivity);
        }

        // Stops the loading screen again; the login callbacks stop it too, so a repeated call
        // occurs on that path.
        Loading2Activity.stopLoading();
        AutoRegisterActivity.startActivity(aActivity, null);
    }

    /**
     * This method will open logout page.
     *
     * @param aActivity an activity of the game
     * @param aListener instance of AuthenticationListener to receive all
     *                  possible logout status
     */
    public void logout(Activity aActivity, AuthenticationListener aListener) {

        {
            // Resets the stored start value and sets play-now to "1", which makes the next
            // auto-register login use play-now instead of the credential check.
            CfgIsdk.setget_preference_str(String.valueOf(false), aActivity, CfgIsdk.set_id, "st88art");
            CfgIsdk.setget_preference_str("1", aActivity, CfgIsdk.set_id, "is_playnow7867autor");

            CfgIsdk.setLogoutAutor(aActivity);

            // Stops the floating service and destroys the ActionManager but does not null it, so
            // showFloatingAction later destroys it again before replacing it.
            CfgIsdk.stopService_floating(aActivity);
            if (mActionManager != null) {
                mActionManager.onDestroy();
            }

            // Clears the marker that bindAccountStatic and openProfileStatic read.
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "game_idCheck6675s2float");
        }

        // The logout controller is initialized but not pushed onto a navigator, so it is not in
        // mNavigatorList.
        GarvitiaLogoutViewController aController = new GarvitiaLogoutViewController(aActivity);
        aController.setAuthenticationListener(aListener);
        aController.init();
    }

    /**
     * This method to share facebook in game.
     *
     * @param activity an activity of the game.
     * @param fileName filename of the sharing image.
     */
    public void facebookShared(Activity activity, String fileName) {
        // With write permission granted, it also requests read permission (code 1102) and starts
        // sharing at once without waiting for that result. Without write permission it requests
        // storage with 1102 and returns; onRequestPermissionsResult handles only 1101, so sharing
        // is not resumed.
        if (Util.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Util.askingForPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1102);
            FacebookSharedController aController = new FacebookSharedController(activity);
            aController.setFilename(fileName);
            aController.init();
        } else {
            Util.askingForStoragePermissions(activity, 1102);
            return;
        }
    }

    /**
     * This method will display page to link current user account to other
     * available account providers.
     *
     * @param aActivity an activity of the game
     */
    public void bindAccount(Activity aActivity) {
        // In activity mode binding opens BindingActivity, with no logged-in check here.
        if (CfgIsdk.f_login_activity) {
            bindAccountStatic(aActivity);
            return;
        }

        // In controller mode the binding screen opens only for a logged-in user; otherwise the
        // call does nothing.
        if (SharedPreferencesManager.getInstance(aActivity).isUserLoggedIn()) {
            NavigationController aNavigator = new NavigationController(aActivity);
            mNavigatorList.add(aNavigator);

            ChooseBindAccountViewController aController = new ChooseBindAccountViewController(aActivity);
            aController.init();
            aNavigator.pushViewController(aController);
        }
    }

    /**
     * Reads the float marker, but the empty branch means BindingActivity opens whether or not it
     * is set.
     */
    public static void bindAccountStatic(Context context) {
        String strk_game_idCheck6675s2 = CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, "game_idCheck6675s2float");

        if(TextUtils.isEmpty(strk_game_idCheck6675s2)) {

        }

        BindingActivity.startActivity(context, null);
    }

    /**
     * This method will open the customer service page.
     *
     * @param aActivity an activity of the game
     */
    public void openCS(Activity aActivity) {
        if (CfgIsdk.f_login_activity) {
            openCSStatic(aActivity);
            return;
        }

        // The game id is appended after strApiMakerWebview has built the address from the path.
        String aUrl = CfgIsdk.strApiMakerWebview("v2.3/url/cs/") + StringResourceReader.getGameId(aActivity);

        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        WebViewViewController aController = new WebViewViewController(aActivity);
        aController.setUrl(aUrl);
        aController.init();
        aNavigator.pushViewController(aController);
    }

    /**
     * Activity-mode customer service: it passes the built address to WebviewActivity through
     * url_api.
     */
    public static void openCSStatic(Context context) {
        String aUrl = CfgIsdk.strApiMakerWebview("v2.3/url/cs/" + StringResourceReader.getGameId(context));

        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = aUrl;

        WebviewActivity.startActivity(context, BoilerplateMain_);
    }

    /**
     * This method will display in game payment history.
     *
     * @param aActivity an activity of the game
     */
    public void openPaymentHistory(Activity aActivity) {
        // Any exception while building the address or the page shows a short "Can't open WebView"
        // toast instead of propagating.
        try {
            // Built with strApiMaker, not the Webview variant used by openCS, openEvent and
            // openEula.
            String aUrl = CfgIsdk.strApiMaker("v2.3/url/history/payments/" + StringResourceReader.getGameId(aActivity));

            if(CfgIsdk.f_login_activity) {
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = aUrl;
                WebviewActivity.startActivity(aActivity, BoilerplateMain_);
                return;
            }

            NavigationController aNavigator = new NavigationController(aActivity);
            mNavigatorList.add(aNavigator);

            WebViewViewController aController = new WebViewViewController(aActivity);
            aController.setUrl(aUrl);
            aController.init();
            aNavigator.pushViewController(aController);
        } catch (Exception e) {
            Toast.makeText(aActivity, "Can't open WebView", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as openPaymentHistory with the tv path: WebviewActivity in activity mode,
     * otherwise a WebViewViewController on a new navigator, and a toast on any exception.
     */
    public void openNimo(final Activity aActivity) {
        try {
            String aUrl = CfgIsdk.strApiMaker("v2.3/url/tv/" + StringResourceReader.getGameId(aActivity));

            if(CfgIsdk.f_login_activity) {
                BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
                BoilerplateMain_.url_api = aUrl;
                WebviewActivity.startActivity(aActivity, BoilerplateMain_);
                return;
            }

            NavigationController aNavigator = new NavigationController(aActivity);
            mNavigatorList.add(aNavigator);

            WebViewViewController aController = new WebViewViewController(aActivity);
            aController.setUrl(aUrl);
            aController.init();
            aNavigator.pushViewController(aController);
        } catch (Exception e) {
            Toast.makeText(aActivity, "Can't open WebView", Toast.LENGTH_SHORT).show();
        }
    }

    public void openBanner(final Activity aActivity) {
        // Shows the banner only when the stored switch is non-empty and not "0". For example, ""
        // and "0" return early, while "1" or "2" open it.
        String strk_is_banner_show = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_banner_showx2112");

        boolean isBanner = false;
        if (!TextUtils.isEmpty(strk_is_banner_show)) {
            if (!strk_is_banner_show.equals("0")) {
                isBanner = true;
            }
        }

        if (!isBanner) {
            return;
        }

        String aUrl = CfgIsdk.strApiMaker("v2.3/url/banners/" + StringResourceReader.getGameId(aActivity));

        if(CfgIsdk.f_login_activity) {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = aUrl;
            WebviewActivity.startActivity(aActivity, BoilerplateMain_);
            return;
        }

        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        WebViewViewController aController = new WebViewViewController(aActivity);
        aController.setUrl(aUrl);
        aController.init();
        aNavigator.pushViewController(aController);
    }

    /**
     * Each status popup gets its own navigator, added to the list so back presses and results
     * reach it.
     */
    public void showStatusPopup(Activity aActivity, String aSku, PopupViewListener aListener) {
        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        aNavigator.showStatusPopup(aSku, aListener);
    }

    public static void openEventP(final Activity aActivity, String pack) {

    }

    /**
     * Activity mode hands over to openEventStatic; otherwise the event page opens in a
     * WebViewViewController on a new navigator.
     */
    public void openEvent(Activity aActivity) {
        if(CfgIsdk.f_login_activity) {
            openEventStatic(aActivity);
            return;
        }

        String aUrl = CfgIsdk.strApiMakerWebview("v2.3/url/event/" + StringResourceReader.getGameId(aActivity));

        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        WebViewViewController aController = new WebViewViewController(aActivity);
        aController.setUrl(aUrl);
        aController.init();
        aNavigator.pushViewController(aController);
    }

    public static void openEventStatic(Context context) {
        String aUrl = CfgIsdk.strApiMakerWebview("v2.3/url/event/" + StringResourceReader.getGameId(context));

        BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
        BoilerplateMain_.url_api = aUrl;

        WebviewActivity.startActivity(context, BoilerplateMain_);
    }

    /**
     * This method will display EULA agreement used by {game_name}
     *
     * @param aActivity an activity of the game
     */
    public void openEula(Activity aActivity) {
        // Unlike openCS and openEvent, the address is built before the mode check and is shared by
        // both branches.
        String aUrl = CfgIsdk.strApiMakerWebview("v2.3/url/eula/" + StringResourceReader.getGameId(aActivity));

        if(CfgIsdk.f_login_activity) {
            BoilerplateMain BoilerplateMain_ = new BoilerplateMain();
            BoilerplateMain_.url_api = aUrl;
            WebviewActivity.startActivity(aActivity, BoilerplateMain_);
            return;
        }

        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        WebViewViewController aController = new WebViewViewController(aActivity);
        aController.setUrl(aUrl);
        aController.init();
        aNavigator.pushViewController(aController);

    }

    /**
     * This method will display user profile.
     *
     * @param aActivity an activity of the game
     */
    public void openProfile(Activity aActivity) {
        // Activity mode opens ProfileActivity without checking login; controller mode below
        // requires isUserLoggedIn.
        if(CfgIsdk.f_login_activity) {
            ProfileActivity.startActivity(aActivity, null);
            return;
        }

        if (SharedPreferencesManager.getInstance(aActivity).isUserLoggedIn()) {
            NavigationController aNavigator = new NavigationController(aActivity);
            mNavigatorList.add(aNavigator);

            ProfileViewController aController = new ProfileViewController(aActivity);
            aController.init();
            aNavigator.pushViewController(aController);
        }
    }

    /**
     * Logs the SharedPreferencesManager singleton, reads the float marker and then opens
     * ProfileActivity regardless, since the check's branch is empty.
     */
    public static void openProfileStatic(Context context) {
        CfgIsdk.LogCfgIsdk("SharedPreferencesManager. mSingletonInstance " + SharedPreferencesManager.mSingletonInstance);

        String strk_game_idCheck6675s2 = CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, "game_idCheck6675s2float");
        if(TextUtils.isEmpty(strk_game_idCheck6675s2)) {

        }

        ProfileActivity.startActivity(context, null);
    }

    /**
     * This method will return the stored skuDetailsList.
     *
     * @param context an activity of the game
     */
    public String getSkuDetails(Activity context) {
        // Returns the stored SKU details string, or whatever the read returns when nothing is
        // stored.
        return CfgIsdk.setget_preference_str("", context, CfgIsdk.get_id, "sku334DetailsList");
    }

    /**
     * Only replaces the static TopupListener_; nothing is opened.
     */
    public void topuptest(TopupListener aListener) {
        TopupListener_ = aListener;
    }

    /**
     * Listener that only logs the current TopupListener_; nothing in this class uses it.
     */
    public static TopupListener TopupListener_2 = new TopupListener() {
        @Override
        public void onTopupComplete(int aErrorCode, Payment aPayment) {
            CfgIsdk.LogCfgIsdk("TopupListener_2 ADA TEst " + "  mListener 865 " + TopupListener_);
        }
    };

    /**
     * Static so that TopupActivity, which runs outside this instance, can reach the game's
     * listener; topup sets it only on the activity path.
     */
    public static TopupListener TopupListener_ = null;

    /**
     * This method will display in game topup.
     *
     * @param aActivity              an activity of the game
     * @param aOrderId               order id of the current order transaction
     * @param aServerId              current server id of the player
     * @param sServerName            current server name of the player
     * @param aCharacterLevel        current character level of the player
     * @param aCharacterId           current character
     * @param aCharacterName         current character name
     * @param aGoodsId               current in game goods id
     * @param aGoodsName             current in game goods name
     * @param aCustomParameters      custom param sent by developer that will
     *                               returned during payment callback
     * @param aListener              instance of TopupListener to receive all possible popup
     *                               status and payment callback result
     */
    public void topup(Activity aActivity, String aOrderId, String aServerId, String sServerName, String aCharacterLevel, String aCharacterId, String aCharacterName, String aGoodsId, String aGoodsName, String aCustomParameters, TopupListener aListener) {
        // Logs only the goods and order ids.
        Log.v("/b/", "topup aGoodsId " + aGoodsId);
        Log.v("/b/", "topup aOrderId " + aOrderId);

        // Activity path: all fields ride on a BoilerplateMain passed to TopupActivity, and the
        // listener is kept in TopupListener_.
        if (CfgIsdk.f_topup_activity) {
            TopupListener_ = aListener;

            BoilerplateMain BoilerplateMain_ = BoilerplateMain.init();
            BoilerplateMain_.aOrderId = aOrderId;
            {
                BoilerplateMain_.aServerId = aServerId;
                BoilerplateMain_.aServerName = sServerName;
                BoilerplateMain_.aCharacterLevel = aCharacterLevel;
                BoilerplateMain_.aCharacterId = aCharacterId;
                BoilerplateMain_.aCharacterName = aCharacterName;
                BoilerplateMain_.aGoodsId = aGoodsId;
                BoilerplateMain_.aGoodsName = aGoodsName;
                BoilerplateMain_.aCustomParameters = aCustomParameters;
            }

            TopupActivity.startActivity(aActivity, BoilerplateMain_);
            return;
        }

        // Controller path: the vendor chooser is pushed on a new navigator, and the listener is
        // set directly on the controller.
        NavigationController aNavigator = new NavigationController(aActivity);
        mNavigatorList.add(aNavigator);

        ChooseVendorViewController aController = new ChooseVendorViewController(aActivity);
        // Some values go both into this BoilerplateMain, under different field names, and through
        // the setters below. Level, goods id and custom parameters go only through the setters.
        aController.BoilerplateMain_ = BoilerplateMain.init();

        aController.BoilerplateMain_.sGameOrderId = aOrderId;

        aController.BoilerplateMain_.sServerId = aServerId;
        aController.BoilerplateMain_.sServerName = sServerName;
        aController.BoilerplateMain_.sCharacterId = aCharacterId;
        aController.BoilerplateMain_.sInGameName = aCharacterName;
        aController.BoilerplateMain_.sGoodsName = aGoodsName;

        aController.setTopupListener(aListener);
        aController.setOrderId(aOrderId);
        aController.setServerId(aServerId);
        aController.setServerName(sServerName);
        aController.setCharacterLevel(aCharacterLevel);
        aController.setCharacterId(aCharacterId);
        aController.setCharacterName(aCharacterName);
        aController.setGoodsId(aGoodsId);
        aController.setGoodsName(aGoodsName);
        aController.setCustomParameters(aCustomParameters);
        aController.init();
        aNavigator.pushViewController(aController);
    }

    /**
     * Re-enters the vendor flow from an existing BoilerplateMain by calling onPush on a new
     * controller directly, without init or a navigator, so the controller is not in
     * mNavigatorList.
     */
    public void top34221tocheck(BoilerplateMain BoilerplateMain_) {
        CfgIsdk.LogCfgIsdk("top34221tocheck flag XS  " + BoilerplateMain_.flag);

        ChooseVendorViewController aController = new ChooseVendorViewController(BoilerplateMain_.Activity_);
        aController.BoilerplateMainTc = BoilerplateMain_;
        aController.onPush();
    }

    /**
     * This method will log push notification open clicked
     *
     * @param activity an activity of the game
     * @param bundle   bundle from normal android push notifcation
     */
    public void logPushNotificationOpen(Activity activity, Bundle bundle) {
        ILog.d(TAG, "logPushNotificationOpen. bundle: " + bundle + ", intent: " + activity.getIntent());

        // Reads ads id, image address and link first from the bundle, then from the launching
        // intent's extras. When extras exist they overwrite all three values, even with null for
        // absent keys.
        Intent intent = activity.getIntent();
        String adsId = null;
        String imageUrl = null;
        String url = null;

        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                ILog.d(TAG, "key=" + key + ", value=" + bundle.get(key));
            }
            adsId = bundle.getString("im");
            imageUrl = bundle.getString("ia");
            url = bundle.getString("url");
        }

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Set<String> keys = extras.keySet();
                for (String key : keys) {
                    ILog.d(TAG, "extras: key=" + key + ", value=" + extras.get(key));
                }
                adsId = extras.getString("im");
                imageUrl = extras.getString("ia");
                url = extras.getString("url");
            }
        }

        // Null or empty ids fall back to the last stored push value. For example, a bundle with im
        // set and intent extras without im leaves adsId null after the overwrite, so the stored id
        // is used.
        if (adsId == null || adsId.isEmpty()) {
            Context aContext = activity.getApplicationContext();
            adsId = SharedPreferencesManager.getLastPushAdsId(aContext);
        }

        if (imageUrl == null || imageUrl.isEmpty()) {
            Context aContext = activity.getApplicationContext();
            imageUrl = SharedPreferencesManager.getLastPushImageUrl(aContext);
        }

        // The open event is logged when either the ads id or the image address is known after the
        // fallbacks.
        if ((adsId != null && !adsId.isEmpty()) || (imageUrl != null && !imageUrl.isEmpty())) {
            LogManager.getInstance().doLogPushNotificationOpen(activity, adsId, imageUrl);
        }

        if (url != null && !url.isEmpty()) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            Intent intentBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intentBrowser);
        }
    }

    /**
     * This life cycle method will handle the back button press event for
     * the opened page. If there are opened page, it will return true
     * except if the first opened page is the main page then it will return false
     *
     * @return true if there are opened page.
     * false if no page opened/ main page is last opened
     */
    public boolean onBackPressed() {
        ILog.d(TAG, "onBackPressed");
        // Only the most recently added navigator handles the press, and its return value is passed
        // on. The ActionManager is asked only when no navigator is registered.
        if (mNavigatorList.size() > 0) {
            return mNavigatorList.get(mNavigatorList.size() - 1).onBackPressed();
        }

        if (mActionManager != null) {
            return mActionManager.onBackPressed();
        }

        return false;
    }

    /**
     * This method should be called by developer from life cycle callback.
     * The onConfigurationChanged when called will make sure every window
     * layout is changed to landscape or portrait layout.
     *
     * @param newConfig new configuration of the game
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards the change to every navigator in insertion order, then to the floating button
        // and the ActionManager.
        for (NavigationController aNavigator : mNavigatorList) {
            aNavigator.onConfigurationChanged(newConfig);
        }

        // Uses the static first activity, not an activity passed by the caller.
        CfgIsdk.resumeFloatingAction(ActivityGarvitia);

        // Not null-checked, so this must not run after onDestroy, which sets mActionManager to
        // null.
        mActionManager.onConfigurationChanged(newConfig);

    }

    /**
     * This life cycle method will handle when activity get called.
     *
     * @param aActivity      an activity of the game
     * @param savedInstanceState acivity bundle
     */
    public void onCreate(Activity aActivity, Bundle savedInstanceState) {
        // Time tracking runs first, then the saved-state bundle is used as the push bundle, so on
        // a first launch (null bundle) only the intent extras are read.
        doTimeTracking(aActivity, "onCreate");
        ILog.d(TAG, "onCreate");
        logPushNotificationOpen(aActivity, savedInstanceState);
    }

    /**
     * This life cycle method will handle when activity is started
     *
     * @param aActivity an activity of the game
     */
    public void onStart(Activity aActivity) {
        // Forwards to AccountManager; nothing else happens here.
        ILog.d(TAG, "onStart");
        AccountManager.getInstance().onStart(aActivity);
    }

    /**
     * This life cycle method will handle when activity is stopped
     *
     * @param aActivity an activity of the game
     */
    public void onStop(Activity aActivity) {
        // Forwards to AccountManager only.
        ILog.d(TAG, "onStop");
        AccountManager.getInstance().onStop(aActivity);
    }

    /**
     * This life cycle method will handle when activity is destroyed.
     *
     * @param aActivity an activity of the game
     */
    public void onDestroy(Activity aActivity) {
        // Records the destroy step before the marker and the service stop below.
        doTimeTracking(aActivity, "onDestroy");
        // Stores "onDestroy" under the same key that onResumeFloating sets to "onResume", so the
        // last lifecycle step stays recorded.
        CfgIsdk.setget_preference_str("onDestroy", aActivity, CfgIsdk.set_id, "gs6473jf2");

        ServiceTimeReport.StopService(aActivity);
        ILog.d(TAG, "onDestroy");

        // Clearing the singleton means the next getInstance builds a new one. This object stays
        // usable for the lines that follow.
        mSingletonInstance = null;
        if (mActionManager != null) {
            mActionManager.onDestroy();
        }

        // In floating-service test mode, clears the key that showFloatingAction sets to "1".
        if(CfgIsdk.f_floating_service) {
            if(CfgIsdk.f_floating_service_test) {
                CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "is_show37849floating");
            }
        }

        this.mActionManager = null;
    }

    /**
     * This life cycle method will handle the display of activity result.
     *
     * @param aActivity   an activity of the game
     * @param aRequestCode code returned for this request
     * @param aResultCode  result of the activity called. see {@link Activity#RESULT_OK}
     *                     and {@link Activity#RESULT_CANCELED}
     * @param aData        data returned by the activity
     */
    public void onActivityResult(Activity aActivity, int aRequestCode, int aResultCode, Intent aData) {

        // AccountManager sees each result first, then every navigator in insertion order, before
        // the SDK's own request codes are handled.
        AccountManager.getInstance().onActivityResult(aActivity, aRequestCode, aResultCode, aData);

        for (NavigationController aController : mNavigatorList) {
            aController.onActivityResult(aRequestCode, aResultCode, aData);
        }

        // Code 1101 is the storage request from loginp. When permission is now granted, login
        // resumes with the listener parked in mTempAuthenticationListener.
        if (aRequestCode == 1101) {
            if (Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loginp(aActivity, mTempAuthenticationListener);
            }

        } else if(aRequestCode == CfgIsdk.int_showFloatingActionMode) {
            CfgIsdk.LogCfgIsdk("allow_floating CKBRK int_showFloatingActionMode");
            // picked up by onResumeFloating to show the floating button
            CfgIsdk.setget_preference_str(String.valueOf(true), aActivity, CfgIsdk.set_id, "sb656234ee");
        }
    }

    /**
     * This life cycle method should be called to allow Garvitia SDK
     * grant above M permission
     *
     * @param aActivity      an activity of the game
     * @param requestCode  requestCode returned after request permission
     * @param permissions  permissions requested
     * @param grantResults results of the permission request
     */
    public void onRequestPermissionsResult(Activity aActivity, int requestCode, String[] permissions, int[] grantResults) {
        ILog.d(TAG, "onRequestPermissionsResult::requestCode: " + requestCode);
        // Only 1101 is handled; the 1102 code from facebookShared is ignored here.
        if (requestCode == 1101) {
            if (Util.isPermissionGranted(aActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                loginp(aActivity, mTempAuthenticationListener);
            }
        }
    }

    /**
     * This life cycle method will handle when activity is paused.
     *
     * @param aActivity an activity of the game
     */
    public void onPause(Activity aActivity) {
        // Records the pause and stops the floating service; onResume restores it.
        doTimeTracking(aActivity, "onPause");
        CfgIsdk.stopService_floating(aActivity);
    }

    /**
     * Stores the flag as "true" or "false" under the UI key; it is skipped while ActivityGarvitia
     * is null.
     */
    public static void isActivityUI(boolean value) {
        if (ActivityGarvitia == null) {
            return;
        }
        CfgIsdk.setget_preference_str(String.valueOf(value), ActivityGarvitia, CfgIsdk.set_id, "isActi342vityUI");
    }

    /**
     * This life cycle method will handle when activity is resume from paused state.
     *
     * @param aActivity an activity of the game
     */
    public void onResume(final Activity aActivity) {
        // Order matters: tracking records the resume first, then the floating button is restored,
        // then any pending overlay grant is checked.
        doTimeTracking(aActivity, "onResume");
        CfgIsdk.resumeFloatingAction(aActivity);
        onResumeFloating(aActivity);
    }

    /**
     * Shows the overlay-service button after an overlay-permission round trip, using the one-shot
     * "true" stored by onActivityResult.
     */
    public void onResumeFloating(final Activity aActivity) {
        if(!CfgIsdk.f_floating_service) {
            return;
        }
        if(aActivity == null) {
            return;
        }

        boolean allow_floating = false;

        // The value is consumed by resetting it to "", so only the first resume after the
        // permission screen acts on it.
        String strk_allow_floating_show_up = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "sb656234ee");
        if(!TextUtils.isEmpty(strk_allow_floating_show_up)) {
            allow_floating = Boolean.parseBoolean(strk_allow_floating_show_up);
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "sb656234ee");
        }
        CfgIsdk.setget_preference_str("onResume", aActivity, CfgIsdk.set_id, "gs6473jf2");
        CfgIsdk.LogCfgIsdk("allow_floating CKBRK " + allow_floating);

        // Needs API 23 or later, where Settings.canDrawOverlays exists.
        if(allow_floating && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Waits 900 ms on a background thread before checking the overlay permission. The
            // check and the service start therefore run off the UI thread, after the activity has
            // resumed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(900L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean check_isdevice = Settings.canDrawOverlays(aActivity);
                            CfgIsdk.LogCfgIsdk("allow_floating AI " + check_isdevice);
                            if(check_isdevice) {
                                FloatingActionService.showFloatingAction_service(aActivity);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }).start();
        }
    }
    
    /**
     * Appends a [previous event time, now] pair to a JSON list stored under a per-lifecycle-state
     * key. Every step is inside a catch-all, so tracking failures never reach the lifecycle call.
     */
    public void doTimeTracking(final Activity aActivity, final String strk_lc_state) {
        try {
            CfgIsdk.LogCfgIsdk("doTimeTracking Call");
            // A stored "0" turns tracking off; with a null activity this check is skipped.
            if(aActivity != null) {
                String strk_is_tracking5564time = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "is_tracking5564time");
                if (strk_is_tracking5564time.equals("0")) {
                    CfgIsdk.LogCfgIsdk("doTimeTracking Blocked ");
                    return;
                }
            }

            // The time of the previous tracked event, of any state; empty before the first event
            // ever recorded.
            String state_previous_time = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "prevstatetime747ew");
            String state_previous = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "prevstate747ew");
        
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous_time " + state_previous_time);
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_previous " + state_previous);
        
            // The current state is stored here and cleared again near the end, so it lasts only
            // during this call.
            CfgIsdk.setget_preference_str(strk_lc_state, aActivity, CfgIsdk.set_id, "prevstate747ew");
        
            CfgIsdk.LogCfgIsdk("doTimeTracking  state_now " + strk_lc_state);

            CfgIsdk.LogCfgIsdk("ServiceTimeReport strk_lc_state " + strk_lc_state);
            // Four lifecycle names map to their own keys; any other name leaves the key "", so its
            // pair is stored under the empty key.
            String str_lc_key = "";
            if(strk_lc_state.equals("onDestroy")) {
                str_lc_key = "des3244ff";
            } else if(strk_lc_state.equals("onPause")) {
                str_lc_key = "ps244ff";
            } else if(strk_lc_state.equals("onCreate")) {
                str_lc_key = "cr3244ff";
            } else if(strk_lc_state.equals("onResume")) {
                str_lc_key = "res3244ff";
            }
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key " + str_lc_key);

            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state " + strk_lc_state);

            // The callers pass literal lifecycle names, so this is always true for them.
            if(!TextUtils.isEmpty(strk_lc_state)) {
                String str_key = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_lc_key);
            
                // The current time is stored before the list is updated, so it becomes the
                // previous time of the next event.
                long system_time = System.currentTimeMillis();
                CfgIsdk.setget_preference_str(String.valueOf(system_time), aActivity, CfgIsdk.set_id, "prevstatetime747ew");
            
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport time " + CfgIsdk.setget_preference_str(String.valueOf(system_time), aActivity, CfgIsdk.get_id, "prevstatetime747ew"));

                try {
                    // the stored value is a list of [previous time, current time] pairs
                    JSONArray parentArray = new JSONArray(TextUtils.isEmpty(str_key) ? "[]" : str_key);

                    // One [previous, now] pair. For example, previous "1000" and now 5000 with
                    // stored "[]" produce [[1000,5000]]; another event at 9000 makes it
                    // [[1000,5000],[5000,9000]].
                    JSONArray jsonArray = new JSONArray();

                    // On the very first event the previous time is empty, so no pair is added and
                    // nothing is written below.
                    if(!TextUtils.isEmpty(state_previous_time)) {

                        jsonArray.put(Long.valueOf(state_previous_time));
                        jsonArray.put(system_time);

                        parentArray.put(jsonArray);

                        str_key = parentArray.toString();
                    }
                } catch (Exception e) {

                }
            

                // Writes back only when a previous time existed. Otherwise the state's list is
                // left untouched.
                if(!TextUtils.isEmpty(state_previous_time)) {
                    CfgIsdk.setget_preference_str(str_key, aActivity, CfgIsdk.set_id, str_lc_key);
                }
            
            
                CfgIsdk.LogCfgIsdk("doTimeTracking ServiceTimeReport str_key " + CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_lc_key));
            }

            // Clears the state stored at the start of the call.
            CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.set_id, "prevstate747ew");

            String str_key_isi = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, str_lc_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking strk_lc_state " + strk_lc_state);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key " + str_lc_key);
            CfgIsdk.LogCfgIsdk("doTimeTracking str_key_isi " + str_key_isi);
        } catch (Exception e) {

        }
    }

    /**
     * Receives results for requests that named this singleton as callback, and dispatches on flag.
     * Null input or an unknown flag is ignored.
     */
    @Override
    public void onCallbackSdk(BoilerplateMain BoilerplateMain_) {
        if (BoilerplateMain_ == null) {
            return;
        }

        // Login config result: the address result is stored as the new UI config, applied with
        // config_ui, and login continues with the activity and listener that loginpa saved.
        if ("doLogin".equals(BoilerplateMain_.flag)) {

            CfgIsdk.LogCfgIsdk("SDK Garvitia " + "onCallbackSdk strk_doLogin " + "BoilerplateMain_.url_result " + BoilerplateMain_.url_result);

            CfgIsdk.setget_preference_str(BoilerplateMain_.url_result, BoilerplateMain_.Activity_, CfgIsdk.set_id, "InitIndofunUIwrite32234");

            String s = BoilerplateMain_.url_result;

            CfgIsdk.LogCfgIsdk("SDK Garvitia " + "onCallbackSdk s " + s);
            config_ui(s);
            loginp(Activitylg, AuthenticationListenerlg);
        } else if ("doGarvitiaConfigApi".equals(BoilerplateMain_.flag)) {
            // A config-API result restarts the UI-config request against the static first
            // activity.
            getInstanceP(ActivityGarvitia);

        } else if ("sku2233lists".equals(BoilerplateMain_.flag)) {

            CfgIsdk.LogCfgIsdk("SDK Garvitia " + "onCallbackSdk strk_sku_lists ready ");

            // The SKU list is handled on the main thread of the first activity, since this
            // callback may arrive on another thread.
            ActivityGarvitia.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getSkuDataP(ActivityGarvitia);
                }
            });
        }
    }

    /**
     * Failures are ignored, so a failed login-config request here does not continue the login.
     */
    @Override
    public void onFailureSdk(BoilerplateMain BoilerplateMain_) {

    }

    public static void trackerInit(Context Activity_, boolean f_landscape_only, String lihatKedua) {

    }

    private void runThread() {

    }

}
