package com.nearme.game.sdk.common.model.biz;

/**
 * Stand-in for the OPPO game SDK's pay order (see GameCenterSDK).
 */
public class PayInfo {

    private String mOrder;
    private String mAttach;
    private int mAmount;
    private String mProductName;
    private String mProductDesc;
    private int mType;
    private String mCountryCode;
    private String mCurrency;
    private String mCallbackUrl;

    public PayInfo(String order, String attach, int amount) {
        mOrder = order;
        mAttach = attach;
        mAmount = amount;
    }

    public void setOrder(String order) {
        mOrder = order;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductDesc(String productDesc) {
        mProductDesc = productDesc;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setCallbackUrl(String callbackUrl) {
        mCallbackUrl = callbackUrl;
    }
}
