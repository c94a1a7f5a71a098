/*
 * Starts Google Sign-In for an activity result and turns the answer into the user's id, a server
 * auth code, an email and a display name. One GoogleSignInClient, built from the web client id
 * with email and server-code requests, is kept in a singleton. doLogin stores the listener. The
 * host activity must then pass its results to onActivityResult, which answers only the sign-in
 * request code, and at most once per doLogin.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;
import android.content.Intent;

import com.garvitia.android.R;
import com.garvitia.android.common.ILog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

import custom.CfgIsdk;

/**
 * Google Sign-In with a server auth code for the API. The host activity must hand its
 * onActivityResult to onActivityResult here.
 */
public class GGUtils {
    private static final String TAG = "Indo.GG";
    /**
     * The request code that ties the started sign-in intent to its result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;
    private static GGUtils mSingletonInstance;
    private final GoogleSignInClient mGoogleSignInClient;
    private GGUtilsListener mListener;

    public interface GGUtilsListener {
        void onFail(int aErrorCode, String aMessage);

        void onLoginComplete(String aGPUserId, String aServerAuthCode, String aEmail, String aFullName);
    }

    private GGUtils(Activity aActivity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(aActivity.getString(R.string.google_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(aActivity.getApplicationContext(), options);
    }

    /**
     * The first Activity's application context builds the client; later calls ignore their
     * argument.
     */
    public static GGUtils getInstance(Activity aActivity) {
        if (mSingletonInstance == null)
            mSingletonInstance = new GGUtils(aActivity);
        return mSingletonInstance;
    }

    public void doLogin(Activity aActivity, GGUtilsListener aListener) {
        mListener = aListener;
        try {
            aActivity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        } catch (Exception e) {
            ILog.d(TAG, "doLogin: " + e);
            // Clearing the listener keeps a later stray result from answering this failed attempt.
            mListener = null;
            aListener.onFail(-1, CfgIsdk.str_google_connection_failed);
        }
    }

    // GoogleSignInClient keeps no connection open, so the activity's start and stop only log.
    public void onStart() {
        ILog.d(TAG, "onStart");
    }

    public void onStop() {
        ILog.d(TAG, "onStop");
    }

    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        if (aRequestCode != RC_SIGN_IN || mListener == null) {
            return;
        }
        GGUtilsListener listener = mListener;
        // The listener is cleared before it is called, so a second result for the same request is
        // ignored, and the listener may start a new login from inside its callback.
        mListener = null;
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(aData).getResult(ApiException.class);
            listener.onLoginComplete(account.getId(), account.getServerAuthCode(), account.getEmail(), account.getDisplayName());
        } catch (ApiException e) {
            ILog.d(TAG, "Sign-in failed, status " + e.getStatusCode());
            // The ApiException status code, such as the one for a cancelled sign-in, is passed on
            // as the error code with a fixed message.
            listener.onFail(e.getStatusCode(), CfgIsdk.str_cant_login_google);
        } catch (Exception e) {
            ILog.d(TAG, "Sign-in result unreadable: " + e);
            listener.onFail(-1, CfgIsdk.str_cant_read_google_login);
        }
    }
}
