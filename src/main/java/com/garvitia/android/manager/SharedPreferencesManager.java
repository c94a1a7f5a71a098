/*
 * Wraps one private SharedPreferences file that holds the session: the last account's ids, tokens,
 * username and flags, a separate guest account, a pending purchase stored as JSON, and reads of
 * the last push ids. Every write is a synchronous commit. setLastAccount writes all account keys
 * in one commit, so they change together. Keys that were never written read as "" or false, and
 * isUserLoggedIn relies on that. The instance is a lazily built singleton.
 */
package com.garvitia.android.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvitia.android.common.ILog;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Payment;

import custom.BoilerplateMain;

import org.json.JSONObject;

/**
 * The persisted session: the last user, the guest (play-now) account, the bound flags and the
 * Google Play payment that still waits for its consume.
 */
public class SharedPreferencesManager {
    private static final String TAG = "Indo.SPM";
    private static final String PREFERENCES_NAME = "sdk_session";

    private static final String LAST_USER_ID = "last_user_id";
    private static final String LAST_TOKEN = "last_token";
    private static final String LAST_SECURITY_TOKEN = "last_security_token";
    private static final String LAST_USERNAME = "last_username";
    private static final String LAST_PASSWORD = "last_password";
    private static final String LAST_PLAY_NOW_USER_ID = "last_play_now_user_id";
    private static final String LAST_PLAY_NOW_TOKEN = "last_play_now_token";
    private static final String LAST_USER_IS_PLAY_NOW = "last_user_is_play_now";
    private static final String LAST_USER_BOUND_FACEBOOK = "last_user_bound_facebook";
    private static final String LAST_USER_BOUND_GOOGLE = "last_user_bound_google";
    private static final String LAST_USER_BOUND_GARVITIA = "last_user_bound_garvitia";
    private static final String UNCONSUMED_PAYMENT = "unconsumed_payment";
    private static final String LAST_PUSH_ADS_ID = "last_push_ads_id";
    private static final String LAST_PUSH_IMAGE_URL = "last_push_image_url";

    /**
     * Holds no Context, only the SharedPreferences taken from the application context, so keeping
     * it static does not hold on to an activity.
     */
    public static SharedPreferencesManager mSingletonInstance;
    private final SharedPreferences mPreferences;

    private SharedPreferencesManager(Context aContext) {
        mPreferences = getPreferences(aContext);
    }

    /**
     * Later calls ignore aContext, because the first call already fixed the preferences file.
     */
    public static SharedPreferencesManager getInstance(Context aContext) {
        if (mSingletonInstance == null) {
            mSingletonInstance = new SharedPreferencesManager(aContext);
        }
        return mSingletonInstance;
    }

    private static SharedPreferences getPreferences(Context aContext) {
        // Going through the application context gives the same named file whichever component
        // asks. MODE_PRIVATE keeps the file readable only by this app.
        return aContext.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String aKey) {
        // Absent keys read as "", never null. putString with a null value removes the key, so a
        // null that was stored also reads back as "".
        return mPreferences.getString(aKey, "");
    }

    private void putString(String aKey, String aValue) {
        // commit() writes to disk synchronously on the calling thread, and its boolean result is
        // dropped here.
        mPreferences.edit().putString(aKey, aValue).commit();
    }

    private void putBoolean(String aKey, boolean aValue) {
        mPreferences.edit().putBoolean(aKey, aValue).commit();
    }

    public String getLastUserId() {
        return getString(LAST_USER_ID);
    }

    public void setLastUserId(String aUserId) {
        putString(LAST_USER_ID, aUserId);
    }

    public String getLastToken() {
        return getString(LAST_TOKEN);
    }

    public void setLastToken(String aToken) {
        putString(LAST_TOKEN, aToken);
    }

    public String getLastSecurityToken() {
        return getString(LAST_SECURITY_TOKEN);
    }

    public String getLastUsername() {
        return getString(LAST_USERNAME);
    }

    public void setLastUsername(String aUsername) {
        putString(LAST_USERNAME, aUsername);
    }

    public String getLastPassword() {
        return getString(LAST_PASSWORD);
    }

