/*
 * Runs a Facebook login in two async steps: the LoginManager dialog with email and public_profile
 * read permissions, then a Graph "me" request for the profile. A cancel or a failure in either
 * step reaches onFail with -1, and success reaches onLoginComplete. The dialog's result comes back
 * through the host activity's onActivityResult, which reaches the callback registered by the
 * latest doLogin only through the static CallbackManager.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.garvitia.android.common.ILog;

import custom.CfgIsdk;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * Facebook login: the login dialog, then the user's profile from the Graph API. The host
 * activity must hand its onActivityResult to onActivityResult here.
 */
public class FBUtils {
    private static final String TAG = "Indo.FB";
    private static final String PROFILE_FIELDS = "id,email,first_name,last_name,gender,birthday";
    /**
     * Replaced on every doLogin. It is null until the first one, so an onActivityResult that comes
     * before any login does nothing.
     */
    private static CallbackManager mCallbackManager;

    public interface FBUtilsListener {
        void onFail(int aErrorCode, String aMessage);

        void onLoginComplete(String aFBUserId, String aToken, String aEmail, String aFirstName, String aLastName, String aGender, String aBirthDay);
    }

    public static void doLogin(Activity aActivity, final FBUtilsListener aListener) {
        if (!FacebookSdk.isInitialized()) {
            // Initializes the SDK with the application context if it is not yet initialized,
            // before any LoginManager call.
            FacebookSdk.sdkInitialize(aActivity.getApplicationContext());
        }
        mCallbackManager = CallbackManager.Factory.create();
        // Registers on the shared LoginManager with the new CallbackManager, so results reach the
        // listener passed to this call.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult aLoginResult) {
                ILog.d(TAG, "onSuccess - doLogin");
                readProfile(aLoginResult.getAccessToken(), aListener);
            }

            @Override
            public void onCancel() {
                aListener.onFail(-1, CfgIsdk.str_facebook_login_canceled);
            }

            @Override
            public void onError(FacebookException aError) {
                ILog.d(TAG, "onError - doLogin: " + aError.getMessage());
                aListener.onFail(-1, aError.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(aActivity, Arrays.asList("email", "public_profile"));
    }

    private static void readProfile(final AccessToken aAccessToken, final FBUtilsListener aListener) {
        GraphRequest request = GraphRequest.newMeRequest(aAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject aProfile, GraphResponse aResponse) {
                // A null profile means the Graph request failed. The error detail goes only to the
                // log, and the listener gets a fixed message.
                if (aProfile == null) {
                    ILog.d(TAG, "readProfile failed: " + aResponse.getError());
                    aListener.onFail(-1, CfgIsdk.str_failed_get_data_facebook);
                    return;
                }
                // The id falls back to the token's user id when "id" is missing. The other fields
                // become "" when absent; for example, with no email granted, aEmail is "".
                aListener.onLoginComplete(aProfile.optString("id", aAccessToken.getUserId()), aAccessToken.getToken(), aProfile.optString("email"),
                        aProfile.optString("first_name"), aProfile.optString("last_name"), aProfile.optString("gender"), aProfile.optString("birthday"));
            }
        });
        Bundle parameters = new Bundle();
        // Asks for exactly the six fields that onCompleted reads, instead of the request's default
        // fields.
        parameters.putString("fields", PROFILE_FIELDS);
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(aRequestCode, aResultCode, aData);
        }
    }
}
