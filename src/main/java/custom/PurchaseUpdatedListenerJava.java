/*
 * Fetches in-app product details from Google Play Billing for a list of SKUs. Activity_ and
 * JSONArray_ must be set before getData is called. getData builds a billing client with this
 * object as the purchase listener and connects it. Once setup reports OK, it turns the JSON array
 * into a SKU list and queries details for one-time products. The returned details go to
 * BoilerplateMain.setSkuDetails together with the activity.
 */
package custom;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PurchaseUpdatedListenerJava implements PurchasesUpdatedListener {
    public Activity Activity_;
    public JSONArray JSONArray_;

    public void getData() {
        // If either input is missing, the call silently does nothing and no connection is started.
        if(Activity_==null){
            return;
        }
        if(JSONArray_==null){
            return;
        }
        Log.v("/b/", "PurchaseUpdatedListenerJava  ST ");

        // Each call builds and connects a new client and replaces the previous reference in
        // mBillingClient.
        mBillingClient = BillingClient.newBuilder(Activity_).setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponseCode) {
                // Only an OK setup goes on to the query. Any other code ends here with no query
                // and no callback.
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava billingResponseCode onBillingSetupFinished");
                    List<String> skuList = new ArrayList<>();

                    for (int i = 0; i < JSONArray_.length(); i++) {
                        // optString converts each entry to text, so a number 5 becomes "5". An
                        // empty array yields an empty SKU list.
                        skuList.add(JSONArray_.optString(i));
                    }

                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    // item type: SkuType.INAPP for one time purchase, SkuType.SUBS for subscription.
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                                        BoilerplateMain o = new BoilerplateMain();
                                        // The details list is passed on whatever responseCode
                                        // reports.
                                        o.setSkuDetails(skuDetailsList, Activity_);
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                CfgIsdk.LogCfgIsdk("PurchaseUpdatedListenerJava billingResponseCode onBillingServiceDisconnected");
            }
        });

    }

    /**
     * Purchase updates are delivered to this listener but not acted on here.
     */
    public void  onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
    }

    BillingClient mBillingClient;
}
