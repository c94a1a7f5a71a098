/*
 * Tests the profile screen that the game opens through Garvitia. The screen loads the account into
 * the form and sends edits to the update-profile endpoint. Without a login it refuses, and it
 * changes the password only once every password field is filled. The form keys checked are n, ct
 * and gd for the profile and np for the new password.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import java.util.Map;

import custom.ProfileActivity;
import support.ScreenTest;

public class ProfileViewControllerTest extends ScreenTest {

    /** A registered player opens the profile from the game. */
    private ProfileActivity openProfile() {
        registered();
        Garvitia.getInstance(game).openProfile(game);
        ProfileActivity profile = opened(ProfileActivity.class);
        // Waiting for the loading state to clear keeps the tests from reading or typing while the
        // screen is still loading.
        waitFor(() -> !loading(profile));
        return profile;
    }

    @Test
    public void theProfileShowsTheAccountAndSavesChanges() {
        ProfileActivity profile = openProfile();
        assertEquals("knight01", ((EditText) find(profile, R.id.username_textfield)).getText().toString());
        assertEquals("knight@example.com", ((EditText) find(profile, R.id.email_textfield)).getText().toString());

        type(profile, R.id.fullname_textfield, "Sir Knight");
        type(profile, R.id.city_textfield, "Camelot");
        // The female choice is sent as gd=F.
        tap(profile, R.id.female);
        tap(profile, R.id.submit_button);

        assertEquals(profile.getString(R.string.update_profile_successful), alert());
        Map<String, String> sent = api.received("v2.3/user/update_profile").get(0);
        assertEquals("Sir Knight", sent.get("n"));
        assertEquals("Camelot", sent.get("ct"));
        assertEquals("F", sent.get("gd"));
        tap(profile, R.id.x_button);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void withoutALoginTheProfileSaysSoAndStopsLoading() {
        // No account is registered here, so the profile opens with nobody logged in.
        Garvitia.getInstance(game).openProfile(game);
        ProfileActivity profile = opened(ProfileActivity.class);

        assertEquals(profile.getString(R.string.account_insecure_before_update_profile), alert());
        // After the refusal the screen must not be left in its loading state.
        assertFalse(loading(profile));
    }

    @Test
    public void thePasswordChangesOnceEveryFieldIsFilled() {
        ProfileActivity profile = openProfile();
        tap(profile, R.id.password_button);
        type(profile, R.id.new_password_textfield, "newsecret");
        type(profile, R.id.password_confirm_textfield, "newsecret");
        tap(profile, R.id.submit_password_button);
        // With the old password blank, the change is refused with the old_password_must_be_filled
        // alert and no request.
        assertEquals(profile.getString(R.string.old_password_must_be_filled), alert());
        assertTrue(api.received("v2.3/user/change_password").isEmpty());

        // The old password is the one the registered login test uses; with it filled, a second tap
        // sends the new password as np.
        type(profile, R.id.old_password_textfield, "secret12");
        tap(profile, R.id.submit_password_button);
        assertEquals(profile.getString(R.string.change_password_is_successful), alert());
        assertEquals("newsecret", api.received("v2.3/user/change_password").get(0).get("np"));
    }
}
