/*
 * Checks that choosing a payment vendor during a top-up opens a web page carrying the order's
 * details. The game starts a top-up through the Garvitia entry point. The test waits for the
 * vendor list to fill, taps the second row and reads the page of the web view that opens.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import custom.TopupActivity;
import custom.WebviewActivity;
import support.ScreenTest;

public class ChooseVendorViewControllerTest extends ScreenTest {

    @Test
    public void theWebPaymentPageGetsTheOrder() {
        registered();
        Garvitia.getInstance(game).topup(game, "order-7", "s1", "Server One", "12", "char-3", "Hero", "goods-7", "1000 Gems & Pet", "",
                (code, payment) -> { });
        TopupActivity topup = opened(TopupActivity.class);
        ViewGroup vendors = find(topup, R.id.vendor_list_layout);
        // The rows arrive asynchronously. Two are expected for goods-7, matching the two vendors
        // that TopupManagerTest expects for the same goods.
        waitFor(() -> vendors.getChildCount() == 2);
        vendors.getChildAt(1).performClick();
        String page = page(opened(WebviewActivity.class));

        // The ampersand in the goods name must appear as &amp;, so the name is HTML-escaped before
        // it goes into the page.
        assertTrue(page, page.contains("Buying 1000 Gems &amp; Pet (goods goods-7) for Hero (character char-3)"));
        // The second row, child index 1, is reported as vendor 2.
        assertTrue(page, page.contains("order order-7, vendor 2"));
    }
}
