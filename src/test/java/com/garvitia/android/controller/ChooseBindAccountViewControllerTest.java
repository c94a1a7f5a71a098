/*
 * Robolectric tests of the account binding screen that a guest reaches through
 * Garvitia.bindAccount. openBinding starts a guest session and returns the BindingActivity that
 * opens, and the tests then tap, type and read alerts through the ScreenTest helpers. One test
 * takes a username bind from a refused empty submit to success and shows that a second bind is
 * refused. The other checks that cancelled Facebook and Google sign-ins alert the player and send
 * no bind request.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import custom.BindingActivity;
import support.ScreenTest;

public class ChooseBindAccountViewControllerTest extends ScreenTest {

    /** A guest is playing when the game opens the bind screen. */
    private BindingActivity openBinding() {
        playingAsGuest();
        Garvitia.getInstance(game).bindAccount(game);
        return opened(BindingActivity.class);
    }

    @Test
    public void aGuestBindsAUsernameAndCanThenLeave() {
        BindingActivity binding = openBinding();
        tap(binding, R.id.garvitia_bind_button);
        // Submitting the empty form must be refused with the username-required alert.
        tap(binding, R.id.submit_button);
        assertEquals(binding.getString(R.string.username_must_be_filled), alert());

        type(binding, R.id.username_textfield, "druid9");
        type(binding, R.id.password_textfield, "oakleaf");
        type(binding, R.id.password_confirm_textfield, "oakleaf");
        type(binding, R.id.email_textfield, "druid@example.com");
        ((android.widget.CheckBox) find(binding, R.id.check_eula_button)).setChecked(true);
        tap(binding, R.id.submit_button);

        // The bind request carries the username in its u field.
        assertEquals("Binding account successful!", alert());
        assertEquals("druid9", api.received("v2.3/bindGarvitia").get(0).get("u"));
        tap(binding, R.id.x_button);
        // Opening the bind form again on a bound account is refused with the already-bound alert,
        // and the final close then finishes the activity.
        tap(binding, R.id.garvitia_bind_button);
        assertEquals(binding.getString(R.string.account_has_been_bound), alert());
        tap(binding, R.id.x_button);
        assertTrue(binding.isFinishing());
    }

    @Test
    public void cancelledFacebookAndGoogleSignInsBindNothing() {
        BindingActivity binding = openBinding();
        tap(binding, R.id.facebook_bind_button);
        cancelSignIn(binding);
        // Each cancelled sign-in must leave an alert, no loading indicator and no request to the
        // bind endpoint.
        assertFalse(alert().isEmpty());

        tap(binding, R.id.google_bind_button);
        cancelSignIn(binding);
        assertFalse(alert().isEmpty());
        assertFalse(loading(binding));
        assertTrue(api.received("v2.3/user/bind").isEmpty());
    }
}
