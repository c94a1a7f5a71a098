/*
 * Runs PlatformInterface end to end inside a started game activity and checks what it reports
 * back. Checks use the messages to the game read through lastMessage, the backend requests listed
 * by api.received under their path, and the events recorded by the statistics libraries. The login
 * and payWithGooglePlay helpers replay a player's taps on the SDK screens, so tests that need an
 * account or a top-up call them after startGame. Replies arrive asynchronously, so waitFor polls
 * for each of them.
 */
package com.galrodex.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;
import com.facebook.FacebookActivity;
import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.model.Account;
import com.reyun.sdk.ReYunGame;
import com.tendcloud.tenddata.TalkingDataGA;

import custom.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import support.AdjustQueue;
import support.GameTest;

public class PlatformInterfaceTest extends GameTest {

    /** The account a player made earlier, then logged in with through the SDK's login form. */
    private Account login(Activity game) {
        // Single-slot array so the lambda can store the account; waitFor then polls until
        // registration has answered.
        Account[] made = {null};
        AccountManager.getInstance().doRegisterGarvitia(game, "knight01", "secret12", "knight@example.com",
                (code, message, account) -> made[0] = account);
        waitFor(() -> made[0] != null);
        // doSdkLogin returns 1 here and opens the login form as the next activity, which
        // next(game) picks up.
        assertEquals(1, PlatformInterface.doSdkLogin());
        Activity form = next(game);
        ((EditText) form.findViewById(R.id.username_textfield)).setText("knight01");
        ((EditText) form.findViewById(R.id.password_textfield)).setText("secret12");
        // The helper is done only once a LoginSuccess message reaches the game; it returns the
        // account from registration so tests can compare ids.
        form.findViewById(R.id.login_button).performClick();
        waitFor(() -> lastMessage("LoginSuccess") != null);
        return made[0];
    }

    /** doSdkPay as the game calls it, then a tap on the top-up screen's Google Play vendor. */
    private void payWithGooglePlay(Activity game) {
        // The last argument is JSON whose orderID, ord-1, later shows up as orderID in
        // onPaySuccess and as oi in the backend post.
        PlatformInterface.doSdkPay("goods-7", "cp-1", "100 Gems", 99, 0.99f, "{\"orderID\":\"ord-1\"}");
        Activity topup = next(game);
        ViewGroup vendors = topup.findViewById(R.id.vendor_list_layout);
        // The vendor list fills asynchronously; the tap waits for both entries and takes the first
        // as Google Play.
        waitFor(() -> vendors.getChildCount() == 2);
        vendors.getChildAt(0).performClick();
    }

    @Test
    public void initFetchesTheConfigAndStartsStatistics() {
        startGame();
        // A non-empty list means the backend has received the config request.
        waitFor(() -> !api.received("v2.3/config").isEmpty());
        assertTrue(ReYunGame.events.contains("init TDAPPID0001 talkingdata"));
    }

    @Test
    public void aNumericTdIdStartsStatistics() {
        // DOD_TD_ID given as an int instead of a string must still start statistics, printed as
        // 60001.
        metaData().putInt("DOD_TD_ID", 60001);
        startGame();
        assertTrue(ReYunGame.events.contains("init 60001 talkingdata"));
    }

    @Test
    public void loginThroughTheFormTellsTheGameTheAccount() throws Exception {
        Account account = login(startGame());
        JSONObject json = new JSONObject(lastMessage("LoginSuccess"));
        assertEquals(account.getId(), json.getString("id"));
        // An account made with doRegisterGarvitia reports isBoundToGarvitia as 1; the token only
        // has to be non-empty.
        assertEquals(1, json.getInt("isBoundToGarvitia"));
        assertFalse(json.getString("token").isEmpty());
    }

    @Test
    public void logoutTellsTheGameAndEndsTheSession() {
        Activity game = startGame();
        Account account = login(game);
        // Code 3 sets the role id, as the getter test below shows; logout must reset it to an
        // empty string.
        PlatformInterface.DealMessage(3, "r9");
        PlatformInterface.GameToPlatformLogout();
        assertEquals("{\"test\":\"test\"}", lastMessage("PlatformToGameLogout"));
        assertEquals("", PlatformInterface.getRoleID());
        waitFor(() -> !api.received("v2.3/auth/logout").isEmpty());
        // The logout post carries the account id under the key i.
        assertEquals(account.getId(), api.received("v2.3/auth/logout").get(0).get("i"));
    }

