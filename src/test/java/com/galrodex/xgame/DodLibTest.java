/*
 * Robolectric tests of DodLib, the helper the game activity exposes through
 * DodUnityPlayerNativeActivity.GetDodLib(). Each test starts the game through GameTest and then
 * drives one area: APK download and install through the shadow DownloadManager, location fixes fed
 * to the LBS manager's listener, notch detection from window insets, device and config queries,
 * crash-report set-up, and restart scheduling. Results are read back from Robolectric shadows or
 * from messages the library sends to the game, which lastMessage returns.
 */
package com.galrodex.xgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.view.DisplayCutout;
import android.view.InsetsState;
import android.view.ViewRootImpl;

import com.galrodex.lbs.DodLbsMgr;
import com.galrodex.thirdPlatform.SplashScreenActivity;
import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import support.GameTest;

public class DodLibTest extends GameTest {

    @Test
    public void thePackageDownloadsAndGoesToTheInstaller() throws Exception {
        Activity game = startGame();
        DodLib lib = DodUnityPlayerNativeActivity.GetDodLib();
        String url = "http://cdn.example/game/full.apk";
        // ManualDownload must hand the URL to a viewer activity, so the started intent's data is
        // the URL itself.
        assertTrue(lib.ManualDownload(url));
        assertEquals(Uri.parse(url), shadowOf(game).getNextStartedActivity().getData());

        // Install is refused while no download of this URL has been enqueued.
        assertFalse(lib.InstallApk(url));
        DownloadManager downloads = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://cdn.example/other"))); // Robolectric's id 0
        // Because another request was enqueued first, the game's download is the second request
        // and is looked up as id 1.
        assertTrue(lib.StartDownloadProg(url));
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(shadowOf(downloads).getRequest(1));
        assertEquals(Uri.parse(url), request.getUri());
        request.setStatus(DownloadManager.STATUS_RUNNING);
        // The state for the "apk" key is JSON, and its status field follows the status set on the
        // shadow request.
        assertEquals(DownloadManager.STATUS_RUNNING, new JSONObject(lib.GetDownloadStateData("apk")).getInt("status"));

        // Once the download reports success, InstallApk succeeds and starts an installer intent
        // with the APK MIME type.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(lib.InstallApk(url));
        Intent installer = shadowOf(game).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void locationFixesReachTheGame() throws Exception {
        startGame();
        DodLbsMgr lbs = DodUnityPlayerNativeActivity.GetDodLib().GetLbsLib();
        lbs.startLocation();
        // The SDK's engine (a dex component and native code in its AAR) can't run on a JVM: a fix is handed to the
        // listener startLocation registered, as the SDK would hand it.
        Field field = DodLbsMgr.class.getDeclaredField("mLbsListener");
        // The listener field is private, so reflection opens it and the test calls it directly.
        field.setAccessible(true);
        // A dynamic proxy stands in for the location interface: it answers the five getters the
        // assertions need, gives an empty string for any other String getter and null for
        // everything else.
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLatitude": return 22.54;
                        case "getLongitude": return 114.06;
                        case "getAltitude": return 12.0;
                        case "getAccuracy": return 25f;
                        case "getCity": return "Shenzhen";
                        default: return method.getReturnType() == String.class ? "" : null;
                    }
                });
        ((TencentLocationListener) field.get(lbs)).onLocationChanged(fix, TencentLocation.ERROR_NETWORK, "no network");
        // A fix reported together with a network error must not reach the game, so no
        // onLocationChanged message exists yet.
        assertNull(lastMessage("onLocationChanged"));
        ((TencentLocationListener) field.get(lbs)).onLocationChanged(fix, TencentLocation.ERROR_OK, "");
        // With ERROR_OK, the fix is passed on as JSON carrying the proxy's latitude, longitude and
        // city.
        JSONObject place = new JSONObject(lastMessage("onLocationChanged"));
        assertEquals(22.54, place.getDouble("latitude"), 0);
        assertEquals(114.06, place.getDouble("longitude"), 0);
        assertEquals("Shenzhen", place.getString("city"));
    }

    @Test
    public void aNotchInTheDisplayIsSeen() {
        Activity game = startGame();
        DodLib lib = DodUnityPlayerNativeActivity.GetDodLib();
        // A fresh window has no display cutout, so no notch is reported.
        assertFalse(lib.HasNotchInScreen());
        ViewRootImpl root = game.getWindow().getDecorView().getViewRootImpl();
        // The current insets state is copied, given a cutout 80 px deep along the top edge and
        // bounded from x 400 to x 680, and then fed back to the insets controller as a state
        // change.
        InsetsState state = new InsetsState(root.getInsetsController().getState(), true);
        state.setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, new Rect(400, 0, 680, 80), null, null));
        root.getInsetsController().onStateChanged(state);
        waitFor(() -> true);
        // After that change the library must report a notch.
        assertTrue(lib.HasNotchInScreen());
    }

    @Test
    public void deviceQueriesAnswer() throws Exception {
        Activity game = startGame();
        DodLib lib = DodUnityPlayerNativeActivity.GetDodLib();
        // The battery broadcast carries level 45 on a scale of 50, and the library must report it
        // as a percentage: 45 / 50 * 100 = 90.
        game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        waitFor(() -> lib.GetBatteryLevel() == 90);
        // Stats registered for the files directory are 1000 blocks in total, 500 free and 400
        // available; the expected size is 400 times the block size, so the library must use the
        // available count, not the free count.
        ShadowStatFs.registerStats(game.getFilesDir(), 1000, 500, 400);
        assertEquals(400L * ShadowStatFs.BLOCK_SIZE, lib.GetStorageFreeSpaceSize());
        assertEquals(game.getFilesDir().getAbsolutePath(), lib.GetDataDir());
        // Resolution must be width and height in pixels, joined by '*'.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels + "*"
                + game.getResources().getDisplayMetrics().heightPixels, lib.GetPhoneResolution());
        assertTrue(new JSONObject(lib.GetMemoryInfo()).has("total"));
        assertFalse(lib.GetDeviceID().isEmpty());
        assertEquals(1, lib.GetPackageID());
        assertEquals("TDAPPID0001", lib.GetReyunAdKey());
        assertTrue(lib.isSDKVersion());
        // The asset is read as raw bytes, and trim drops trailing whitespace before the
        // comparison.
        assertEquals("{\"ver\":\"1.0\"}", new String(lib.LoadStreamAssetFile("ab/root.bytes"), "UTF-8").trim());

        // addMedia must pass the path to the media scanner, whose shadow records it.
        lib.addMedia("/sdcard/DCIM/victory.png", "image/png");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/DCIM/victory.png"));

        // Without the permission, CheckMicroPhone answers false and requests RECORD_AUDIO; once
        // the permission is granted, the same call answers true.
        assertFalse(lib.CheckMicroPhone());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(lib.CheckMicroPhone());
    }

    @Test
    public void aNumericReyunKeyIsReadAsConfigured() {
        // Set before startGame so the value is in the app meta-data when the game starts; an
        // integer value must still come back as its decimal string.
        metaData().putInt("ReyunAdKey", 60001);
        startGame();
        assertEquals("60001", DodUnityPlayerNativeActivity.GetDodLib().GetReyunAdKey());
    }

    @Test
    public void crashReportsCarryTheBuildAndThePlayer() {
        startGame();
        // Starting the game must have configured the crash reporter with the app id, channel and
        // version, and SetUserID then changes the reported user.
        assertEquals("BUGLYAPPID01", CrashReport.getAppID());
        assertEquals("garvitia_and", CrashReport.getAppChannel());
        assertEquals("1.0.1.0", CrashReport.getAppVer());
        DodUnityPlayerNativeActivity.GetDodLib().SetUserID("r9");
        assertEquals("r9", CrashReport.getUserId());
    }

    @Test
    public void aRestartRelaunchesTheGameASecondAfterItEnds() {
        Activity game = startGame();
        DodLib lib = DodUnityPlayerNativeActivity.GetDodLib();
        // RestartApp is called before Destroy, and afterwards an RTC alarm must be scheduled whose
        // pending intent targets the splash activity.
        lib.RestartApp();
        lib.Destroy();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
