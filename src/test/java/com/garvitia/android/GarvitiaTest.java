/*
 * Robolectric tests of the Garvitia SDK entry point, run against the fake server in AppTest (api),
 * which records each request by path and serves the config values put in api.config.
 * Garvitia.getInstance sets off background work, so most tests wait for a recorded request or a
 * stored preference before they check anything. Stored values are read through pref, which calls
 * the SDK's own preference helper with the keys exactly as the SDK writes them. A shadow of the
 * advertising id client lets each test choose whether Play services returns an id.
 */
package com.garvitia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.ActivityKind;
import com.adjust.sdk.ActivityPackage;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.garvitia.android.manager.AccountManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import custom.BoilerplateUserDetail;
import custom.CfgIsdk;
import support.AdjustQueue;
import support.AppTest;

/** The SDK jobs the game starts without a player at a screen: config, store details, ids, tracking. */
@Config(shadows = GarvitiaTest.PlayServicesAdId.class)
public class GarvitiaTest extends AppTest {

    /** Google Play services of the device: the advertising id it hands out, none when absent. */
    @Implements(AdvertisingIdClient.class)
    public static class PlayServicesAdId {
        /**
         * Shared by the shadow and the tests, and null makes the lookup fail as it would on a
         * device without Play services; because it is static, openGame resets it before each test.
         */
        static String id;

        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws IOException {
            if (id == null) {
                throw new IOException("Google Play services not available");
            }
            // The second argument is the limit-ad-tracking flag, which is off here.
            return new AdvertisingIdClient.Info(id, false);
        }
    }

    private Activity activity;