    @Test
    public void aPaidTopUpTellsTheGameItsOrder() throws Exception {
        Activity game = startGame();
        login(game);
        // Without this flag the purchase stays unpaid, which is the case the next test covers.
        BillingClient.paidForTests = true;
        payWithGooglePlay(game);
        waitFor(() -> lastMessage("onPaySuccess") != null);
        JSONObject paid = new JSONObject(lastMessage("onPaySuccess"));
        assertEquals("ord-1", paid.getString("orderID"));
        // sku gems_100 differs from the goods id goods-7, which reaches the backend as gi.
        assertEquals("gems_100", paid.getString("sku"));
        Map<String, String> posted = api.received("v2.3/transaction/sdk").get(0);
        assertEquals("ord-1", posted.get("oi"));
        assertEquals("goods-7", posted.get("gi"));
    }

    @Test
    public void anUnpaidTopUpTellsTheGameOfTheCancel() {
        Activity game = startGame();
        login(game);
        payWithGooglePlay(game);
        waitFor(() -> lastMessage("onPayCancel") != null);
        // Cancel types: -2 for this unpaid purchase and for an extra that is not JSON; -1 for a
        // store refusal and for an empty orderID.
        assertEquals("{\"type\":-2}", lastMessage("onPayCancel"));
        assertTrue(api.received("v2.3/transaction/sdk").isEmpty());
    }

    @Test
    public void anOppoTopUpThatTheStoreRefusesTellsTheGameOfTheCancel() {
        Garvitia.InitOppoSdk(RuntimeEnvironment.getApplication()); // as the OPPO build's Application does
        api.vendors.clear();
        api.vendors.add("oppo"); // the top-up screen pays through OPPO when it is the only vendor
        Activity game = startGame();
        login(game);
        PlatformInterface.doSdkPay("goods-7", "cp-1", "100 Gems", 99, 0.99f, "{\"orderID\":\"ord-1\"}");
        next(game);
        waitFor(() -> lastMessage("onPayCancel") != null);
        assertEquals("{\"type\":-1}", lastMessage("onPayCancel"));
    }

