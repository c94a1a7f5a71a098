/*
 * Checks the logout entry point for a registered account and for a guest. The registered logout
 * calls the logout endpoint and clears the stored login; the guest logout is answered without a
 * request. The callback codes are collected in loggedOut.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvitia.android.Garvitia;
import com.garvitia.android.manager.SharedPreferencesManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import support.ScreenTest;

public class GarvitiaLogoutViewControllerTest extends ScreenTest {

    /**
     * Codes passed to the logout callback, in order of arrival.
     */
    private final List<Integer> loggedOut = new ArrayList<>();

    @Test
    public void loggingOutEndsTheSessionAndTellsTheGame() {
        registered();
        String id = SharedPreferencesManager.getInstance(game).getLastUserId();

        Garvitia.getInstance(game).logout(game, (code, account) -> loggedOut.add(code));
        // The registered logout answers asynchronously, after its server call.
        waitFor(() -> !loggedOut.isEmpty());
        assertEquals(1, (int) loggedOut.get(0));
        // The request names the user under form key i, using the last stored user id.
        assertEquals(id, api.received("v2.3/auth/logout").get(0).get("i"));
        assertFalse(SharedPreferencesManager.getInstance(game).isUserLoggedIn());
    }

    @Test
    public void aGuestLogsOutWithoutAskingTheServer() {
        playingAsGuest();

        Garvitia.getInstance(game).logout(game, (code, account) -> loggedOut.add(code));
        // This is read without waiting, so the guest's callback has already run by the time logout
        // returns.
        assertEquals(1, (int) loggedOut.get(0));
        assertTrue(api.received("v2.3/auth/logout").isEmpty());
    }
}