    /**
     * The password is not kept: only the username prefills the login screen. This drops one kept
     * before.
     */
    public void setLastPassword(String aPassword) {
        putString(LAST_PASSWORD, "");
    }

    public String getLastPlayNowUserId() {
        return getString(LAST_PLAY_NOW_USER_ID);
    }

    public String getLastPlayNowToken() {
        return getString(LAST_PLAY_NOW_TOKEN);
    }

    public void setLastPlayNowToken(String aToken) {
        putString(LAST_PLAY_NOW_TOKEN, aToken);
    }

    public boolean isLastUserPlayNow() {
        return mPreferences.getBoolean(LAST_USER_IS_PLAY_NOW, false);
    }

    public void setLastUserIsPlayNow(boolean aIsPlayNow) {
        putBoolean(LAST_USER_IS_PLAY_NOW, aIsPlayNow);
    }

    public boolean isLastUserBoundWithFacebook() {
        return mPreferences.getBoolean(LAST_USER_BOUND_FACEBOOK, false);
    }

    public void setLastUserIsBoundWithFacebook(boolean aIsBound) {
        putBoolean(LAST_USER_BOUND_FACEBOOK, aIsBound);
    }

    public boolean isLastUserBoundWithGoogle() {
        return mPreferences.getBoolean(LAST_USER_BOUND_GOOGLE, false);
    }

    public void setLastUserIsBoundWithGoogle(boolean aIsBound) {
        putBoolean(LAST_USER_BOUND_GOOGLE, aIsBound);
    }

    public boolean isLastUserBoundWithGarvitia() {
        return mPreferences.getBoolean(LAST_USER_BOUND_GARVITIA, false);
    }

    public void setLastUserIsBoundWithGarvitia(boolean aIsBound) {
        putBoolean(LAST_USER_BOUND_GARVITIA, aIsBound);
    }

    /**
     * Stores the account as the last user. A play-now (guest) account is also kept as the guest,
     * so the next guest login reads it again instead of creating a new one.
     */
    public void setLastAccount(Account aAccount) {
        // All keys go into one editor and one commit, so the last user, token and flags never mix
        // data from two accounts. The password is blanked on every account change. Each flag is
        // true only when its int getter returns exactly 1; 0, 2 or any other value stores false.
        SharedPreferences.Editor editor = mPreferences.edit()
                .putString(LAST_USER_ID, aAccount.getId())
                .putString(LAST_TOKEN, aAccount.getToken())
                .putString(LAST_SECURITY_TOKEN, aAccount.getSecurityToken())
                .putString(LAST_USERNAME, aAccount.getUsername())
                .putString(LAST_PASSWORD, "")
                .putBoolean(LAST_USER_IS_PLAY_NOW, aAccount.getIsPlayNow() == 1)
                .putBoolean(LAST_USER_BOUND_FACEBOOK, aAccount.getIsBoundToFacebook() == 1)
                .putBoolean(LAST_USER_BOUND_GOOGLE, aAccount.getIsBoundToGoogle() == 1)
                .putBoolean(LAST_USER_BOUND_GARVITIA, aAccount.getIsBoundToGarvitia() == 1);
        // A non-guest login leaves the guest keys untouched, so a later guest login still finds
        // the guest id and token.
        if (aAccount.getIsPlayNow() == 1) {
            editor.putString(LAST_PLAY_NOW_USER_ID, aAccount.getId())
                    .putString(LAST_PLAY_NOW_TOKEN, aAccount.getToken());
        }
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        // Both the id and the token must be non-empty. For example, an account saved with a null
        // token has that key removed, so the user reads as logged out.
        return !getLastUserId().isEmpty() && !getLastToken().isEmpty();
    }