    @Test
    public void payWithoutAnOrderIdIsCancelledBeforeTheTopUpScreen() {
        Activity game = startGame();
        // Both checks happen before any screen opens: an empty orderID cancels with -1, a
        // plain-text extra cancels with -2, and no activity is started.
        PlatformInterface.doSdkPay("goods-7", "cp-1", "100 Gems", 99, 0.99f, "{\"orderID\":\"\"}");
        assertEquals("{\"type\":-1}", lastMessage("onPayCancel"));
        PlatformInterface.doSdkPay("goods-7", "cp-1", "100 Gems", 99, 0.99f, "100 Gems");
        assertEquals("{\"type\":-2}", lastMessage("onPayCancel"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void exitLetsTheGameShowItsOwnDialog() {
        startGame();
        // ExitGame returns 1 and leaves the exit dialog to the game through OnPlatformExit.
        assertEquals(1, PlatformInterface.ExitGame());
        assertEquals("{\"showGameExit\":\"1\"}", lastMessage("OnPlatformExit"));
    }

    @Test
    public void shareHandsTheImageToFacebook() throws Exception {
        Activity game = startGame();
        File image = new File(game.getFilesDir(), "victory.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 8x8 PNG so the share has an image file to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PlatformInterface.share("Victory", "We won", "", image.getPath());
        assertEquals(FacebookActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Android answers the share's storage request, which is no login's answer
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> true);
        for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent()); // Android's permission dialog only, no login screen
        }
    }

    @Test
    public void roleDataIsKeptForTheGettersAndReportedAtEachLevel() {
        Activity game = startGame();
        Account account = login(game);
        // Codes 1 to 10 take these values in the same order the getters below read them, from area
        // id through fight value; codes 14, 15 and 19 then set the VIP level, create time and
        // gender.
        String[] values = {"s1", "North", "r9", "Hero", "40", "Mage", "1200", "30", "Wolves", "8800"};
        for (int i = 0; i < values.length; i++) {
            PlatformInterface.DealMessage(i + 1, values[i]);
        }
        PlatformInterface.DealMessage(14, "3");
        PlatformInterface.DealMessage(15, "1700000000");
        PlatformInterface.DealMessage(19, "f");
        assertEquals("s1|North|r9|Hero|40|Mage|1200|30|Wolves|8800|3|1700000000|f", String.join("|",
                PlatformInterface.getAreaID(), PlatformInterface.getAreaName(), PlatformInterface.getRoleID(),
                PlatformInterface.getRoleName(), PlatformInterface.getLevel(), PlatformInterface.getRoleJob(),
                PlatformInterface.getGameGoldBalance(), PlatformInterface.getRMBVal(),
                PlatformInterface.getGameUnionName(), PlatformInterface.getFightVal(), PlatformInterface.getVipLv(),
                PlatformInterface.getRoleCreateTime(), PlatformInterface.getGender()));
        // Setting the role data triggers an in-game-character post. It carries the account id and
        // the role fields under short keys, for example r9 as ci and Hero as ig.
        waitFor(() -> !api.received("v2.3/user/in-game-character").isEmpty());
        Map<String, String> report = api.received("v2.3/user/in-game-character").get(0);
        assertEquals(account.getId() + "|s1|North|Hero|40|r9", String.join("|", report.get("i"), report.get("si"),
                report.get("sn"), report.get("ig"), report.get("lv"), report.get("ci")));

        // Code 1002 with an empty value opens this package's store page through a market URL.
        PlatformInterface.DealMessage(1002, "");
        waitFor(() -> true);
        assertEquals("market://details?id=" + game.getPackageName(),
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void aCustomEventIsTrackedByItsName() {
        AdjustQueue adjust = AdjustQueue.start();
        try {
            startGame();
            // Code 9999 tracks the value as a named event; the test waits for an Adjust package
            // whose event_token is the one configured for af_step_00.
            PlatformInterface.DealMessage(9999, "af_step_00");
            waitFor(() -> adjust.packages.stream().anyMatch(p -> "swrm4s".equals(p.getParameters().get("event_token"))));
        } finally {
            // Stopped in finally so the Adjust queue ends even when the wait fails.
            AdjustQueue.stop();
        }
    }

    @Test
    public void statisticsReachTheBackend() {
        startGame();
        PlatformInterface.tdgaSetAccountName("Hero");
        PlatformInterface.tdgaSetAge(25);
        PlatformInterface.tdgaSetGameServer("s1");
        PlatformInterface.tdgaSetLevel(12);
        PlatformInterface.tdgaSetCreateAccount();
        PlatformInterface.tdgaSetAccount("acc1");
        PlatformInterface.tdgaSetAccount("acc1");
        PlatformInterface.tdgaOnBegin("q1");
        PlatformInterface.tdgaOnFailed("q1", "died");
        PlatformInterface.tdgaOnEvent("chest", "{\"gold\":5}");
        // subList(1, 6) skips the init event and checks the next five in order. The earlier
        // setters must therefore have added no events of their own. Their values show up inside
        // the register and login entries, for example 25, s1 and Hero.
        assertEquals("[register acc1 unknown UNKNOWN 25 s1 Hero, login acc1 12 s1 Hero UNKNOWN 25, setQuest q1 a Mission,"
                + " setQuest q1 f Mission, setEvent chest {gold=5}]", ReYunGame.events.subList(1, 6).toString());
    }

    @Test
    public void talkingDataRegistersEachAccountId() throws Exception {
        // Reflection replaces the static backend ThirdImpl before the game starts, so every later
        // call goes to TalkingData.
        Field backend = ThirdStatistics.class.getDeclaredField("ThirdImpl");
        backend.setAccessible(true);
        backend.set(null, new ThirdStatisticsTD()); // a build without ReYun's classes
        startGame();
        PlatformInterface.tdgaSetCreateAccount();
        PlatformInterface.tdgaSetAccount("acc1");
        PlatformInterface.tdgaSetAccount("acc2");
        PlatformInterface.tdgaSetLevel(12);
        // The first id is set plainly; the second is recorded as an account acc2 entry that
        // carries the later level.
        assertTrue(TalkingDataGA.events.containsAll(Arrays.asList("setAccount acc1", "account acc2 setLevel 12")));
    }

    @Test
    public void theActivityLifecycleReachesTheSdk() {
        Activity game = startGame();
        // With storage denied, doSdkLogin first asks for it with request code 1101 and opens the
        // login screen only after the answer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlatformInterface.doSdkLogin();
        waitFor(() -> shadowOf(game).getLastRequestedPermission() != null);
        assertEquals(1101, shadowOf(game).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.onRequestPermissionsResult(1101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The login activity starts once the permission result is passed on.
        assertTrue(next(game) instanceof LoginActivity);

        game.onBackPressed();
        // Back on the game activity finishes it.
        assertTrue(game.isFinishing());
    }

    @Test
    public void queriesAnswerFromTheAppAndItsConfig() {
        Activity game = startGame();
        assertEquals(game.getString(R.string.app_name), PlatformInterface.getAppName());
        assertEquals("garvitia", PlatformInterface.getPlatformName());
        assertEquals("garvitia_and", PlatformInterface.getChannelName());
        assertEquals("talkingdata", PlatformInterface.getStatisticsName());
        assertEquals("talkingdata", PlatformInterface.GetDodSdkCfg("DodStaticsName"));
        // An unknown key gives an empty string, not null.
        assertEquals("", PlatformInterface.GetDodSdkCfg("NoSuchKey"));
        assertTrue(PlatformInterface.supportSwitchAccount());
    }
}
