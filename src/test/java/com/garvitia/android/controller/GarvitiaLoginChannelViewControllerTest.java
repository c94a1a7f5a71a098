package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garvitia.android.R;
import com.garvitia.android.model.Account;

import org.junit.Test;
import org.robolectric.annotation.Config;

import custom.LoginActivity;
import support.ScreenTest;

public class GarvitiaLoginChannelViewControllerTest extends ScreenTest {

    @Test
    @Config(qualifiers = "land")
    public void usernameAndPasswordLogInAndTheGameHearsIt() {
        registered();
        LoginActivity login = loginScreen();

        type(login, R.id.username_textfield, "knight01");
        type(login, R.id.password_textfield, "secret12");
        tap(login, R.id.login_button);
        waitFor(() -> !logins.isEmpty());

        assertEquals("secret12", api.received("v2.3/auth/login").get(0).get("p"));
        assertEquals(1, logins.get(0)[0]);
        assertEquals("knight01", ((Account) logins.get(0)[1]).getUsername());
        assertEquals("Login Success", alert());
        assertTrue(login.isFinishing());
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
    public void guestPlayWarnsThenReportsTheGuestWhenBindingIsPutOff() {
        LoginActivity login = loginScreen();
        tap(login, R.id.playnow_login_button);
        waitFor(() -> shows(login, R.id.bind_later_button) && !api.received("v2.3/auth").isEmpty());
        assertTrue(logins.isEmpty());

        tap(login, R.id.bind_later_button);
        assertEquals(1, logins.get(0)[0]);
        assertEquals(1, ((Account) logins.get(0)[1]).getIsPlayNow());
        assertTrue(login.isFinishing());
    }

    @Test
    public void cancelledFacebookAndGoogleSignInsLeaveTheScreenOpenWithAMessage() {
        LoginActivity login = loginScreen();
        tap(login, R.id.create_facebook_button);
        assertTrue(loading(login));
        cancelSignIn(login);
        assertFalse(loading(login));
        assertFalse(alert().isEmpty());

        tap(login, R.id.create_google_button);
        cancelSignIn(login);
        assertFalse(alert().isEmpty());
        assertTrue(logins.isEmpty());
        assertFalse(login.isFinishing());
    }
}
