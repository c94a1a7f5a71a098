/*
 * Checks the status popup the game can show over its own activity, and the bind-now branch of the
 * guest warning. The popup's close callback and Garvitia.onBackPressed are tested together. Back
 * closes an open popup and reports it handled; it returns false when no popup is showing.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import custom.BindingActivity;
import custom.LoginActivity;
import support.ScreenTest;

public class StatusPopupViewControllerTest extends ScreenTest {

    @Test
    public void theGamesPopupShowsItsTextAndTellsTheGameWhenClosed() {
        List<String> closed = new ArrayList<>();
        Garvitia garvitia = Garvitia.getInstance(game);
        garvitia.showStatusPopup(game, "Double gems this weekend", () -> closed.add("closed"));
        assertEquals("Double gems this weekend", ((TextView) find(game, R.id.popup_text)).getText().toString());
        // Back is consumed while the popup shows, and it closes the popup through the same
        // callback.
        assertTrue(garvitia.onBackPressed());

        garvitia.showStatusPopup(game, "Double gems this weekend", () -> closed.add("closed"));
        tap(game, R.id.x_button);
        // Two closings, one by back and one by the x button, give two callback calls.
        assertEquals(2, closed.size());
        assertFalse(shows(game, R.id.popup_text));
        assertFalse(garvitia.onBackPressed());
    }

    @Test
    public void bindNowFromTheGuestWarningOpensBindingAndTheLoginIsReportedWhenItCloses() throws Exception {
        LoginActivity login = loginScreen();
        tap(login, R.id.playnow_login_button);
        waitFor(() -> shows(login, R.id.bind_now_button));
        tap(login, R.id.bind_now_button);
        // While binding is open, the guest's login report is held back.
        opened(BindingActivity.class);
        assertNull(lastMessage("LoginSuccess"));

        // Closing with the x button releases the guest report with isPlayNow set to 1 and finishes
        // the login screen.
        tap(login, R.id.x_button);
        assertEquals(1, loggedIn().getInt("isPlayNow"));
        assertTrue(login.isFinishing());
    }
}
