/*
 * Exercises the create-account form reached from the login screen. A sign-up with the EULA read
 * and ticked logs the player in, while an unticked EULA stops the form before any request. Each
 * test opens the form through openForm and fills fields by view id. It then checks both the
 * screen's state and what the test API received.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.garvitia.android.R;

import org.junit.Test;

import custom.LoginActivity;
import custom.WebviewActivity;
import support.ScreenTest;

public class CreateGarvitiaViewControllerTest extends ScreenTest {

    /**
     * Switches the login screen to its create-account form and returns that same LoginActivity,
     * since the form's fields are found on it by id.
     */
    private LoginActivity openForm() {
        LoginActivity login = loginScreen();
        tap(login, R.id.create_garvitia_button);
        return login;
    }

    @Test
    public void aNewAccountAfterReadingTheEulaLogsIn() throws Exception {
        LoginActivity login = openForm();
        tap(login, R.id.eula_button);
        WebView eula = find(opened(WebviewActivity.class), R.id.webview);
        // The EULA link loads a URL ending in the API path followed by the game id from the
        // game_id string resource.
        assertTrue(shadowOf(eula).getLastLoadedUrl().endsWith("v2.3/url/eula/" + login.getString(R.string.game_id)));

        type(login, R.id.username_textfield, "archer77");
        type(login, R.id.password_textfield, "bowstring");
        type(login, R.id.password_confirm_textfield, "bowstring");
        type(login, R.id.email_textfield, "archer@example.com");
        ((CheckBox) find(login, R.id.check_eula_button)).setChecked(true);
        tap(login, R.id.submit_button);

        // A sign-up with a username is reported to the game with isBoundToGarvitia set to 1.
        assertEquals(1, loggedIn().getInt("isBoundToGarvitia"));
        // The registration is posted to v2.3/auth with the email under form key e.
        assertEquals("archer@example.com", api.received("v2.3/auth").get(0).get("e"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUncheckedEulaIsAskedForAndNothingIsSent() {
        LoginActivity login = openForm();
        type(login, R.id.username_textfield, "archer77");
        type(login, R.id.password_textfield, "bowstring");
        type(login, R.id.password_confirm_textfield, "bowstring");
        type(login, R.id.email_textfield, "archer@example.com");
        tap(login, R.id.submit_button);

        // Without the tick the form shows the eula_is_unchecked text, sends nothing and stays
        // open.
        assertEquals(login.getString(R.string.eula_is_unchecked), alert());
        assertTrue(api.received("v2.3/auth").isEmpty());
        assertFalse(login.isFinishing());
    }
}
