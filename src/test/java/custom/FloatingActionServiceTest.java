/*
 * Checks the floating button the SDK puts over the game. With floating enabled in CfgIsdk and the
 * config, a guest login asks for the overlay permission. Once the permission is granted and the
 * game forwards onActivityResult and onResume, the floating service starts. Its last added overlay
 * view opens the user settings screen, and destroying the service removes that view.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.garvitia.android.Garvitia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;

import support.ScreenTest;

public class FloatingActionServiceTest extends ScreenTest {

    @Test
    public void onceTheOverlayIsAllowedTheFloatingButtonOpensTheMenu() {
        // The static CfgIsdk switches are set before Garvitia is created and the guest logs in.
        CfgIsdk.f_floating_button_disabled = false;
        CfgIsdk.f_floating_service = true;
        api.config.put("is_floating_show", "1");
        Garvitia garvitia = Garvitia.getInstance(game);
        guestFromTheLoginScreen();

        // The player is asked for the overlay permission, allows it and comes back to the game
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper runs what the positive button started.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Earlier activities started for result are skipped until the overlay-permission settings
        // intent comes up.
        do {
            settings = shadowOf(game).getNextStartedActivityForResult();
        } while (!Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(settings.intent.getAction()));
        // The request code must be int_showFloatingActionMode, the code the game then passes back
        // in onActivityResult.
        assertEquals(CfgIsdk.int_showFloatingActionMode, settings.requestCode);
        ShadowSettings.setCanDrawOverlays(true);
        // The game forwards the result and then its resume to Garvitia, as it would on coming back
        // from settings.
        garvitia.onActivityResult(game, CfgIsdk.int_showFloatingActionMode, Activity.RESULT_OK, null);
        garvitia.onResume(game);

        Intent[] start = new Intent[1];
        // Robolectric records the service start without running it, so the service is built from
        // the captured intent.
        waitFor(() -> (start[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        FloatingActionService service = Robolectric.buildService(FloatingActionService.class, start[0]).create().get();
        // The floating button is taken as the most recently added window view.
        View button = overlays(service).get(overlays(service).size() - 1);
        button.performClick();
        opened(UserSettingActivity.class);

        service.onDestroy();
        // Destroying the service removes the button from the window manager.
        assertFalse(overlays(service).contains(button));
    }

    /**
     * Views added to the service's window manager, read through its Robolectric shadow.
     */
    private static List<View> overlays(FloatingActionService service) {
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews();
    }
}
