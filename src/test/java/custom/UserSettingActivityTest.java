/*
 * Tests the user settings menu the SDK opens. After a guest login from the login screen, each menu
 * button starts its own screen: binding, profile, or a web screen named by its page title. The
 * close button then finishes the menu, and without a login the menu never opens.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import support.ScreenTest;

public class UserSettingActivityTest extends ScreenTest {

    @Test
    public void theMenuOpensEachOfItsScreensAndCloses() {
        guestFromTheLoginScreen();

        Garvitia.doUserSetting(game);
        // Each tap goes to this one menu activity; opened removes the intent it matches, so each
        // later opened call waits for a new start.
        UserSettingActivity menu = opened(UserSettingActivity.class);
        tap(menu, R.id.button_bind);
        opened(BindingActivity.class);
        tap(menu, R.id.button_profile);
        opened(ProfileActivity.class);
        tap(menu, R.id.button_cs);
        assertEquals("Customer Service", pageTitle(opened(WebviewActivity.class)));
        tap(menu, R.id.button_event);
        assertEquals("Events", pageTitle(opened(WebviewActivity.class)));
        tap(menu, R.id.action_nimo);
        assertEquals("Live TV", pageTitle(opened(WebviewActivity.class)));
        tap(menu, R.id.x_button);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theMenuNeedsAPlayerWhoLoggedIn() {
        // This test skips guestFromTheLoginScreen, so nobody has logged in since openGame started
        // the game.
        Garvitia.doUserSetting(game);
        assertFalse(wasOpened(UserSettingActivity.class));
    }
}
