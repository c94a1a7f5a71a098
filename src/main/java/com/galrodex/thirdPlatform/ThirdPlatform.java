/*
 * Connects the game's platform layer to the Garvitia account and payment SDK and to Adjust event
 * tracking. The game drives it through IThirdPlatform calls: init stores the activity in the
 * static mContext and creates the SDK, login, pay and share hand requests to the SDK, and SDK
 * results come back through listener callbacks. Those callbacks turn results into JSON for
 * PlatformInterface.onLoginSuccess, onPaySuccess or onPayCancel. Activity lifecycle calls are
 * passed on to the SDK, and DealMessage maps game message codes to tracker keys that
 * trackerOptionData resolves to Adjust event tokens. init must run before the other methods, since
 * many of them read mContext.
 */
package com.galrodex.thirdPlatform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.galrodex.obb.ObbMgr;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.platform.PlatformInterface.PlatformDealType;
import com.google.firebase.iid.FirebaseInstanceId;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.controller.listener.AuthenticationListener;
import com.garvitia.android.controller.listener.TopupListener;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import custom.BoilerplateUserDetail;
import custom.InterfaceActivityRemote;
import custom.TrackerOption;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the game-side PlatformInterface and the Garvitia SDK. Most SDK calls are wrapped in
 * runOnUiThread, so callers on other threads still reach the SDK on the UI thread; on the UI
 * thread they run at once.
 */
public class ThirdPlatform implements IThirdPlatform, AuthenticationListener, TopupListener, InterfaceActivityRemote {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name; several
     * methods log with the literal "ThirdPlatform" instead.
     */
    private String TAG = getClass().getSimpleName();

    private boolean m_isFristSetLv = true;

    /**
     * Static so the static LaunchAppDetail can start activities. It holds the activity from the
     * latest init call and is shared by every instance; until init runs it is null, and any method
     * that reads it throws.
     */
    private static Activity mContext;

    /**
     * SDK instance from Garvitia.getInstance, set in init, in sdkProcess and after a successful
     * login. Most methods call getInstance again, but GameToPlatformLogout and onBackPressed use
     * this field, so they rely on init having run.
     */
    private Garvitia garvitia;

    @Override
    public void init(Activity activity) {
        Log.e("ThirdPlatform", "Begin Init third sdk");
        // Stored before anything else because every later step, and every runOnUiThread wrapper in
        // the class, reads this static.
        mContext = activity;
        //sdk init
        ObbMgr.Instance().OnCreate(mContext);

        garvitia = Garvitia.getInstance(mContext);
        // Puts this object into the SDK's static InterfaceActivityRemote_ slot; sdkProcess sets
        // the same slot again.
        Garvitia.InterfaceActivityRemote_ = this;
        // The launch intent's extras serve as the creation bundle; sdkProcess repeats this call
        // with a saved-state bundle instead.
        garvitia.onCreate(mContext, mContext.getIntent().getExtras());
        Garvitia.trackerInit(activity, true, activity.getResources().getString(R.string.app_guid_kochava));
        // Records the app-start event right after tracker setup. The key is the only argument that
        // decides which Adjust event, if any, is sent.
        trackerOptionData(AppsFlyerEventType.af_app_start, AppsFlyerEventType.af_app_start, "");
        Log.e("ThirdPlatform", "Begin Init third sdk" + FirebaseInstanceId.getInstance().getToken());
    }

    @Override
    public void initThirdSdk() {
        Log.e(TAG, "on init third sdk");
    }

    @Override
    public void onBackPressedSdk() {
    }

    @Override
    public boolean supportSwitchAccount() {
        return true;
    }

    @Override
    public int login() {
        Log.e("ThirdPlatform", "SDK Login");
        // The inline listener ignores its result. Login JSON for the game is built only in
        // onAuthenticatedSdk.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Garvitia.getInstance(mContext).login(mContext, new AuthenticationListener() {
                        @Override
                        public void onAuthenticated(int resultCode, Account account) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Returns 1 as soon as the login is posted, before the SDK has answered, so the value says
        // nothing about whether login succeeded.
        return 1;
    }

    @Override
    public boolean quickLogin() {
        return false;
    }

