/*
 * Runs the account flows (password login, registration, guest play, token checks, profile and
 * password changes, logout, and Facebook, Google and account binding) by sending requests through
 * RequestFactory and handling each reply in an asynchronous callback. Most flows take their user
 * id and token from SharedPreferencesManager, and some let a BoilerplateMain override them. Every
 * reply goes to one of three handlers: handleLoginRequest stores the account,
 * handleCheckLoginRequest reports only success, and handleSimpleRequest returns a boolean so the
 * caller can store extra state and send its own success message. The host Activity must forward
 * onStart, onStop, onActivityResult and onDestroy so the social login helpers and the singleton
 * follow its lifecycle.
 */
package com.garvitia.android.manager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.garvitia.android.common.Util;
import com.garvitia.android.controller.GarvitiaLoginChannelViewController;
import com.garvitia.android.manager.listener.LoginListener;
import com.garvitia.android.manager.listener.RequestListener;
import com.garvitia.android.manager.net.RequestFactory;
import com.garvitia.android.manager.net.ResponseParser;
import com.garvitia.android.manager.net.response.ErrorDataResponse;
import com.garvitia.android.manager.net.response.LoginResponse;
import com.garvitia.android.manager.util.FBUtils;
import com.garvitia.android.manager.util.GGUtils;
import com.garvitia.android.model.Account;

import custom.AlertActivity;
import custom.AutoRegisterActivity;
import custom.BoilerplateAPI;
import custom.BoilerplateMain;
import custom.CfgIsdk;
import custom.Loading2Activity;

import org.json.JSONObject;

public class AccountManager {
    /**
     * Log tag used by every ILog.d call in this class.
     */
    private final String TAG = "Indo.AM";
    /**
     * The single shared instance, created on the first getInstance call and cleared by onDestroy.
     */
    private static AccountManager mSingletonInstance = null;

    /**
     * Private, so instances can only come from getInstance.
     */
    private AccountManager() {}

    /**
     * Creates the instance lazily. After onDestroy has set the field to null, the next call builds
     * a fresh manager.
     */
    public static AccountManager getInstance() {
        if (mSingletonInstance == null)
            mSingletonInstance = new AccountManager();
        return mSingletonInstance;
    }

