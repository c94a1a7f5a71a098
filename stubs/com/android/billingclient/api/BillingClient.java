package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Play Billing Library 1.x (com.android.billingclient:billing), which is not
 * served in a form the code can call. No store is reached: a purchase flow ends unpaid
 * (USER_CANCELED) and no SKU details are known. Only a test may set paidForTests; a purchase
 * flow then makes a real purchase (sku, order id, token, time) that stays owned until consumed.
 * Only a test may fill skuDetailsForTests, the catalogue that details queries then answer from.
 * Answers arrive on the main thread, as the library's do.
 */
public class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** Test hook: when true, a purchase flow is paid. Only tests set it. */
    public static boolean paidForTests = false;

    /** Test hook: the items the store knows. Only tests fill it. */
    public static final List<SkuDetails> skuDetailsForTests = new ArrayList<>();

    private static final List<Purchase> sOwnedPurchases = new ArrayList<>();
    private static int sOrderCount = 0;

    private final PurchasesUpdatedListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails each : skuDetailsForTests) {
            if (params.mSkusList.contains(each.getSku())) {
                details.add(each);
            }
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResponse.OK, details);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int responseCode;
        final List<Purchase> purchases;
        if (!paidForTests) {
            responseCode = BillingResponse.USER_CANCELED;
            purchases = null;
        } else if (findOwned(params.getSku()) != null) {
            responseCode = BillingResponse.ITEM_ALREADY_OWNED;
            purchases = null;
        } else {
            sOrderCount++;
            Purchase purchase = new Purchase(params.getSku(), String.format("GPA.0000-0000-0000-%05d", sOrderCount),
                    UUID.randomUUID().toString(), System.currentTimeMillis());
            sOwnedPurchases.add(purchase);
            responseCode = BillingResponse.OK;
            purchases = Collections.singletonList(purchase);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
        return BillingResponse.OK;
    }

    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        Purchase owned = null;
        for (Purchase purchase : sOwnedPurchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned = purchase;
            }
        }
        final int responseCode = sOwnedPurchases.remove(owned) ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(responseCode, purchaseToken);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(sOwnedPurchases));
    }

    private static Purchase findOwned(String sku) {
        for (Purchase purchase : sOwnedPurchases) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }
}
