/*
 * Tests the auto-register flow. With is_auto_register on, a login from the game creates a guest
 * account behind Loading2Activity, which hands over to AutoRegisterActivity. There the player
 * reads the terms and agrees. The player then continues as the guest, possibly through a
 * countdown, switches to a new registered account, or plays now and binds a username. Reports to
 * the game are read as LoginSuccess messages and through the login report.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

import support.ScreenTest;

public class AutoRegisterActivityTest extends ScreenTest {

    /** The game logs in with auto-register on: a guest account is made behind a loading screen. */
    private AutoRegisterActivity openAutoRegister() {
        api.config.put("is_auto_register", "1");
        // A null listener is passed, so the test follows the flow through screens and game
        // messages instead.
        Garvitia.getInstance(game).login(game, null);
        // Android creates the loading screen before its main thread handles the guest account's answer: the main
        // looper, where that answer arrives, is left alone until the screen is created from its intent
        Intent[] start = {null};
        // The started intent is captured through a one-slot array because a lambda cannot assign a
        // local. Unlike elsewhere, waitFor is given false here, in line with the comment above.
        waitFor(() -> (start[0] = shadowOf(game).getNextStartedActivity()) != null, false);
        assertEquals(Loading2Activity.class.getName(), start[0].getComponent().getClassName());
        // Robolectric records the start without creating the activity, so the loading screen is
        // built from the captured intent here.
        Loading2Activity loading = Robolectric.buildActivity(Loading2Activity.class, start[0]).setup().get();
        AutoRegisterActivity screen = opened(AutoRegisterActivity.class);
        // The loading screen finishes once it has opened the auto-register screen.
        assertTrue(loading.isFinishing());
        return screen;
    }

    @Test
    public void afterReadingAndAgreeingToTheTermsTheCountdownContinuesAsTheGuestAndOffersBinding() throws Exception {
        // With auto_register_countdown set, agreeing leads on without a continue tap, as the
        // asserts below show.
        api.config.put("auto_register_countdown", "1");
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_tos);
        // Each terms button opens a web view, and its page title shows which document loaded.
        assertEquals("Terms and Conditions", pageTitle(opened(WebviewActivity.class)));
        tap(screen, R.id.btn_tnc);
        assertEquals("Privacy Policy", pageTitle(opened(WebviewActivity.class)));
        tap(screen, R.id.btn_agree);

        // After agreeing, the guest is reported with isPlayNow set to 1, binding is offered and
        // the screen closes.
        assertEquals(1, loggedIn().getInt("isPlayNow"));
        assertTrue(wasOpened(AlertBindingActivity.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void turningTheScreenDuringTheCountdownLeavesContinuingToTheRebuiltScreen() throws Exception {
        api.config.put("auto_register_countdown", "1");
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        // The continue button must be on screen before the turn.
        find(screen, R.id.btn_continue);
        // Recreating replaces this screen with a new instance, and draining the main looper
        // completes the swap.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        backgroundWorkDone(); // the countdown is over

        // No LoginSuccess follows, so the old screen's countdown does not continue on its own.
        assertNull(lastMessage("LoginSuccess"));
    }

    @Test
    public void aCountdownWhoseTicksRunLateContinuesOnce() throws Exception {
        api.config.put("auto_register_countdown", "1");
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        backgroundWorkDone(); // the countdown is over

        // Counts LoginSuccess messages to the game object: however late the ticks ran, the guest
        // is reported exactly once.
        assertEquals(1, UnityPlayer.messages.stream().filter(m -> m.startsWith("SDK_Object.LoginSuccess ")).count());
    }

    @Test
    public void theBindPromptAfterContinuingAsAGuestBindsAUsername() throws Exception {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        // Without the countdown setting, the player continues by tapping btn_continue, which leads
        // to the bind prompt.
        tap(screen, R.id.btn_continue);
        tap(opened(AlertBindingActivity.class), R.id.btn_bind);
        BindingAutorActivity binding = opened(BindingAutorActivity.class);
        // On BindingAutorActivity the username option is chosen and its form filled.
        tap(binding, R.id.btn_garvitia);
        type(binding, R.id.username_textfield, "cleric3");
        type(binding, R.id.password_textfield, "holywater");
        type(binding, R.id.password_confirm_textfield, "holywater");
        type(binding, R.id.email_textfield, "cleric@example.com");
        tap(binding, R.id.btn_submit);

        assertEquals(binding.getString(R.string.account_binding_successful), alert());
        // The bind request names the reported guest by id under i.
        assertEquals(loggedIn().getString("id"), api.received("v2.3/bindGarvitia").get(0).get("i"));
        // Once bound, the username option is disabled.
        assertFalse(find(binding, R.id.btn_garvitia).isEnabled());
    }

    @Test
    public void switchingAccountToANewRegisteredOneLogsItIn() throws Exception {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        // Switching account goes through choose, switch, the username channel and then the
        // register form, all on the same screen.
        tap(screen, R.id.btn_choose);
        tap(screen, R.id.btn_switch);
        tap(screen, R.id.btn_garvitia);
        tap(screen, R.id.btn_register);
        // A first submit with empty fields is refused with the username alert.
        tap(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.username_must_be_filled), alert());

        type(screen, R.id.username_textfield, "ranger5");
        type(screen, R.id.password_textfield, "arrows55");
        type(screen, R.id.password_confirm_textfield, "arrows55");
        type(screen, R.id.email_textfield, "ranger@example.com");
        tap(screen, R.id.btn_submit);

        assertEquals(1, loggedIn().getInt("isBoundToGarvitia"));
        // The new username is in the second v2.3/auth request; the first created the guest.
        assertEquals("ranger5", api.received("v2.3/auth").get(1).get("u"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGuestPlayingNowCanBindAUsernameFromTheBindAlert() {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        tap(screen, R.id.btn_choose);
        tap(screen, R.id.btn_playnow);
        // Play now shows the bind alert on the same screen, so the test waits for its button.
        waitFor(() -> shows(screen, R.id.btn_bind));
        tap(screen, R.id.btn_bind);
        tap(screen, R.id.btn_garvitia);
        type(screen, R.id.username_textfield, "mage42");
        type(screen, R.id.password_textfield, "spellbook");
        type(screen, R.id.password_confirm_textfield, "spellbook");
        type(screen, R.id.email_textfield, "mage@example.com");
        tap(screen, R.id.btn_submit);

        assertEquals(screen.getString(R.string.account_binding_successful), alert());
        // The bound username goes out as u.
        assertEquals("mage42", api.received("v2.3/bindGarvitia").get(0).get("u"));
    }
}
