package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;
import com.garvitia.android.model.Payment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import custom.AlertActivity;
import custom.TopupActivity;
import custom.WebviewActivity;
import support.ScreenTest;

public class ChooseVendorViewControllerTest extends ScreenTest {

    private final List<Integer> codes = new ArrayList<>();
    private final List<Payment> paid = new ArrayList<>();

    /** A registered player buys 100 gems in the game: the vendors come from the API. */
    private ActivityController<TopupActivity> openTopup() {
        registered();
        Garvitia.getInstance(game).topup(game, "order-7", "s1", "Server One", "12", "char-3", "Hero", "gi-100", "100 Gems", "",
                (code, payment) -> {
                    codes.add(code);
                    paid.add(payment);
                });
        ActivityController<TopupActivity> topup = openedController(TopupActivity.class);
        waitFor(() -> vendors(topup.get()).getChildCount() == 2);
        return topup;
    }

    private static ViewGroup vendors(TopupActivity topup) {
        return find(topup, R.id.vendor_list_layout);
    }

    @Test
    public void aPaidGooglePlayPurchaseIsPostedReportedAndTheScreenCloses() {
        BillingClient.paidForTests = true;
        ActivityController<TopupActivity> topup = openTopup();
        vendors(topup.get()).getChildAt(0).performClick();
        waitFor(() -> !paid.isEmpty());

        assertEquals("gems_100", paid.get(0).getSku());
        assertEquals(paid.get(0).getPurchaseToken(), api.received("v2.3/transaction/sdk").get(0).get("pt"));
        assertEquals("Server One", api.received("v2.3/transaction/sdk").get(0).get("sn"));
        assertNull(SharedPreferencesManager.getInstance(game).getUnconsumedPayment());
        assertEquals(topup.get().getString(R.string.topup_successful), alert());
        topup.pause().resume();
        assertTrue(topup.get().isFinishing());
    }

    @Test
    public void anUnpaidPurchaseIsReportedCancelledAndLeavesTheChoiceOpen() {
        ActivityController<TopupActivity> topup = openTopup();
        vendors(topup.get()).getChildAt(0).performClick();
        waitFor(() -> !loading(topup.get()));

        assertEquals(List.of(-2), codes);
        assertTrue(api.received("v2.3/transaction/sdk").isEmpty());
        assertFalse(wasOpened(AlertActivity.class));
        topup.pause().resume();
        assertFalse(topup.get().isFinishing());
    }

    @Test
    public void theWebPaymentPageGetsTheOrder() {
        ActivityController<TopupActivity> topup = openTopup();
        vendors(topup.get()).getChildAt(1).performClick();
        String page = page(opened(WebviewActivity.class));

        assertTrue(page, page.contains("Buying 100 Gems (goods gi-100) for Hero (character char-3)"));
        assertTrue(page, page.contains("order order-7, vendor 2"));
    }
}
