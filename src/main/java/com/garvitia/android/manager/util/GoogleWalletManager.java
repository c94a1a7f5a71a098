/*
 * Wraps a Play Billing BillingClient for in-app items in one singleton that reports to a single
 * GoogleWalletManagerListener. Every request goes through executeServiceRequest: while connected
 * it runs at once, and otherwise it first starts a connection and then runs with the setup code. A
 * disconnect only clears the flag, so the next request reconnects. Construction connects, reports
 * the finished setup and pushes purchases already owned.
 */
package com.garvitia.android.manager.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponse;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.garvitia.android.common.ILog;

import java.util.List;

/**
 * Google Play billing for in-app items. Purchase results, and after setup the items already
 * owned, go to onPurchasesUpdated; every consume ends in onConsumeFinished, also when billing is
 * not reachable.
 */
public class GoogleWalletManager implements PurchasesUpdatedListener {
    private static final String TAG = "Indo.GWM";
    private static GoogleWalletManager mSingletonInstance;
    private final Activity mActivity;
    private final GoogleWalletManagerListener mListener;
    private final BillingClient mBillingClient;
    /**
     * Set from each setup result and cleared on disconnect. While it is false, each request starts
     * a connection attempt first.
     */
    private boolean mIsServiceConnected = false;

    public interface GoogleWalletManagerListener {
        void onBillingClientSetupFinished();

        void onConsumeFinished(String aToken, @BillingResponse int aResult);

        void onPurchasesUpdated(int aResponseCode, List<Purchase> aPurchases);
    }

    /** Runs once billing is connected, or with the setup code that failed. */
    private interface ServiceRequest {
        void run(@BillingResponse int aSetupResponseCode);
    }

    private GoogleWalletManager(Activity aActivity, GoogleWalletManagerListener aListener) {
        mActivity = aActivity;
        mListener = aListener;
        mBillingClient = BillingClient.newBuilder(aActivity).setListener(this).build();
        executeServiceRequest(new ServiceRequest() {
            @Override
            public void run(int aSetupResponseCode) {
                // A failed setup is silent here: neither onBillingClientSetupFinished nor the
                // owned-purchase query runs.
                if (aSetupResponseCode != BillingResponse.OK) {
                    return;
                }
                mListener.onBillingClientSetupFinished();
                // Runs after the listener hears that setup finished, so owned items reach
                // onPurchasesUpdated after that signal.
                queryPurchases();
            }
        });
    }

    /**
     * The first Activity passed in is the one purchase flows start on.
     */
    public static GoogleWalletManager getInstance(Activity aActivity, GoogleWalletManagerListener aListener) {
        // Later calls return the first instance and drop their own listener, so only the first
        // listener ever hears results.
        if (mSingletonInstance == null) {
            mSingletonInstance = new GoogleWalletManager(aActivity, aListener);
        }
        return mSingletonInstance;
    }

    private void executeServiceRequest(final ServiceRequest aRequest) {
        if (mIsServiceConnected) {
            aRequest.run(BillingResponse.OK);
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int aResponseCode) {
                ILog.d(TAG, "Setup finished. Response code: " + aResponseCode);
                // A non-OK setup leaves the flag false. The request still runs and sees the
                // failing code, and the next request tries to connect again.
                mIsServiceConnected = aResponseCode == BillingResponse.OK;
                aRequest.run(aResponseCode);
            }

            @Override
            public void onBillingServiceDisconnected() {
                mIsServiceConnected = false;
            }
        });
    }

    private void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        ILog.d(TAG, "Owned purchases. Response code: " + result.getResponseCode());
        // Nothing is reported when the query fails or nothing is owned; this query returns
        // synchronously.
        if (result.getResponseCode() == BillingResponse.OK && result.getPurchasesList() != null && !result.getPurchasesList().isEmpty()) {
            mListener.onPurchasesUpdated(BillingResponse.OK, result.getPurchasesList());
        }
    }

    public void initiatePurchaseFlow(final String aSku) {
        executeServiceRequest(new ServiceRequest() {
            @Override
            public void run(int aSetupResponseCode) {
                int responseCode = aSetupResponseCode;
                // If setup failed, the launch is skipped. For example, a BILLING_UNAVAILABLE setup
                // code goes straight to onPurchasesUpdated with a null list.
                if (responseCode == BillingResponse.OK) {
                    BillingFlowParams params = BillingFlowParams.newBuilder().setSku(aSku).setType(BillingClient.SkuType.INAPP).build();
                    responseCode = mBillingClient.launchBillingFlow(mActivity, params);
                }
                // A flow that did not start gets no purchase update of its own.
                if (responseCode != BillingResponse.OK) {
                    mListener.onPurchasesUpdated(responseCode, null);
                }
            }
        });
    }

    public void consumeAsync(final String aPurchaseToken) {
        executeServiceRequest(new ServiceRequest() {
            @Override
            public void run(int aSetupResponseCode) {
                // The token is passed back with the setup code, so the listener can tell which
                // consume failed.
                if (aSetupResponseCode != BillingResponse.OK) {
                    mListener.onConsumeFinished(aPurchaseToken, aSetupResponseCode);
                    return;
                }
                mBillingClient.consumeAsync(aPurchaseToken, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(int aResponseCode, String aToken) {
                        // Reports the token the library returns with the consume result. OK means
                        // the item can be bought again.
                        mListener.onConsumeFinished(aToken, aResponseCode);
                    }
                });
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int aResponseCode, List<Purchase> aPurchases) {
        ILog.d(TAG, "onPurchasesUpdated. Response code: " + aResponseCode);
        // Results of launched flows arrive here from the library and go to the listener unchanged,
        // in the same form as the failures that initiatePurchaseFlow reports itself.
        mListener.onPurchasesUpdated(aResponseCode, aPurchases);
    }
}
