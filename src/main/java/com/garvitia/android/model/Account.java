/*
 * Holds one account read once from a JSON object. The constructor copies each short key into a
 * field, and the getters return the values unchanged. setPassword is the only way to change a
 * value later.
 */
package com.garvitia.android.model;

import org.json.JSONObject;

/**
 * A user account as the API returns it at the top level of a login-type answer. Missing keys
 * give "" or 0.
 */
public class Account {
    private String mId;
    private String mToken;
    private String mSecurityToken;
    private String mUsername;
    private String mPassword;
    private String mName;
    private String mEmail;
    private String mCountry;
    private String mPhoneNumber;
    private String mBirthdate;
    private String mGender;
    /**
     * The five int fields keep whatever number the server sent; nothing limits them to 0 or 1.
     */
    private int mIsSecured;
    private int mIsPlayNow;
    private int mIsBoundToFacebook;
    private int mIsBoundToGoogle;
    private int mIsBoundToGarvitia;

    /**
     * optString and optInt never throw on an absent key. optInt also turns a numeric string such
     * as "1" into 1, and gives 0 for a value that is not a number.
     */
    public Account(JSONObject aJson) {
        // The keys are the API's short names, so a renamed key quietly yields the default instead
        // of an error.
        mId = aJson.optString("i", "");
        mToken = aJson.optString("tk", "");
        mSecurityToken = aJson.optString("sk", "");
        mUsername = aJson.optString("u", "");
        mName = aJson.optString("n", "");
        mEmail = aJson.optString("e", "");
        mCountry = aJson.optString("ct", "");
        mPhoneNumber = aJson.optString("ph", "");
        mBirthdate = aJson.optString("bd", "");
        mGender = aJson.optString("gd", "");
        mIsSecured = aJson.optInt("sc", 0);
        mIsPlayNow = aJson.optInt("pn", 0);
        mIsBoundToFacebook = aJson.optInt("bf", 0);
        mIsBoundToGoogle = aJson.optInt("bg", 0);
        mIsBoundToGarvitia = aJson.optInt("bi", 0);
    }

    public String getId() {
        return mId;
    }

    public String getToken() {
        return mToken;
    }

    public String getSecurityToken() {
        return mSecurityToken;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * Stays null until setPassword runs, because the constructor reads no password key.
     */
    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String aPassword) {
        mPassword = aPassword;
    }

    public String getName() {
        return mName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getBirthdate() {
        return mBirthdate;
    }

    public String getGender() {
        return mGender;
    }

    public int getIsSecured() {
        return mIsSecured;
    }

    public int getIsPlayNow() {
        return mIsPlayNow;
    }

    public int getIsBoundToFacebook() {
        return mIsBoundToFacebook;
    }

    public int getIsBoundToGoogle() {
        return mIsBoundToGoogle;
    }

    public int getIsBoundToGarvitia() {
        return mIsBoundToGarvitia;
    }
}
