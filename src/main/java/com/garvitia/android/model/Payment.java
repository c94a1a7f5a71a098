/*
 * A plain bean with no constructor logic: every String field is null until its setter runs.
 * Getters return exactly what was set, with no checks or conversion. Callers fill it in stages, so
 * a getter called before its setter yields null.
 */
package com.garvitia.android.model;

import custom.BoilerplateMain;

/**
 * One top-up: the game's order details and, once Google Play has answered, the purchase.
 */
public class Payment {
    /** Carries the vendor reference (sReference) that is posted with the payment. */
    public BoilerplateMain BoilerplateMain_;

    /**
     * All ids are kept as Strings, even the numeric-looking character level, so no number range or
     * parsing applies here.
     */
    private String mUserId;
    private String mGameOrderId;
    private String mServerId;
    private String mServerName;
    private String mCharacterLevel;
    private String mCharacterId;
    private String mInGameName;
    private String mGoodsId;
    private String mGoodsName;
    /**
     * One opaque String, not a map; any encoding inside it is up to the caller.
     */
    private String mCustomParameters;
    private String mVendorId;
    /**
     * The SKU and the purchase fields below are plain Strings as well. The purchase date is stored
     * as given and is never parsed into a time.
     */
    private String mSku;
    private String mOrderId;
    private String mPurchaseToken;
    private String mPurchaseDate;

    /**
     * Setters take null or empty values as they are and replace any earlier value.
     */
    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String aUserId) {
        mUserId = aUserId;
    }

    public String getGameOrderId() {
        return mGameOrderId;
    }

    public void setGameOrderId(String aGameOrderId) {
        mGameOrderId = aGameOrderId;
    }

    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String aServerId) {
        mServerId = aServerId;
    }

    public String getServerName() {
        return mServerName;
    }

    public void setServerName(String aServerName) {
        mServerName = aServerName;
    }

    public String getCharacterLevel() {
        return mCharacterLevel;
    }

    public void setCharacterLevel(String aCharacterLevel) {
        mCharacterLevel = aCharacterLevel;
    }

    public String getCharacterId() {
        return mCharacterId;
    }

    public void setCharacterId(String aCharacterId) {
        mCharacterId = aCharacterId;
    }

    public String getInGameName() {
        return mInGameName;
    }

    public void setInGameName(String aInGameName) {
        mInGameName = aInGameName;
    }

    public String getGoodsId() {
        return mGoodsId;
    }

    public void setGoodsId(String aGoodsId) {
        mGoodsId = aGoodsId;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public void setGoodsName(String aGoodsName) {
        mGoodsName = aGoodsName;
    }

    public String getCustomParameters() {
        return mCustomParameters;
    }

    public void setCustomParameters(String aCustomParameters) {
        mCustomParameters = aCustomParameters;
    }

    public String getVendorId() {
        return mVendorId;
    }

    public void setVendorId(String aVendorId) {
        mVendorId = aVendorId;
    }

    public String getSku() {
        return mSku;
    }

    public void setSku(String aSku) {
        mSku = aSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String aOrderId) {
        mOrderId = aOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public void setPurchaseToken(String aPurchaseToken) {
        mPurchaseToken = aPurchaseToken;
    }

    public String getPurchaseDate() {
        return mPurchaseDate;
    }

    public void setPurchaseDate(String aPurchaseDate) {
        mPurchaseDate = aPurchaseDate;
    }
}
