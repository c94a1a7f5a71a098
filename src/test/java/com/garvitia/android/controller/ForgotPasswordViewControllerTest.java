/*
 * Covers the forgot-password form on the login screen. A filled email is sent to the reset
 * endpoint and confirmed with an alert; an empty one is refused before any request.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvitia.android.R;

import org.junit.Test;

import custom.LoginActivity;
import support.ScreenTest;

public class ForgotPasswordViewControllerTest extends ScreenTest {

    private LoginActivity openForm() {
        LoginActivity login = loginScreen();
        tap(login, R.id.forgot_password_button);
        return login;
    }

    @Test
    public void theResetIsSentToTheAccountsEmail() {
        // An account is registered first so that the email typed below belongs to a known account.
        registered();
        LoginActivity login = openForm();
        type(login, R.id.email_textfield, "knight@example.com");
        tap(login, R.id.send_button);

        assertEquals(login.getString(R.string.forgot_password_has_been_sent), alert());
        // The email goes out under form key e.
        assertEquals("knight@example.com", api.received("v2.3/user/forgot-password").get(0).get("e"));
        // The loading indicator must be off again once the answer has been shown.
        assertFalse(loading(login));
    }

    @Test
    public void anEmptyEmailIsAskedForAndNothingIsSent() {
        LoginActivity login = openForm();
        tap(login, R.id.send_button);

        assertEquals(login.getString(R.string.email_must_be_filled), alert());
        // The empty-email check runs locally, so the endpoint never sees a request.
        assertTrue(api.received("v2.3/user/forgot-password").isEmpty());
    }
}