    @Before
    public void openGame() {
        PlayServicesAdId.id = "38400000-8cf0-11bd-b23e-10b96e40000d";
        // A plain Activity serves as the host screen for the SDK calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads a stored string preference; a key that was never written reads as an empty string,
     * which serverCanSwitchTimeTrackingOff relies on.
     */
    private String pref(String key) {
        return CfgIsdk.setget_preference_str("", activity, CfgIsdk.get_id, key);
    }

    @Test
    public void advertisingIdIsStoredAndSentWithTheConfig() {
        Garvitia.getInstance(activity);
        // The config request is sent in the background, so the test waits until the server has
        // recorded one.
        waitFor(() -> !api.received("v2.3/config").isEmpty());

        assertEquals(PlayServicesAdId.id, pref("ad23r43id"));
        assertEquals(PlayServicesAdId.id, api.received("v2.3/config").get(0).get("adid"));
    }

    @Test
    public void withoutPlayServicesTheConfigIsStillFetched() {
        PlayServicesAdId.id = null;
        Garvitia.getInstance(activity);
        waitFor(() -> !api.received("v2.3/config").isEmpty());

        // Without an id the request still goes out, and its adid field holds the text "null".
        assertEquals("null", api.received("v2.3/config").get(0).get("adid"));
    }

    @Test
    public void remoteConfigIsStored() {
        // Config values served by the fake server must be stored locally; waiting on the banner
        // flag makes sure the response has been handled before the other keys are read.
        api.config.put("msg_root_access", "Please remove root");
        api.config.put("is_banner_show", "1");
        api.config.put("oppo_payment_url", api.url() + "oppo/callback");
        Garvitia.getInstance(activity);
        waitFor(() -> "1".equals(pref("is_banner_showx2112")));

        Map<String, String> sent = api.received("v2.3/config").get(0);
        // The request identifies the game by the game id and SDK key resources.
        assertEquals(activity.getString(R.string.game_id), sent.get("g"));
        assertEquals(activity.getString(R.string.sdk_key), sent.get("s"));
        assertEquals("Please remove root", pref("msg_root654access"));
        assertEquals(api.url() + "oppo/callback", pref("callback3253oppo"));
        // The product list is expected to be stored as a JSON array string.
        assertEquals("[\"gems_100\",\"gems_500\"]", pref("sku2233lists"));
    }

    /** Runs a login on an emulator whose access the server sets; returns the screen that login opens. */
    private Intent loginOnAnEmulator(String emulatorAccess) {
        // A generic SDK build fingerprint makes the device read as an emulator.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        api.config.put("is_emulator_access", emulatorAccess);
        api.config.put("msg_emulator_access", "This game can't be played on an emulator");
        Garvitia garvitia = Garvitia.getInstance(activity);
        // Login is attempted only after the server's emulator access value has been stored.
        waitFor(() -> emulatorAccess.equals(pref("is_emulator2314access")));

        garvitia.login(activity, (code, account) -> { });
        // A one-element array lets the lambda keep the started intent for use after waitFor
        // returns.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void deviceGateStopsLoginOnABlockedDevice() {
        Intent started = loginOnAnEmulator("0");

        // Access "0" blocks the emulator, so login opens an alert screen that shows the server's
        // message.
        assertEquals("custom.AlertActivity", started.getComponent().getClassName());
        assertEquals("This game can't be played on an emulator", started.getStringExtra("extra"));
    }

    @Test
    public void loginWithoutAnAnswerFromTheServerTellsThePlayer() {
        Garvitia garvitia = Garvitia.getInstance(activity);
        // The test waits for initialisation and then stops the server, so that only the login
        // request goes unanswered.
        waitFor(() -> !pref("InitIndofunUIwrite32234").isEmpty());
        api.stop();

        garvitia.login(activity, (code, account) -> { });
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Instead of the login screen, the player sees a generic restart message.
        assertEquals("Something wrong. Please restart your application", started[0].getStringExtra("extra"));
    }

    @Test
    public void deviceGateLetsLoginGoOnWhereAllowed() {
        // Access "1" lets the same emulator reach the login screen.
        assertEquals("custom.LoginActivity", loginOnAnEmulator("1").getComponent().getClassName());
    }

    @Test
    public void storeDetailsOfTheConfiguredProductsAreKept() throws Exception {
        // Store details come from BillingClient's test list, and two products are added to it.
        BillingClient.skuDetailsForTests.add(new SkuDetails("{\"productId\":\"gems_100\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"price_amount_micros\":990000,\"price_currency_code\":\"USD\",\"title\":\"100 Gems\",\"description\":\"A pouch\"}"));
        BillingClient.skuDetailsForTests.add(new SkuDetails("{\"productId\":\"gems_500\",\"type\":\"inapp\",\"price\":\"$4.99\","
                + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"title\":\"500 Gems\",\"description\":\"A chest\"}"));
        api.config.put("sku_lists", Arrays.asList("gems_100", "gems_500"));
        Garvitia garvitia = Garvitia.getInstance(activity);
        // Details are fetched in the background, so the test waits until the second product
        // appears.
        waitFor(() -> garvitia.getSkuDetails(activity).contains("gems_500"));

        // The kept details form a JSON array in product order, with the micros value given as a
        // string.
        JSONArray details = new JSONArray(garvitia.getSkuDetails(activity));
        assertEquals(2, details.length());
        JSONObject first = details.getJSONObject(0);
        assertEquals("gems_100", first.getString("Sku"));
        assertEquals("$0.99", first.getString("Price"));
        assertEquals("990000", first.getString("PriceAmountMicros"));
        assertEquals("100 Gems", first.getString("Title"));
    }

    @Test
    public void openingFromAPushLogsItAndOpensItsPage() {
        // Of the push extras, im and ia must be sent to the tracking endpoint and url must be
        // opened.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), Activity.class)
                .putExtra("im", "ad-77").putExtra("ia", "https://cdn.example/77.png").putExtra("url", "www.example.com/sale");
        Activity game = Robolectric.buildActivity(Activity.class, push).setup().get();
        Garvitia.getInstance(game).onCreate(game, push.getExtras());
        waitFor(() -> !api.received("v2.3/ads/tracking").isEmpty());

        Map<String, String> log = api.received("v2.3/ads/tracking").get(0);
        assertEquals("ad-77", log.get("im"));
        assertEquals("https://cdn.example/77.png", log.get("ia"));
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.example.com/sale", page.getDataString());
    }

    @Test
    public void adjustTracksTheSessionAndEvents() {
        // The queue captures tracking packages, and stopping it in finally keeps it from affecting
        // later tests.
        AdjustQueue queue = AdjustQueue.start();
        try {
            Robolectric.buildActivity(Activity.class).setup();
            Garvitia.AdjustEvent(activity.getString(R.string.adjust_event_device_permission_accept));
            waitFor(() -> queue.packages.size() == 2);

            // A session package must come before the event package.
            assertEquals(ActivityKind.SESSION, queue.packages.get(0).getActivityKind());
            ActivityPackage event = queue.packages.get(1);
            assertEquals(ActivityKind.EVENT, event.getActivityKind());
            // The event carries the token from the event resource together with the app token and
            // the production environment.
            assertEquals("bbb222", event.getParameters().get("event_token"));
            assertEquals("abc123abc123", event.getParameters().get("app_token"));
            assertEquals("production", event.getParameters().get("environment"));
        } finally {
            AdjustQueue.stop();
        }
    }

    @Test
    public void lifecycleTimesAreKept() throws Exception {
        Garvitia garvitia = Garvitia.getInstance(activity);
        // One resume, one pause and a second resume must store two resume entries and one pause
        // entry.
        garvitia.onCreate(activity, null);
        garvitia.onResume(activity);
        garvitia.onPause(activity);
        garvitia.onResume(activity);

        JSONArray resumes = new JSONArray(pref("res3244ff"));
        assertEquals(2, resumes.length());
        // Each resume entry is a pair of times in which the first is not later than the second.
        assertTrue(resumes.getJSONArray(0).getLong(0) <= resumes.getJSONArray(0).getLong(1));
        assertEquals(1, new JSONArray(pref("ps244ff")).length());
    }

    @Test
    public void serverCanSwitchTimeTrackingOff() {
        // Once the server switches time tracking off, resume and pause store nothing under the
        // pause or previous-state keys.
        api.config.put("is_tracking_time", "0");
        Garvitia garvitia = Garvitia.getInstance(activity);
        waitFor(() -> "0".equals(pref("is_tracking5564time")));
        garvitia.onResume(activity);
        garvitia.onPause(activity);

        assertEquals("", pref("ps244ff"));
        assertEquals("", pref("prevstatetime747ew"));
    }

    /**
     * Sends the same campaign event on every call: power_30k with a power of 30500.
     */
    private void notifyCampaignEvent() {
        BoilerplateUserDetail event = BoilerplateUserDetail.init();
        event.user_detail_event(activity, "key-1", "power_30k", "30500", "adnet-9", "private-1");
        Garvitia.user_detail_event(activity, event);
    }

    @Test
    public void campaignEventIsNotifiedOnceForTheLoggedInUser() {
        String[] userId = new String[1];
        // A registered account supplies the user id, which is then stored as the logged-in user.
        AccountManager.getInstance().doRegisterGarvitia(activity, "mage02", "secret12", "", (c, m, a) -> userId[0] = a.getId());
        waitFor(() -> userId[0] != null);
        CfgIsdk.setget_preference_str(userId[0], activity, CfgIsdk.set_id, "game_idCheck6675s2"); // as login does
        String path = "notification/event/gamepublisher/yjn/power_30k";

        notifyCampaignEvent();
        // The first event is sent with the user id, the power value and a 32-character signature,
        // and the stored flag becomes "true".
        waitFor(() -> "true".equals(pref("doUsersdfser3wDetailEvent")));
        Map<String, String> sent = api.received(path).get(0);
        assertEquals(userId[0], sent.get("garvitia_id"));
        assertEquals("30500", sent.get("power"));
        assertEquals(32, sent.get("sig").length());

        notifyCampaignEvent(); // already told: nothing is sent
        CfgIsdk.setget_preference_str("", activity, CfgIsdk.set_id, "doUsersdfser3wDetailEvent"); // app data cleared
        // After the flag is cleared, the event is sent again, so the path holds two requests and
        // the flag takes the server's already-notified text.
        notifyCampaignEvent();
        waitFor(() -> "This Data already notify before.".equals(pref("doUsersdfser3wDetailEvent")));
        assertEquals(2, api.received(path).size());
    }
}
