package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing 1.x (see BillingClient): an in-app purchase. */
public class Purchase {
    private final String mSku;
    private final String mOrderId;
    private final String mPurchaseToken;
    private final long mPurchaseTime;

    Purchase(String sku, String orderId, String purchaseToken, long purchaseTime) {
        mSku = sku;
        mOrderId = orderId;
        mPurchaseToken = purchaseToken;
        mPurchaseTime = purchaseTime;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public static class PurchasesResult {
        private final int mResponseCode;
        private final List<Purchase> mPurchasesList;

        PurchasesResult(@BillingClient.BillingResponse int responseCode, List<Purchase> purchasesList) {
            mResponseCode = responseCode;
            mPurchasesList = purchasesList;
        }

        public @BillingClient.BillingResponse int getResponseCode() {
            return mResponseCode;
        }

        public List<Purchase> getPurchasesList() {
            return mPurchasesList;
        }
    }
}
