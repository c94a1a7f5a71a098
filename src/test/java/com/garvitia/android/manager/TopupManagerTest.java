/*
 * Tests TopupManager against the test API and the billing client used in tests. Each test first
 * registers buyer01 and keeps its id. Vendor loads and top-ups report through listeners collected
 * in results, which answer() reads back in order. Several tests plant a purchase the store has
 * charged but the API never received, together with its saved record. They then check what a new
 * top-up does with it, or what startup does under is_payment_resume or is_reset_paylog.
 */
package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.garvitia.android.Garvitia;
import com.garvitia.android.model.Account;
import com.garvitia.android.model.Vendor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import custom.BoilerplateMain;
import custom.CfgIsdk;
import support.AppTest;

public class TopupManagerTest extends AppTest {

    private final List<Object[]> results = new ArrayList<>();
    private int used;
    private Activity activity;
    /**
     * Id of the account registered before each test; payments and vendor loads are checked against
     * it.
     */
    private String userId;

    @Before
    public void logIn() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().doRegisterGarvitia(activity, "buyer01", "secret12", "",
                (code, message, account) -> results.add(new Object[]{code, message, account}));
        // The registration answer is consumed here, so used is 1 when a test body starts.
        userId = ((Account) answer()[2]).getId();
    }

    private Object[] answer() {
        waitFor(() -> results.size() > used);
        return results.get(used++);
    }

    private Object[] loadVendors(String goodsId) {
        TopupManager.getInstance(activity).loadVendor(goodsId, "12", activity, BoilerplateMain.init(),
                (status, message, vendors, data) -> results.add(new Object[]{status, message, vendors, data}));
        return answer();
    }

    /**
     * Purchases the billing client still reports as owned, that is, bought and not yet consumed.
     */
    private static List<Purchase> owned(Activity activity) {
        return BillingClient.newBuilder(activity).build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    @Test
    public void vendorLoadListsThePaymentWaysWithTheirIcons() {
        Object[] loaded = loadVendors("goods-7");

        assertEquals(1, loaded[0]);
        @SuppressWarnings("unchecked")
        List<Vendor> vendors = (List<Vendor>) loaded[2];
        assertEquals(2, vendors.size());
        // The first of the two vendors for goods-7 is google, and it carries the store sku
        // gems_100 that the purchases below use.
        assertEquals("google", vendors.get(0).getCode());
        assertEquals("gems_100", vendors.get(0).getGoodsCode());
        // The second vendor's icon has been loaded into a bitmap.
        assertNotNull(vendors.get(1).getImgBitmap());
        // The vendor request names the buyer under i.
        assertEquals(userId, api.received("v2.3/payment/vendors/load").get(0).get("i"));
        assertFalse(((BoilerplateMain) loaded[3]).sReference.isEmpty());

        // An unknown goods id gives -1 and the server's message.
        Object[] unknown = loadVendors("goods-404");
        assertEquals(-1, unknown[0]);
        assertEquals("Unknown goods", unknown[1]);
    }

    /** What a run leaves when it dies after the store took the money and before the API heard of it. */
    private Purchase paidButNeverPosted() {
        // With this flag set, the billing flow below ends with an owned purchase.
        BillingClient.paidForTests = true;
        // The listener does nothing, so no code posts the purchase to the API and it stays owned.
        BillingClient.newBuilder(activity).setListener((code, purchases) -> { }).build()
                .launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku("gems_100").build());
        // Saves the pending payment record as JSON with the user, game order and reference. These
        // are the same fields the resume test later expects in the posted transaction.
        CfgIsdk.setget_preference_str("{\"UserId\":\"" + userId + "\",\"GameOrderId\":\"order-9\",\"r\":\"ref-9\"}",
                activity, CfgIsdk.set_id, "error_payment3w4343data");
        // The one owned purchase is the stuck one.
        return owned(activity).get(0);
    }

    /**
     * Tops up with a fixed order order-10 and fixed server and character details; only the sku,
     * user and goods id vary. Only code and message are kept.
     */
    private Object[] buy(String sku, String user, String goodsId) {
        TopupManager.getInstance(activity).topup(activity, sku, "1", user, "order-10", "s1", "Server One", "12", "char-3",
                "Hero", goodsId, "Gems", "", (code, message, payment) -> results.add(new Object[]{code, message}));
        return answer();
    }

    @Test
    public void aPaymentTheApiRejectsKeepsThePurchaseAndItsRecord() {
        BillingClient.paidForTests = true;
        // The API refuses a user id it does not know.
        assertEquals("Unknown user", buy("gems_100", "no-such-user", "goods-7")[1]);

        // After the refusal, both the owned purchase and the unconsumed payment record remain.
        assertEquals(1, owned(activity).size());
        assertNotNull(SharedPreferencesManager.getInstance(activity).getUnconsumedPayment());
    }

    @Test
    public void aLeftOverPurchaseOfOtherGoodsIsNotPostedForANewTopup() {
        Purchase earlier = paidButNeverPosted();
        TopupManager.getInstance(activity);
        // Creating the manager and draining the main looper lets any work it starts on creation
        // finish before the new top-up begins.
        shadowOf(Looper.getMainLooper()).idle();
        // A top-up for a different sku and goods succeeds with code 1.
        assertEquals(1, buy("gems_500", userId, "goods-8")[0]);

        Map<String, String> posted = api.received("v2.3/transaction/sdk").get(0);
        // The transaction posted is the new one, with its sku under gc.
        assertEquals("gems_500", posted.get("gc"));
        // The earlier purchase is still owned, untouched by the new top-up.
        assertEquals(earlier.getPurchaseToken(), owned(activity).get(0).getPurchaseToken());
    }

    @Test
    public void configAskingForPaymentResumePostsTheStuckPurchase() {
        Purchase stuck = paidButNeverPosted();
        // The flag is put in the config before Garvitia is created, and the startup that follows
        // acts on it.
        api.config.put("is_payment_resume", "1");
        Garvitia.getInstance(activity);
        // The resume is complete once the purchase is consumed and the owned list empties.
        waitFor(() -> owned(activity).isEmpty());

        Map<String, String> posted = api.received("v2.3/transaction/sdk").get(0);
        // The post carries the purchase token as pt, and the user, order and reference from the
        // saved record as i, oi and r.
        assertEquals(stuck.getPurchaseToken(), posted.get("pt"));
        assertEquals(userId, posted.get("i"));
        assertEquals("order-9", posted.get("oi"));
        assertEquals("ref-9", posted.get("r"));
        assertEquals("Resume topupsuccess !", ShadowToast.getTextOfLatestToast());
        // The unconsumed payment record is cleared once the purchase has been posted.
        assertNull(SharedPreferencesManager.getInstance(activity).getUnconsumedPayment());
    }

    @Test
    public void configAskingForPayLogResetDropsTheStuckPurchase() {
        paidButNeverPosted();
        api.config.put("is_reset_paylog", "1");
        Garvitia.getInstance(activity);
        // The reset also consumes the purchase.
        waitFor(() -> owned(activity).isEmpty());

        // Unlike the resume, the reset posts no transaction.
        assertTrue(api.received("v2.3/transaction/sdk").isEmpty());
    }
}