    @Override
    public void GameToPlatformLogout() {
        // The game is told about the logout before the SDK logout is posted, so the game side
        // resets whatever the SDK later reports.
        PlatformInterface.PlatformToGameLogout();
        Log.e("ThirdPlatform", "SDK Logout");
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    garvitia.logout(mContext, new AuthenticationListener() {
                        @Override
                        public void onAuthenticated(int errorCode, Account account) {
                            // As in onAuthenticatedSdk and onTopupCompleteSdk, result code 1 means
                            // success; here the outcome is only logged.
                            if (errorCode == 1) {//success
                                Log.d("ThirdPlatform", "Successfully logout");
                            } else {
                                Log.d("ThirdPlatform", "Logout fail");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void pay(final String goodsId, final String PayChannel, final String ProductID, final int VirtualCoin, final float RealMoney,
                    final String callbackInfo) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // callbackInfo must be a JSON object with an orderID string. Invalid JSON or a
                    // missing key throws JSONException, which the catch below reports as cancel
                    // code -2.
                    JSONObject jsonObject = new JSONObject(callbackInfo);
                    String strOrderID = jsonObject.getString("orderID");
                    // An empty order id cancels with code -1 before any SDK call; for example
                    // {"orderID":""} gives onPayCancel(-1).
                    if (TextUtils.isEmpty(strOrderID)) {
                        PlatformInterface.onPayCancel(-1);
                        return;
                    }

                    // Area id, area name, level, role id and role name are read from
                    // PlatformInterface when the payment starts, followed by goodsId, ProductID
                    // and an empty string.
                    Garvitia.getInstance(mContext)
                            .topup(mContext, strOrderID, PlatformInterface.getAreaID(),
                                    PlatformInterface.getAreaName(), PlatformInterface.getLevel(),
                                    PlatformInterface.getRoleID(), PlatformInterface.getRoleName(), goodsId,
                                    ProductID, "", new TopupListener() {
                                        @Override
                                        public void onTopupComplete(int resultCode, Payment payment) {
                                            // This listener runs trackerPurchase on every result
                                            // code, success or failure, then hands the result to
                                            // onTopupCompleteSdk, which sends success or cancel to
                                            // the game. The class-level onTopupComplete is not
                                            // used for this purchase.
                                            trackerPurchase(ProductID, RealMoney);
                                            onTopupCompleteSdk(resultCode, payment);
                                            Log.e(TAG, "payment callback success");
                                        }
                                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing or from the topup call reports cancel code -2,
                    // which keeps it apart from -1 for an empty order id.
                    PlatformInterface.onPayCancel(-2);
                }
            }
        });
    }

    @Override
    public void payFeedback() {
    }

    @Override
    public void invite() {
    }

    @Override
    public void preventIndulge() {
    }

    @Override
    public String getPayList(boolean cutoffToQuit, String appOrderId) {
        // This channel gives no pay list; callers get null.
        return null;
    }

    @Override
    public void onAuthResult(String pResult) {
    }

    @Override
    public void getOrderList(String startTime, String endTime) {
    }

    @Override
    public void share(final String pTitle, final String desc, final String link, final String pImageUrl) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the image URL reaches the SDK; the title, description and link
                    // arguments are not passed on.
                    Garvitia.getInstance(mContext).facebookShared(mContext, pImageUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int shareEx(String pTitle, String desc, String link, String pImageUrl) {
        return 0;
    }

    ///-------------- init ---------------------

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Sets a title-less window, hands surface ownership back with takeSurface(null) and uses
        // the RGBX_8888 pixel format. It then re-runs SDK creation with the saved bundle through
        // sdkProcess.
        mContext.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext.getWindow().takeSurface(null);
        mContext.getWindow().setFormat(PixelFormat.RGBX_8888);
        sdkProcess(savedInstanceState);
    }

    @Override
    public void onStartSdk() {
    }

    @Override
    public void DealMessage(final int iMessageType, final String strJson) {
        // Maps game message codes to tracking events. PDTSetRoleLevel goes through the level check, 1002
        // opens this app's store page, and 9999 uses the payload itself as the event key. Code 33
        // and any unlisted code do nothing.
        switch (iMessageType) {
            case PlatformDealType.PDTSetAreaID:
                trackerOptionData(AppsFlyerEventType.af_choose_server, AppsFlyerEventType.af_choose_server, strJson);
                break;
            case PlatformDealType.PDTSetRoleLevel:
                // Gets the message type rather than the payload; trackRoleLevel reads the level
                // itself from PlatformInterface.
                trackRoleLevel(iMessageType);
                break;
            case PlatformDealType.PDTCreateRole:
                trackerOptionData(AppsFlyerEventType.af_complete_create_role, AppsFlyerEventType.af_complete_create_role, strJson);
                break;
            case PlatformDealType.PDTEnterGame:
                trackerOptionData(AppsFlyerEventType.af_enter_game, AppsFlyerEventType.af_enter_game, strJson);
                break;
            case PlatformDealType.PDTChargeSuccess:
                trackerOptionData(AppsFlyerEventType.af_purchase, AppsFlyerEventType.af_purchase, strJson);
                break;
            // The numeric cases from 19 to 36, except 33, each use one AppsFlyerEventType constant
            // as both key and parameter, with strJson as the value.
            case 19:
                trackerOptionData(AppsFlyerEventType.af_guide_complete, AppsFlyerEventType.af_guide_complete, strJson);
                break;
            case 21:
                trackerOptionData(AppsFlyerEventType.af_task_accept, AppsFlyerEventType.af_task_accept, strJson);
                break;
            case 22:
                trackerOptionData(AppsFlyerEventType.af_task_complete, AppsFlyerEventType.af_task_complete, strJson);
                break;
            case 23:
                trackerOptionData(AppsFlyerEventType.af_get_update, AppsFlyerEventType.af_get_update, strJson);
                break;
            case 24:
                trackerOptionData(AppsFlyerEventType.af_download_update_list, AppsFlyerEventType.af_download_update_list, strJson);
                break;
            case 25:
                trackerOptionData(AppsFlyerEventType.af_hot_update_success, AppsFlyerEventType.af_hot_update_success, strJson);
                break;
            case 26:
                trackerOptionData(AppsFlyerEventType.af_start_decompression, AppsFlyerEventType.af_start_decompression, strJson);
                break;
            case 27:
                trackerOptionData(AppsFlyerEventType.af_complete_decompression, AppsFlyerEventType.af_complete_decompression, strJson);
                break;
            case 28:
                trackerOptionData(AppsFlyerEventType.af_restart, AppsFlyerEventType.af_restart, strJson);
                break;
            case 29:
                trackerOptionData(AppsFlyerEventType.af_click_start, AppsFlyerEventType.af_click_start, strJson);
                break;
            case 30:
                trackerOptionData(AppsFlyerEventType.af_click_account, AppsFlyerEventType.af_click_account, strJson);
                break;
            case 31:
                trackerOptionData(AppsFlyerEventType.af_click_announce, AppsFlyerEventType.af_click_announce, strJson);
                break;
            case 32:
                trackerOptionData(AppsFlyerEventType.af_create_role_scene, AppsFlyerEventType.af_create_role_scene, strJson);
                break;
            case 33:
                break;
            case 34:
                trackerOptionData(AppsFlyerEventType.af_unity_start_up, AppsFlyerEventType.af_unity_start_up, strJson);
                break;
            case 35:
                trackerOptionData(AppsFlyerEventType.af_get_sdcard_fail, AppsFlyerEventType.af_get_sdcard_fail, strJson);
                break;
            case 36:
                trackerOptionData(AppsFlyerEventType.af_lost_obb_res, AppsFlyerEventType.af_lost_obb_res, strJson);
                break;
            case 1002:
                // An empty market package leaves the intent without a target package, so any app
                // that handles market links may open it.
                LaunchAppDetail(mContext.getPackageName(), "");
                break;
            case 9999:
                // For example, a payload "some_key" is used as the lookup key; an event is sent
                // only if m_eventToken contains that key, otherwise nothing happens.
                trackerOptionData(strJson, strJson, strJson);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResultSdk(final int requestCode, final String[] permissions, final int[] grantResults) {

    }


    /**
     * Sends the current user details to the SDK on every level message, then fires a milestone
     * event only for selected levels.
     */
    private void trackRoleLevel(int iMessageType) {
        trackerUserDetail();
        Log.e("ThirdPlatform", "sdk PDTSetRoleLevel:" + PlatformInterface.getLevel());
        String level = PlatformInterface.getLevel();
        // The check compares exact strings, so "40" matches but "040" or "45" do not, and level
        // must not be null.
        if (level.equals("40") || level.equals("50") || level.equals("60") || level.equals("70") || level.equals("80") || level.equals("90") || level.equals("100")) {
            // For example, level "60" gives the key af_Arrivelevel + "60", with "60" as the value.
            trackerOptionData(AppsFlyerEventType.af_Arrivelevel + level, AppsFlyerEventType.af_Arrivelevel + level, level);
        }

    }

    /**
     * Builds JSON with the keys token and userID and reports it as a login success.
     * onAuthenticatedSdk uses id, not userID, for the same value.
     */
    private void loginSuccess(String strAppToken, final String strUserID) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", strAppToken);
            jsonObj.put("userID", strUserID);
            Map<String, String> map = new HashMap<>();
            map.put("uid", strUserID);
            map.put("app_token", strAppToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a caught exception, with whatever keys were put before it.
        PlatformInterface.onLoginSuccess(jsonObj);
    }

    @Override
    public int exitGame() {
        // Tells the game to exit with true and returns 1 at once, without asking the SDK.
        PlatformInterface.OnPlatformExit(true);
        return 1;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResart() {
    }

    @Override
    public String getStatisticsName() {
        // The statistics name is always the same as the channel name.
        return getChannelName();
    }


    @Override
    public String getChannelName() {
        return "garvitia_and";
    }

    //启动商店
    public static void LaunchAppDetail(String pkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

        } catch (Exception e) {
            // Failures such as no app handling market links are printed and swallowed, so the game
            // gets no error.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        // Calls the SDK on the calling thread, unlike onDestroySdk, which posts the same call to
        // the UI thread.
        Garvitia.getInstance(mContext).onDestroy(mContext);
    }

    @Override
    public void onPause() {

        Garvitia.getInstance(mContext).onPause(mContext);
    }

    @Override
    public void onResume() {

        Garvitia.getInstance(mContext).onResume(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Calls the SDK on the calling thread, unlike onConfigurationChangedSdk, which posts to
        // the UI thread.
        Garvitia.getInstance(mContext).onConfigurationChanged(newConfig);
    }

    /**
     * sdk process
     *
     * @param savedInstanceState
     */
    public void sdkProcess(Bundle savedInstanceState) {

        // Repeats the SDK creation steps of init with the given bundle in place of the launch
        // intent extras; mContext must already be set.
        this.garvitia = Garvitia.getInstance(mContext);
        Garvitia.InterfaceActivityRemote_ = this;
        garvitia.onCreate(mContext, savedInstanceState);
    }

    @Override
    public void onAuthenticated(int resultCode, Account account) {
        // The SDK listener callback only forwards; onAuthenticatedSdk does the work on the UI
        // thread.
        onAuthenticatedSdk(resultCode, account);
    }

    @Override
    public void onTopupComplete(final int resultCode, final Payment payment) {
        // Only sets the status text and logs. Unlike the listener built in pay, it does not tell
        // the game, and it reads payment only when resultCode is 1.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultCode == 1) {// success
                    resultTextstr = "Successfully topup with sku: " + payment.getSku() + "\n userId: "
                            + payment.getUserId();
                    Log.v("/b/", "Successfully topup");
                } else {
                    resultTextstr = "Topup fail.";
                    Log.v("/b/", "Topup fail");
                }
            }
        });
    }

    @Override
    public void onStart() {
        // Posted so the SDK's start hook runs on the UI thread even when the game calls from
        // another thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onStart(mContext);
            }
        });
    }

    @Override
    public void onStop() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onStop(mContext);
            }
        });

    }

    @Override
    public void onStopSdk() {
    }

    @Override
    public void onBackPressed() {
        // The Garvitia SDK gets the first chance at the back key. The activity handles it only when
        // the SDK returns false.
        if (!garvitia.onBackPressed()) {
            mContext.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Passed through onActivityResultSdk so the SDK call is made on the UI thread.
        onActivityResultSdk(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final arrays are captured by the runnable and handed to the SDK unchanged.
                Garvitia.getInstance(mContext).onRequestPermissionsResult(mContext, requestCode, permissions,
                        grantResults);
            }
        });
    }

    @Override
    public void onAuthenticatedSdk(final int resultCode, final Account account) {
        mContext.runOnUiThread(new Runnable() {

            public void run() {

                // Only code 1 counts as success. Any other code just sets the failure text, and
                // the game gets no login callback.
                if (resultCode == 1) {// success
                    garvitia = Garvitia.getInstance(mContext);
                    // The floating action is shown before the game hears of the login, and the
                    // banner is opened after it.
                    garvitia.showFloatingAction(mContext);

                    JSONObject jsonObj = new JSONObject();
                    try {

                        // On success, account must be non-null. Its id, token and security token
                        // fill the keys id, token and securityToken, followed by four account
                        // flags.
                        String strUserID = account.getId();
                        String strAppToken = account.getToken();
                        String strSecurityToken = account.getSecurityToken();

                        jsonObj.put("token", strAppToken);
                        jsonObj.put("securityToken", strSecurityToken);
                        jsonObj.put("id", strUserID);

                        jsonObj.put("isPlayNow", account.getIsPlayNow());
                        jsonObj.put("isBoundToFacebook", account.getIsBoundToFacebook());
                        jsonObj.put("isBoundToGoogle", account.getIsBoundToGoogle());
                        jsonObj.put("isBoundToGarvitia", account.getIsBoundToGarvitia());

                    } catch (JSONException e) {
                        // A JSONException is only printed; onLoginSuccess still fires with the
                        // keys added before it.
                        e.printStackTrace();
                    }
                    PlatformInterface.onLoginSuccess(jsonObj);

                    garvitia.openBanner(mContext);

                    // Status text for the last login; it is also logged together with the user id
                    // and username.
                    resultTextstr = "Successfully logged in. \n user id: " + account.getId()
                            + "\n username: " + account.getUsername();

                    Log.v("/b/", "MA32f2 Successfully logged in. \n user id: " + account.getId()
                            + "\n username: " + account.getUsername());

                } else {
                    resultTextstr = "Login fail.";
                    Log.v("/b/", "Log in fail");
                }
            }
        });
    }

    @Override
    public void onActivityResultSdk(final int requestCode, final int resultCode, final Intent data) {
        // Posted so the SDK receives the activity result on the UI thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onActivityResult(mContext, requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void onDestroySdk() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onDestroy(mContext);
            }
        });
    }

    @Override
    public void onConfigurationChangedSdk(final Configuration newConfig) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Garvitia.getInstance(mContext).onConfigurationChanged(newConfig);
            }
        });
    }

    @Override
    public void onTopupCompleteSdk(final int resultCode, final Payment payment) {

        Log.e(TAG, "onTopupCompleteSdk");
        // Any code other than 1 goes to the game unchanged as the cancel code, so SDK codes share
        // onPayCancel with the local codes -1 and -2.
        if (resultCode != 1) {
            PlatformInterface.onPayCancel(resultCode);
            return;
        }
        try {
            // On success the game gets JSON with orderID from the Payment's getGameOrderId and sku
            // from getSku.
            PlatformInterface.onPaySuccess(new JSONObject().put("orderID", payment.getGameOrderId()).put("sku", payment.getSku()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status text of the last login or topup. It is written only inside the UI-thread runnables of
     * onAuthenticatedSdk and onTopupComplete, and it starts empty.
     */
    public static String resultTextstr = "";

    /**
     * Posts to the UI thread. TrackerOption.init runs on each call, then key is looked up in
     * AppsFlyerEventType.m_eventToken and, if it is there, an Adjust event with that token is
     * sent. Key alone selects the event, and unknown keys are dropped without a log.
     */
    private void trackerOptionData(final String key, final String eventPar, final String eventValue) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TrackerOption.init();

                if (AppsFlyerEventType.m_eventToken.containsKey(key)) {
                    Adjust.trackEvent(new AdjustEvent(AppsFlyerEventType.m_eventToken.get(key)));
                    Log.e(TAG, "adjust track success");
                }
            }
        });
    }

    /**
     * Values are read from PlatformInterface when the runnable runs, not when it is posted. The
     * argument order is area id, area name, role name, level, role id, which differs from the
     * order used for topup.
     */
    private void trackerUserDetail() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BoilerplateUserDetail boilerplateUserDetail = BoilerplateUserDetail.init();
                boilerplateUserDetail.user_detail(mContext,
                        PlatformInterface.getAreaID(),
                        PlatformInterface.getAreaName(),
                        PlatformInterface.getRoleName(),
                        PlatformInterface.getLevel(),
                        PlatformInterface.getRoleID());
                com.garvitia.android.Garvitia.user_detail(mContext, boilerplateUserDetail);
            }
        });

    }


    /**
     * Runs only TrackerOption.init on the UI thread; pay's float RealMoney is widened to double at
     * the call.
     */
    private void trackerPurchase(final String productId, final double amount) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TrackerOption.init();
            }
        });
    }


}
