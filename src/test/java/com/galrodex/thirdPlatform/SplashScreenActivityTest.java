/*
 * Robolectric tests of the launcher splash activity. Starting it with a MAIN/LAUNCHER intent must
 * make it request storage write permission, and the tests then answer that request through
 * onRequestPermissionsResult, as the system would. A grant leads to the logo video and, after a
 * tap, to the game activity with its data directory and channel set. A permanent denial leads to
 * the app settings screen instead, and a grant made there leads to a fresh request and then to the
 * logo. Both tests build the activity the same way and use helpers from GameTest.
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.VideoView;

import com.galrodex.platform.PlatformInterface;
import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import pub.devrel.easypermissions.AppSettingsDialog;

import support.GameTest;

public class SplashScreenActivityTest extends GameTest {

    @Test
    public void theLauncherAsksForStorageShowsTheLogoAndHandsOverToTheGame() {
        // Checks first that the test application is the app's own ApplicationClass, so later
        // failures cannot come from the test set-up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationClass);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // setup() takes the activity through resume, and by then a request for
        // WRITE_EXTERNAL_STORAGE must already have been made.
        assertEquals(storage[0], shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is recorded on the application shadow before the result callback runs, so any
        // permission check made inside the callback sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // After a grant, the content view must be a VideoView playing the raw logo resource,
        // addressed by an android.resource URI built from the package name and the resource id.
        VideoView logo = (VideoView) shadowOf(splash).getContentView();
        assertEquals("android.resource://" + splash.getPackageName() + "/" + R.raw.logo_anim_nonic,
                shadowOf(logo).getVideoURIString());

        // The tap must end the splash and start the game activity, whose library then reports the
        // app files directory as its data directory and the fixed channel name.
        tap(splash);
        assertTrue(next(splash) instanceof DodUnityPlayerNativeActivity);
        assertEquals(splash.getFilesDir().getAbsolutePath(), DodUnityPlayerNativeActivity.GetDodLib().GetDataDir());
        assertEquals("garvitia_and", PlatformInterface.getChannelName());
    }

    @Test
    public void aPermanentDenialOpensTheSettingsAndAGrantThereShowsTheLogo() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED}); // don't ask again
        // With the permission permanently denied, the activity must open the system settings for a
        // result, using the settings dialog library's default request code.
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE, settings.requestCode);
        assertSame(asked, shadowOf(splash).getLastRequestedPermission()); // no request behind the dialog

        // The grant is made while the settings screen is open, and then the settings result is
        // delivered; a new request object shows that the activity asked again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertNotSame(asked, shadowOf(splash).getLastRequestedPermission());
        // Answering that second request with a grant gives the logo video, as in the first test.
        splash.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(shadowOf(splash).getContentView() instanceof VideoView);
    }
}