    /**
     * Logs in with a username and password. Success or failure reaches aListener through
     * handleLoginRequest, which also saves the account with aPassword attached.
     */
    public void doLogin(final Activity aActivity, final String aUsername, final String aPassword, BoilerplateAPI aApi, final LoginListener aListener)
    {
        RequestFactory.getInstance(aActivity).postGuestLoginRequest(aUsername, aPassword, aApi, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doLogin");
                ILog.d(TAG, "StatusCode : " + aStatusCode);
                ILog.d(TAG, "Response : " + aResponse);
                // The account is stored and the listener notified before the guest-token check
                // below runs, so listeners see the state from before that refresh.
                handleLoginRequest(aStatusCode, aResponse, aPassword, aActivity, aListener);
                try {
                    // Refresh the stored guest token when the response belongs to the guest account
                    JSONObject jo = new JSONObject(new String(aResponse));
                    // "i" and "tk" are read with empty defaults. A user id that is missing or
                    // empty leaves the stored guest token untouched.
                    String userId = jo.optString("i", "");
                    String token = jo.optString("tk", "");
                    // The token is only overwritten when the returned user id equals the stored
                    // guest user id. For example, with stored guest id 7 and a reply of i=7,
                    // tk=abc, the guest token becomes abc. A reply of i=9 changes nothing.
                    String sharedGuestUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
                    if (!TextUtils.isEmpty(userId) && sharedGuestUserId.equals(userId)) {
                        SharedPreferencesManager.getInstance(aActivity).setLastPlayNowToken(token);
                    }
                } catch ( Exception e ) {

                }
            }
        });
    }

    /**
     * Registers a new account and treats the reply like a login, so a successful registration is
     * saved as the last account with aPassword.
     */
    public void doRegisterGarvitia(final Activity aActivity, final String aUsername, final String aPassword, final String aExtra, final LoginListener aListener)
    {
        RequestFactory.getInstance(aActivity).postRegisterGarvitiaRequest(aUsername, aPassword, aExtra, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                handleLoginRequest(aStatusCode, aResponse, aPassword, aActivity, aListener);
            }
        });
    }

    /**
     * Logs in as a guest. A new guest is registered only when both the stored guest token and the
     * stored guest user id are null or empty. Otherwise the stored pair is sent to the read
     * request even if only one half is set, for example token "" with user id "42".
     */
    public void doPlayNowLogin(final Activity aActivity, final LoginListener aListener)
    {
        String token = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
        String userId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();

        if ((token == null || token.isEmpty()) && (userId == null || userId.isEmpty())) {
            RequestFactory.getInstance(aActivity).postRegisterPlayNowRequest(new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                    // A null password is passed, so a guest account is saved without a password.
                    handleLoginRequest(aStatusCode, aResponse, null, aActivity, aListener);
                }
            });
        }
        else {
            RequestFactory.getInstance(aActivity).postReadUserPlayNowDataRequest(userId, token, new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                    handleLoginRequest(aStatusCode, aResponse, null, aActivity, aListener);
                }
            });
        }
    }

    /**
     * Checks the stored session by reading user data with the last token and user id. aListener
     * hears only about success, because handleCheckLoginRequest ignores every failure.
     */
    public void doCheckLogin(final Activity aActivity, final LoginListener aListener) 
    {
        if(CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        }
        String sharedToken =  SharedPreferencesManager.getInstance(aActivity).getLastToken();
        String sharedUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.getInstance(aActivity).postReadUserDataRequest(sharedUserId, sharedToken, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] response) {
                // With this flag set, any reply whose "s" field is not the string "1" ends the
                // callback and the listener is never called. optString turns a numeric 1 into "1".
                // If the body cannot be parsed, the exception is swallowed and handling continues.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    try {
                        JSONObject jo = new JSONObject(new String(response));
                        String st = jo.optString("s", "");
                        if (!st.equals("1")) {
                            return;
                        }

                    } catch (Exception e) {
                    }
                }
                CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                ILog.d(TAG, "OnComplete - doCheckLogin");
                handleCheckLoginRequest(aStatusCode, response, aActivity, aListener);
            }
        });
    }

    /**
     * Does the session check for auto-login. The credentials come from CfgIsdk preferences, or all
     * of them come from boilerplateMain when it is given, even if its fields are empty. On failure
     * the reply can start the auto-register screen instead of showing the error.
     */
    public void doCheckLoginAutor(final Activity aActivity, final LoginListener aListener, final BoilerplateMain boilerplateMain)
    {
        // Any loading screen is stopped before the request and again when the reply arrives, so it
        // closes on both paths.
        Loading2Activity.stopLoading();
        if(CfgIsdk.f_test_auto_register) {
            CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        }
        CfgIsdk.LogCfgIsdk("AccountManager doCheckLogin R242");
        String sharedToken =  CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "token_6s8dfautor");
        String sharedUserId = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usesdfdsfrId_autor");
        String sharedUsername = CfgIsdk.setget_preference_str("", aActivity, CfgIsdk.get_id, "usernsd4434ame_autor");
        // A non-null boilerplateMain replaces all three stored values. There is no emptiness check
        // here, unlike the bind methods.
        if (null != boilerplateMain) {
            sharedToken = boilerplateMain.token;
            sharedUserId = boilerplateMain.userId;
            sharedUsername = boilerplateMain.username;
        }

        RequestFactory.getInstance(aActivity).postReadUserDataRequest(sharedUserId, sharedToken, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] response) {
                Loading2Activity.stopLoading();
                // With this flag set, the server's reply is replaced by a fixed failure body whose
                // "s" is 0 and whose error code is -26. This drives the forced-registration branch
                // below.
                if (CfgIsdk.f_register_forced_test) {
                    response = "{\"s\":0,\"d\":{\"ec\":-26,\"m\":\"User already login in different device.\"}}".getBytes();
                }
                // The same gate as in doCheckLogin. If both flags are set, the replaced reply has
                // "s" 0, so the callback returns here and the forced-registration branch never
                // runs.
                if (CfgIsdk.f_userReadBugFixAutor) {
                    try {
                        JSONObject jo = new JSONObject(new String(response));
                        String st = jo.optString("s", "");
                        if (!st.equals("1")) {
                            return;
                        }

                    } catch (Exception e) {
                    }
                }
                CfgIsdk.LogCfgIsdk("AccountManager doCheckLoginAutor postReadUserDataRequest " + response);

                boolean f_propermsgerror = true;
                try {
                    CfgIsdk.LogCfgIsdk("AccountManager doCheckLoginAutor postReadUserDataRequest " + new String(response));
                    String s = new String(response);
                    if (CfgIsdk.f_register_forced) {

                        if (null != boilerplateMain) {
                            JSONObject jo = new JSONObject(s);
                            String st = jo.optString("s", "");
                            CfgIsdk.LogCfgIsdk("AccountManager jo 221 " + jo);
                            CfgIsdk.LogCfgIsdk("AccountManager st 221 " + st);
                            // The auto-register screen opens only for a failed status "0" on an
                            // auto-register login. It gets a fresh BoilerplateMain carrying only
                            // the isAutoRegisterLogin value, and it clears f_propermsgerror so the
                            // error is not also shown by parseJSONErrorLogin.
                            if ((st.equals("0")) && (boilerplateMain.isAutoRegisterLogin.equals("1"))) {
                                f_propermsgerror = false;
                                CfgIsdk.LogCfgIsdk("AccountManager f_register_forced ");
                                BoilerplateMain boilerplateMainAuto = BoilerplateMain.init();
                                boilerplateMainAuto.isAutoRegisterLogin = boilerplateMain.isAutoRegisterLogin;
                                AutoRegisterActivity.startActivity(aActivity, boilerplateMainAuto);
                            }

                        }
                    }
                    // In every other case the raw reply is passed to CfgIsdk.parseJSONErrorLogin.
                    // An exception anywhere in this try block skips its remaining steps, but
                    // handleCheckLoginRequest below still runs.
                    if (f_propermsgerror) {
                        CfgIsdk.parseJSONErrorLogin(s, 0, aActivity);
                    }
                    CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                } catch (Exception e) {
                }
                CfgIsdk.LogCfgIsdk("f_is_autologin OnComplete - doCheckLogin");
                ILog.d(TAG, "OnComplete - doCheckLogin");
                handleCheckLoginRequest(aStatusCode, response, aActivity, aListener);
            }
        });
    }

    /**
     * Reloads the current user with the stored token and id and saves the result as the last
     * account. handleLoginRequest gets a null password, so the saved account's password is null.
     */
    public void doReadUserData(final Activity aActivity, final LoginListener aListener) 
    {
        String sharedToken =  SharedPreferencesManager.getInstance(aActivity).getLastToken();
        String sharedUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.getInstance(aActivity).postReadUserDataRequest(sharedUserId, sharedToken, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] response) {
                if (CfgIsdk.f_userReadBugFixAutor) {
                    try {
                        JSONObject jo = new JSONObject(new String(response));
                        String st = jo.optString("s", "");
                        if (!st.equals("1")) {
                            return;
                        }

                    } catch (Exception e) {
                    }
                }
                ILog.d(TAG, "OnComplete - doReadUserData");
                handleLoginRequest(aStatusCode, response, null, aActivity, aListener);
            }
        });
    }

    /**
     * Changes the password for the stored user. handleSimpleRequest reports every failure itself.
     * On success the new password is saved locally before the listener gets code 1.
     */
    public void doChangePassword(final Activity aActivity, final String aOldPassword, final String aNewPassword, final RequestListener aListener)
    {
        String sharedToken =  SharedPreferencesManager.getInstance(aActivity).getLastToken();
        String sharedUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        RequestFactory.getInstance(aActivity).postChangePasswordRequest(sharedUserId, sharedToken, aOldPassword, aNewPassword, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doChangePassword");
                if(handleSimpleRequest(aStatusCode, aResponse, aNewPassword, aActivity, aListener)) {
                    SharedPreferencesManager.getInstance(aActivity).setLastPassword(aNewPassword);
                    aListener.onRequestComplete(1, "Password successfully changed");
                }
            }
        });
    }

    /**
     * Sends profile fields together with the stored user id and username. No token is sent.
     * Success is reported only after handleSimpleRequest has saved any token and id found in the
     * reply.
     */
    public void doUpdateProfile(final Activity aActivity, final String aName, final String aEmail, final String aPhone, final String aGender, final String aCity, final String aBirthday, final String aQuestion, final String aAnswer, final RequestListener aListener)
    {
        String sharedUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        String sharedUsername = SharedPreferencesManager.getInstance(aActivity).getLastUsername();
        RequestFactory.getInstance(aActivity).postUpdateProfileRequest(sharedUserId, sharedUsername, aName, aEmail, aPhone, aGender, aCity, aBirthday, aQuestion, aAnswer, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doUpdateProfile");
                if (handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                    aListener.onRequestComplete(1, "Profile successfully changed");
                }
            }
        });
    }

    /**
     * Logs in through Facebook first, then exchanges the Facebook user id and token for an account
     * through the login request. The result reaches aListener through handleLoginRequest.
     */
    public void doFacebookLogin(final Activity aActivity, final BoilerplateAPI boilerplateAPI, final LoginListener aListener)
    {
        try {
            CfgIsdk.LogCfgIsdk("AccountManager 234 EP doFacebookLogin  Here  ");

            FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
                final boolean isFromFacebook = true;
                @Override
                public void onFail(final int aErrorCode, final String aMessage) {
                    CfgIsdk.LogCfgIsdk("AccountManager EP Failed  onFail  " );
                    CfgIsdk.LogCfgIsdk("AccountManager doFacebookLogin");
                    boolean f_propermsgerror = true;
                    // When f_alert_activity is set, the failure is shown in AlertActivity and
                    // aListener is not called. Callers waiting for a result only get one when the
                    // flag is off.
                    if (CfgIsdk.f_alert_activity) {
                        AlertActivity.startActivity(aActivity, String.valueOf(aMessage));
                        f_propermsgerror = false;
                    }
                    if (f_propermsgerror) {
                        aListener.onLoginComplete(-1, aMessage, null);
                    }
                }

                @Override
                public void onLoginComplete(final String aFBUserId, final String aToken, final String aEmail, final String aFirstName, final String aLastName, final String aGender, final String aBirthDay) {
                    // The loading screen is opened before the network call. It is not closed in
                    // this method.
                    if (CfgIsdk.f_is_strk_is_auto_register) {
                        Loading2Activity.startActivity(aActivity, null);
                    }
                    CfgIsdk.LogCfgIsdk("AccountManager EP Failed  onLoginComplete  " );

                    RequestFactory.getInstance(aActivity).postFacebookLoginRequest(aFBUserId, aToken, aFirstName, aEmail, boilerplateAPI, new RequestFactory.MOkHttpListener() {
                        @Override
                        public void OnOkComplete(final int aStatusCode, final byte[] aResponse) {
                            try {
                                // isBePotrait acts as a one-shot flag. It is cleared on the first
                                // reply, and a "Login Success" alert appears only when that reply
                                // has status "1". If the body cannot be parsed, the flag may
                                // already be cleared, and handleLoginRequest still runs.
                                if (GarvitiaLoginChannelViewController.isBePotrait) {
                                GarvitiaLoginChannelViewController.isBePotrait = false;
                                JSONObject JO = new JSONObject(new String(aResponse));
                                String st = JO.optString("s", "");
                                if (st.equals("1")) {
                                        AlertActivity.startActivity(aActivity, "Login Success");
                                    }
                                }
                            } catch ( Exception e ) {

                            }
                            ILog.d(TAG, "OnComplete - doFacebookLogin");
                            handleLoginRequest(aStatusCode, aResponse, null, aActivity, aListener);
                        }
                    });
                }
            });
        } catch (Exception E) {
            CfgIsdk.LogCfgIsdk("FragmentSwitchAccount EP Failed  E  "  +E );
            Toast.makeText(aActivity, "Please Try Facebook Login Later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Google counterpart of doFacebookLogin. It sends the Google user id and server auth code
     * to the login request, and the alert flag suppresses the listener on failure in the same way.
     */
    public void doGoogleLogin(final Activity aActivity, final BoilerplateAPI boilerplateAPI, final LoginListener aListener)
    {
        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onFail(final int aErrorCode, final String aMessage) {
                boolean f_propermsgerror = true;
                if (CfgIsdk.f_alert_activity) {
                    AlertActivity.startActivity(aActivity, String.valueOf(aMessage));
                    f_propermsgerror = false;
                }
                if (f_propermsgerror) {
                aListener.onLoginComplete(-1, aMessage, null);
                }
            }

            @Override
            public void onLoginComplete(final String aGPUserId, final String aServerAuthCode, final String aEmail, final String aFullName) {
                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity, null);
                }
                RequestFactory.getInstance(aActivity).postGoogleLoginRequest(aGPUserId, aServerAuthCode, aFullName, aEmail, boilerplateAPI, new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                        ILog.d(TAG, "OnComplete - doGoogleLogin");
                        handleLoginRequest(aStatusCode, aResponse, null, aActivity, aListener);
                    }
                });
            }
        });
    }

    /**
     * Binds a username and password to the current account. It uses the guest credentials when the
     * last user was a guest, and the regular ones otherwise.
     */
    public void doBindWithGarvitia(final Activity aActivity, final String aUsername, final String aPassword, final String aExtra, final BoilerplateMain boilerplateMain, final RequestListener aListener)
    {
        String lastToken;
        String lastUserId;
        if (SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()) {
            lastToken = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
            lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
        }
        else {
            lastToken = SharedPreferencesManager.getInstance(aActivity).getLastToken();
            lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
        }

        // boilerplateMain overrides the stored pair only when its userId is non-empty. The token
        // is then taken from it as well, even if that token is empty.
        if (null != boilerplateMain) {
            if (!TextUtils.isEmpty(boilerplateMain.userId)) {
                lastToken = boilerplateMain.token;
                lastUserId = boilerplateMain.userId;
            }
        }
        if (CfgIsdk.f_is_strk_is_auto_register) {
            Loading2Activity.startActivity(aActivity, null);
        }

        RequestFactory.getInstance(aActivity).postBindGarvitiaRequest(lastUserId, lastToken, aUsername, aPassword, aExtra, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doBindWithGarvitia");
                // handleSimpleRequest has already saved any token and id from the reply. The
                // stored username and password are updated next, and the account is marked as no
                // longer a guest and as bound, in that order, before the listener is told.
                if(handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                    SharedPreferencesManager.getInstance(aActivity).setLastUsername(aUsername);
                    SharedPreferencesManager.getInstance(aActivity).setLastPassword(aPassword);
                    SharedPreferencesManager.getInstance(aActivity).setLastUserIsPlayNow(false);
                    SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithGarvitia(true);
                    String message = "Account successfully bound to Garvitia";
                    // The success text depends on the f_playfun_autor flag. The code sent to the
                    // listener is 1 either way.
                    if (CfgIsdk.f_playfun_autor) {
                        message = "Account successfully bound to Playfun";
                    }
                    aListener.onRequestComplete(1, message);
                }
            }
        });
    }

    /**
     * Binds a Facebook identity to the current account. Unlike doFacebookLogin, a Facebook failure
     * always goes straight to the listener with -1 and shows no alert.
     */
    public void doBindWithFacebook(final Activity aActivity, final BoilerplateMain boilerplateMain, final RequestListener aListener)
    {
        FBUtils.doLogin(aActivity, new FBUtils.FBUtilsListener() {
            @Override
            public void onFail(final int aErrorCode, final String aMessage) {
                aListener.onRequestComplete(-1, aMessage);
            }

            @Override
            public void onLoginComplete(final String aFBUserId, final String aToken, final String aEmail, final String aFirstName, final String aLastName, final String aGender, final String aBirthDay) {
                String lastToken = null;
                String lastUserId = null;
                try {
                    SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
                }
                catch ( Exception e ){

                }
                // Picks guest or regular credentials the same way as doBindWithGarvitia. If
                // reading them throws, both values stay null and are sent as null.
                if (SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()) {
                    try {
                        lastToken = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
                        lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
                    } catch (Exception e) {

                    }
                } else {
                    try {
                        lastToken = SharedPreferencesManager.getInstance(aActivity).getLastToken();
                        lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
                    } catch (Exception e) {

                    }
                }
                // A boilerplateMain with a non-empty userId overrides the stored pair.
                if (null != boilerplateMain && !TextUtils.isEmpty(boilerplateMain.userId)) {
                    lastToken = boilerplateMain.token;
                    lastUserId = boilerplateMain.userId;
                }
                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity, null);
                }
                RequestFactory.getInstance(aActivity).postBindFacebookRequest(lastUserId, lastToken, aFBUserId, aToken, aFirstName, aEmail, new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                        ILog.d(TAG, "OnComplete - doBindWithFacebook");
                        // On success only the Facebook-bound flag is set. The guest flag and
                        // stored credentials stay as they are, apart from the token and id saved
                        // by handleSimpleRequest.
                        if(handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                            SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithFacebook(true);
                            aListener.onRequestComplete(1, "Account successfully bound to Facebook");
                        }
                    }
                });
            }
        });
    }

    /**
     * Binds a Google identity to the current account by the same steps as doBindWithFacebook. It
     * sends the Google user id and server auth code, and on success sets the Google-bound flag.
     */
    public void doBindWithGoogle(final Activity aActivity, final BoilerplateMain boilerplateMain, final RequestListener aListener)
    {
        // getClassName_ returns a fixed label, so these log lines carry that label rather than
        // this class's name.
        CfgIsdk.LogCfgIsdk(getClassName_() + " doBindWithGoogle WE 22jn19 ");

        GGUtils.getInstance(aActivity).doLogin(aActivity, new GGUtils.GGUtilsListener() {
            @Override
            public void onFail(final int aErrorCode, final String aMessage) {
                CfgIsdk.LogCfgIsdk(getClassName_() + " doBindWithGoogle onFail ");
                aListener.onRequestComplete(-1, aMessage);
            }

            @Override
            public void onLoginComplete(final String aGPUserId, final String aServerAuthCode, final String aEmail, final String aFullName) {
                String lastToken = null;
                String lastUserId = null;
                CfgIsdk.LogCfgIsdk(getClassName_() + " doBindWithGoogle onLoginComplete ");

                if (SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow()) {
                    lastToken = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
                    lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
                }
                else {
                    lastToken = SharedPreferencesManager.getInstance(aActivity).getLastToken();
                    lastUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
                }

                if (null != boilerplateMain && !TextUtils.isEmpty(boilerplateMain.userId)) {
                    lastToken = boilerplateMain.token;
                    lastUserId = boilerplateMain.userId;
                }
                if (CfgIsdk.f_is_strk_is_auto_register) {
                    Loading2Activity.startActivity(aActivity, null);
                }
                RequestFactory.getInstance(aActivity).postBindGoogleRequest(lastUserId, lastToken, aGPUserId, aServerAuthCode, aFullName, aEmail, new RequestFactory.MOkHttpListener() {
                    @Override
                    public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                        ILog.d(TAG, "OnComplete - doBindWithGoogle");
                        if(handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                            SharedPreferencesManager.getInstance(aActivity).setLastUserIsBoundWithGoogle(true);
                            aListener.onRequestComplete(1, "Account successfully bound to Google");
                        }
                    }
                });
            }
        });
    }

    /**
     * Asks the server to send a password reset for aEmail. Any token or id in the reply is saved
     * by handleSimpleRequest before the success message goes out.
     */
    public void doForgotPassword(final Activity aActivity, final String aEmail, final RequestListener aListener)
    {
        RequestFactory.getInstance(aActivity).postForgotPasswordRequest(aEmail, new RequestFactory.MOkHttpListener() {
            @Override
            public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                if (handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                    aListener.onRequestComplete(1, "Password reset email sent");
                }
            }
        });
    }

    /**
     * Logs out the last regular user. The stored token and user id are captured and then cleared
     * before any request is sent, so they stay cleared even if the server call fails.
     */
    public void doLogout(final Activity aActivity, final RequestListener aListener)
    {
        try {
            String sharedToken = SharedPreferencesManager.getInstance(aActivity).getLastToken();
            String sharedUserId = SharedPreferencesManager.getInstance(aActivity).getLastUserId();
            SharedPreferencesManager.getInstance(aActivity).isLastUserPlayNow();
            try {
                SharedPreferencesManager.getInstance(aActivity).setLastToken("");
                SharedPreferencesManager.getInstance(aActivity).setLastUserId("");
            } catch (Exception e) {

            }
            // The guest id is compared with the captured user id. On a match, success is reported
            // without a server request, and the stored guest token and id are kept so a later
            // guest login can reuse them.
            String sharedGuestUserId = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowUserId();
            String sharedGuestToken = SharedPreferencesManager.getInstance(aActivity).getLastPlayNowToken();
            try {
                // Guest accounts are not logged out on the server
                if (sharedUserId.equals(sharedGuestUserId)) {
                    Log.v("/b/", "Logout Disabled");
                    aListener.onRequestComplete(1, "Successfully logged out");
                    return;
                }
            } catch ( Exception e ) {

            }
            // Regular users are logged out on the server with the captured credentials. An
            // exception anywhere in this method is swallowed, and the listener is not called in
            // that case.
            RequestFactory.getInstance(aActivity).postLogoutRequest(sharedUserId, sharedToken, new RequestFactory.MOkHttpListener() {
                @Override
                public void OnOkComplete(int aStatusCode, byte[] aResponse) {
                    ILog.d(TAG, "OnComplete - doRegisterGarvitia");
                    if (handleSimpleRequest(aStatusCode, aResponse, null, aActivity, aListener)) {
                        aListener.onRequestComplete(1, "Successfully logged out");
                    }
                }
            });

        } catch ( Exception e ) {

        }
    }

    /**
     * Validates a session-check reply without storing anything. Each failure (a validation
     * message, an unparsable body, status 0 or no account) returns silently. Only a usable account
     * reaches the listener, with code 1.
     */
    private void handleCheckLoginRequest(int aStatusCode, byte[] aResponse, Activity aActivity, LoginListener aListener)
    {
        ILog.d(TAG, "OnComplete - handleLoginRequest");
        String message = Util.validateResponse(aActivity, aStatusCode, aResponse);

        if(message != null)
            return;


        LoginResponse authResponse = ResponseParser.ToResponse(aResponse, LoginResponse.class);
        if(authResponse == null)
        {
            ILog.d(TAG, "authResponse is null");
            return;
        }
        ILog.d(TAG, "handleLoginRequest::OnComplete - status: " + authResponse.getStatus());

        // Only status 0 counts as failure. Any other status value goes on to build the account.
        if(authResponse.getStatus() == 0)
            return;

        Account account = authResponse.toAccount();

        if(account == null)
            return;

        ILog.d(TAG, "handleLoginRequest::OnComplete - account.id: " + account.getId());

        ILog.d(TAG, "handleLoginRequest::OnComplete - finishing");

        aListener.onLoginComplete(1, null, account);
    }

    /**
     * Turns a login-style reply into a stored account and one listener call. Failures are reported
     * with -1 and a message. Success saves the account and reports 1.
     */
    public void handleLoginRequest(int aStatusCode, byte[] aResponse, String aPassword, Activity aActivity, LoginListener aListener)
    {
        // The reply's "bo" field is saved to a CfgIsdk preference before any validation, so it is
        // written even for error replies. It becomes an empty string when the field is absent, and
        // nothing is written when the body is not JSON.
        try {
            // Store the binding state reported in the response
            JSONObject jo = new JSONObject(new String(aResponse));
            String st = jo.optString("bo", "");
            CfgIsdk.setget_preference_str(st, aActivity, CfgIsdk.set_id, "binding73273oppo");

        } catch (Exception e) {

        }
        // f_propermsgerror is never changed in this method, so a validation message is always
        // passed on.
        boolean f_propermsgerror = true;
        String errormsg = "";
        if (CfgIsdk.f_login_activity) {
            errormsg = "AccountManager handleLoginRequest ECS" + "Failed Ready";
            CfgIsdk.LogCfgIsdk(errormsg);
        }

        ILog.d(TAG, "OnComplete - handleLoginRequest");
        // A non-null result from Util.validateResponse is treated as the error text and ends
        // handling here.
        String message = Util.validateResponse(aActivity, aStatusCode, aResponse);

        if(message != null) {
            if (f_propermsgerror) {
                aListener.onLoginComplete(-1, message, null);
            }
            return;
        }

        LoginResponse authResponse = ResponseParser.ToResponse(aResponse, LoginResponse.class);
        if(authResponse == null)
        {
            ILog.d(TAG, "authResponse is null");
            aListener.onLoginComplete(-1, aActivity.getString(R.string.connection_failed), null);
            return;
        }
        ILog.d(TAG, "handleLoginRequest::OnComplete - status: " + authResponse.getStatus());

        // With status 0, the server's error message is used when present, and the generic
        // connection_failed text otherwise.
        if(authResponse.getStatus() == 0)
        {
            ErrorDataResponse errorDataResponse = authResponse.getErrorDataResponse();

            if(errorDataResponse == null)
                aListener.onLoginComplete(-1, aActivity.getString(R.string.connection_failed), null);
            else
                aListener.onLoginComplete(-1, errorDataResponse.getMessage(), null);

            return;
        }

        Account account = authResponse.toAccount();

        if(account == null) {
            aListener.onLoginComplete(-1, aActivity.getString(R.string.connection_failed), null);
            return;
        }

        ILog.d(TAG, "handleLoginRequest::OnComplete - account.id: " + account.getId());

        ILog.d(TAG, "handleLoginRequest::OnComplete - finishing");

        // The password is attached before saving, so flows that pass null, such as guest and
        // social logins, store an account with a null password.
        account.setPassword(aPassword);

        // The account is saved and the device update is logged before the listener runs. Listeners
        // can therefore read the new last account right away.
        SharedPreferencesManager.getInstance(aActivity).setLastAccount(account);
        LogManager.getInstance().doLogDeviceUpdate(aActivity);
        if (CfgIsdk.f_login_activity) {
            errormsg = "AccountManager handleLoginRequest ECS" + "Success";
            CfgIsdk.LogCfgIsdk(errormsg);
        }
        aListener.onLoginComplete(1, null, account);
    }
    
    /**
     * Runs the same validation chain as handleLoginRequest, but the listener is only called on
     * failure. It returns true on success, and the caller must then send its own success message.
     * A true result therefore always means the caller still owes the listener a call.
     */
    public boolean handleSimpleRequest(int aStatusCode, byte[] aResponse, String aPassword, Activity aActivity, RequestListener aListener)
    {
        ILog.d(TAG, "OnComplete - handleSimpleRequest");
        String message = Util.validateResponse(aActivity, aStatusCode, aResponse);

        if(message != null)
        {
            aListener.onRequestComplete(-1, message);
            return false;
        }

        LoginResponse authResponse = ResponseParser.ToResponse(aResponse, LoginResponse.class);
        if(authResponse == null)
        {
            ILog.d(TAG, "authResponse is null");
            aListener.onRequestComplete(-1, aActivity.getString(R.string.connection_failed));
            return false;
        }
        ILog.d(TAG, "handleSimpleRequest::OnComplete - status: " + authResponse.getStatus());

        if(authResponse.getStatus() == 0)
        {
            ErrorDataResponse errorDataResponse = authResponse.getErrorDataResponse();

            if(errorDataResponse == null)
                aListener.onRequestComplete(-1, aActivity.getString(R.string.connection_failed));
            else
                aListener.onRequestComplete(-1, errorDataResponse.getMessage());

            return false;
        }

        Account account = authResponse.toAccount();

        if(account == null) {
            aListener.onRequestComplete(-1, aActivity.getString(R.string.connection_failed));
            return false;
        }

        ILog.d(TAG, "OnComplete - finishing");

        // Token and id are each saved only when non-empty. A reply that has an account but an
        // empty token keeps the previously stored token, while a non-empty id is still saved.
        if (account.getToken() != null && !account.getToken().isEmpty())
            SharedPreferencesManager.getInstance(aActivity).setLastToken(account.getToken());
        if (account.getId()  != null && !account.getId().isEmpty())
            SharedPreferencesManager.getInstance(aActivity).setLastUserId(account.getId());

        return true;
    }

    /**
     * Forwards the Activity start to the Google helper.
     */
    public void onStart(Activity aActivity)
    {
        ILog.d(TAG, "onStart");
        GGUtils.getInstance(aActivity).onStart();
    }

    /**
     * Forwards the Activity stop to the Google helper.
     */
    public void onStop(Activity aActivity)
    {
        ILog.d(TAG, "onStop");
        GGUtils.getInstance(aActivity).onStop();
    }

    /**
     * Drops the singleton so the next getInstance builds a new manager. Callbacks still pending
     * keep using the old one.
     */
    public void onDestroy()
    {
        mSingletonInstance = null;
    }

    /**
     * Every result is passed to both FBUtils and GGUtils. This method does no filtering by request
     * code.
     */
    public void onActivityResult(Activity aActivity, int requestCode, int resultCode, Intent data) {
        CfgIsdk.LogCfgIsdk("requestCode " + requestCode);
        CfgIsdk.LogCfgIsdk("resultCode " + resultCode);
        CfgIsdk.LogCfgIsdk("data " + data);
        CfgIsdk.LogCfgIsdk("AccountManager  onActivityResult JALAN  ");
        FBUtils.onActivityResult(requestCode, resultCode, data);
        
        GGUtils.getInstance(aActivity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A fixed label used only in the doBindWithGoogle log lines.
     */
    String getClassName_() {
        return "FragmentBindAccount";
    }
}
