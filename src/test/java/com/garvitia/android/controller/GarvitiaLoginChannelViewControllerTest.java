/*
 * Drives the login screen's channels: username and password, guest play, and Facebook and Google
 * sign-ins. Successful paths are checked through the login report sent to the game, the request
 * the test API received and the screen finishing. Failed or cancelled paths must leave the screen
 * open with an alert and send no LoginSuccess message.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvitia.android.R;
import com.garvitia.android.manager.SharedPreferencesManager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import custom.LoginActivity;
import support.ScreenTest;

public class GarvitiaLoginChannelViewControllerTest extends ScreenTest {

    @Test
    @Config(qualifiers = "land")
    public void usernameAndPasswordLogInAndTheGameHearsIt() throws Exception {
        registered();
        // The stored last user id is what the login report must name.
        String id = SharedPreferencesManager.getInstance(game).getLastUserId();
        LoginActivity login = loginScreen();

        type(login, R.id.username_textfield, "knight01");
        type(login, R.id.password_textfield, "secret12");
        tap(login, R.id.login_button);

        assertEquals(id, loggedIn().getString("id"));
        // The password goes out under form key p.
        assertEquals("secret12", api.received("v2.3/auth/login").get(0).get("p"));
        assertEquals("Login Success", alert());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theLoginScreenFillsInTheLastUsernameButNotThePassword() {
        registered();
        LoginActivity login = loginScreen();

        assertEquals("knight01", ((EditText) find(login, R.id.username_textfield)).getText().toString());
        // Only the username is restored; the password field starts empty.
        assertEquals("", ((EditText) find(login, R.id.password_textfield)).getText().toString());
    }

    @Test
    public void anEmptyUsernameIsAskedForAndNothingIsSent() {
        LoginActivity login = loginScreen();
        type(login, R.id.username_textfield, "");
        type(login, R.id.password_textfield, "secret12");
        tap(login, R.id.login_button);

        assertEquals(login.getString(R.string.username_must_be_filled), alert());
        assertTrue(api.received("v2.3/auth/login").isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void guestPlayWarnsThenReportsTheGuestWhenBindingIsPutOff() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.playnow_login_button);
        // Guest play first creates the guest through v2.3/auth and then shows the bind prompt, so
        // the test waits for both before going on.
        waitFor(() -> shows(login, R.id.bind_later_button) && !api.received("v2.3/auth").isEmpty());
        // While the bind prompt is open, no LoginSuccess message has reached the game yet.
        assertNull(lastMessage("LoginSuccess"));

        tap(login, R.id.bind_later_button);
        // Putting binding off releases the report, with isPlayNow set to 1 for the guest.
        assertEquals(1, loggedIn().getInt("isPlayNow"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledFacebookAndGoogleSignInsLeaveTheScreenOpenWithAMessage() {
        LoginActivity login = loginScreen();
        tap(login, R.id.create_facebook_button);
        // The loading state is on while the external sign-in is pending and off once cancelSignIn
        // delivers the cancellation.
        assertTrue(loading(login));
        cancelSignIn(login);
        assertFalse(loading(login));
        assertFalse(alert().isEmpty());

        tap(login, R.id.create_google_button);
        // The Google path is cancelled the same way and is checked only for its message.
        cancelSignIn(login);
        assertFalse(alert().isEmpty());
        assertNull(lastMessage("LoginSuccess"));
        assertFalse(login.isFinishing());
    }
}
