package com.android.billingclient.api;

/** Stand-in for Play Billing 1.x (see BillingClient): the item a purchase flow is for. */
public class BillingFlowParams {
    private final String mSku;

    private BillingFlowParams(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mSku;

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        public Builder setType(@BillingClient.SkuType String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku);
        }
    }
}