    /**
     * Keeps the payment until its purchase is consumed: every string field and the vendor
     * reference of its BoilerplateMain_, nothing else of that object.
     */
    public void setUnconsumedPayment(Payment aPayment) {
        try {
            JSONObject json = new JSONObject();
            // JSONObject.put with a null value removes the name, so null fields are left out of
            // the record and come back as null on read.
            json.put("UserId", aPayment.getUserId());
            json.put("GameOrderId", aPayment.getGameOrderId());
            json.put("ServerId", aPayment.getServerId());
            json.put("ServerName", aPayment.getServerName());
            json.put("CharacterLevel", aPayment.getCharacterLevel());
            json.put("CharacterId", aPayment.getCharacterId());
            json.put("InGameName", aPayment.getInGameName());
            json.put("GoodsId", aPayment.getGoodsId());
            json.put("GoodsName", aPayment.getGoodsName());
            json.put("CustomParameters", aPayment.getCustomParameters());
            json.put("VendorId", aPayment.getVendorId());
            json.put("Sku", aPayment.getSku());
            json.put("OrderId", aPayment.getOrderId());
            json.put("PurchaseToken", aPayment.getPurchaseToken());
            json.put("PurchaseDate", aPayment.getPurchaseDate());
            // When BoilerplateMain_ is null the "r" key is absent, and getUnconsumedPayment then
            // leaves that field as a new Payment has it.
            if (aPayment.BoilerplateMain_ != null) {
                json.put("r", aPayment.BoilerplateMain_.sReference);
            }
            // Overwrites any payment stored before, so only one pending payment is kept at a time.
            putString(UNCONSUMED_PAYMENT, json.toString());
        } catch (Exception e) {
            // On failure nothing is written, and any earlier stored payment stays in place.
            ILog.e(TAG, "Can't store the unconsumed payment: " + e);
        }
    }

    /**
     * The stored payment, or null when there is none.
     */
    public Payment getUnconsumedPayment() {
        String stored = getString(UNCONSUMED_PAYMENT);
        // The "" default marks "no payment", which is also the state that clearUnconsumedPayment
        // leaves behind.
        if (stored.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(stored);
            Payment payment = new Payment();
            // The null fallback turns a key left out at store time back into null instead of "".
            payment.setUserId(json.optString("UserId", null));
            payment.setGameOrderId(json.optString("GameOrderId", null));
            payment.setServerId(json.optString("ServerId", null));
            payment.setServerName(json.optString("ServerName", null));
            payment.setCharacterLevel(json.optString("CharacterLevel", null));
            payment.setCharacterId(json.optString("CharacterId", null));
            payment.setInGameName(json.optString("InGameName", null));
            payment.setGoodsId(json.optString("GoodsId", null));
            payment.setGoodsName(json.optString("GoodsName", null));
            payment.setCustomParameters(json.optString("CustomParameters", null));
            payment.setVendorId(json.optString("VendorId", null));
            payment.setSku(json.optString("Sku", null));
            payment.setOrderId(json.optString("OrderId", null));
            payment.setPurchaseToken(json.optString("PurchaseToken", null));
            payment.setPurchaseDate(json.optString("PurchaseDate", null));
            // BoilerplateMain_ is created only when "r" was stored; its reference then defaults to
            // "" if unreadable.
            if (json.has("r")) {
                payment.BoilerplateMain_ = BoilerplateMain.init();
                payment.BoilerplateMain_.sReference = json.optString("r", "");
            }
            return payment;
        } catch (Exception e) {
            // A corrupted record gives null, the same as no record, and it stays stored until
            // clearUnconsumedPayment removes it.
            ILog.e(TAG, "Can't read the unconsumed payment: " + e);
            return null;
        }
    }

    /**
     * The stored payment record as text ("" when there is none), for diagnostics.
     */
    public String getUnconsumedPaymentTest() {
        String stored = getString(UNCONSUMED_PAYMENT);
        ILog.d(TAG, "Unconsumed payment: " + stored);
        return stored;
    }

    public void clearUnconsumedPayment() {
        // Removing the key makes getUnconsumedPayment return null and getUnconsumedPaymentTest
        // return "".
        mPreferences.edit().remove(UNCONSUMED_PAYMENT).commit();
    }

    /**
     * Static and not tied to the singleton, so it works before getInstance has run. This class
     * only reads these two push keys and never writes them.
     */
    public static String getLastPushAdsId(Context aContext) {
        return getPreferences(aContext).getString(LAST_PUSH_ADS_ID, "");
    }

    public static String getLastPushImageUrl(Context aContext) {
        return getPreferences(aContext).getString(LAST_PUSH_IMAGE_URL, "");
    }
}
