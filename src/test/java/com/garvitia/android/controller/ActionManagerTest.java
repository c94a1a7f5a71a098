/*
 * Robolectric tests of the floating menu button that the SDK adds to the game screen after a guest
 * login. menuButton searches the window's view tree for the button that carries the menu label.
 * The first test allows the button through both the build flag and the server config, checks that
 * its margins come from the config, and checks that a click opens the settings screen. The second
 * test leaves the build flag alone and expects no button.
 */
package com.garvitia.android.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.garvitia.android.R;

import org.junit.Test;

import custom.CfgIsdk;
import custom.UserSettingActivity;
import support.ScreenTest;

public class ActionManagerTest extends ScreenTest {

    private Button menuButton() {
        return menuButton(game.getWindow().getDecorView());
    }

    /**
     * Depth-first search: a Button whose text equals the menu label is returned at once, otherwise
     * each child of a ViewGroup is searched in order, and null means nothing matched.
     */
    private Button menuButton(View view) {
        if (view instanceof Button && game.getString(R.string.label_menu).contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = menuButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void afterLoginTheFloatingButtonSitsWhereTheConfigSaysAndOpensTheMenu() {
        // Both the build flag and the server's is_floating_show must allow the button.
        CfgIsdk.f_floating_button_disabled = false;
        api.config.put("is_floating_show", "1");
        api.config.put("floating_x", "30");
        api.config.put("floating_y", "40");
        guestFromTheLoginScreen();

        Button menu = menuButton();
        // floating_x 30 and floating_y 40 become the button's left and top margins in its frame
        // layout.
        assertEquals(30, ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        assertEquals(40, ((FrameLayout.LayoutParams) menu.getLayoutParams()).topMargin);
        menu.performClick();
        opened(UserSettingActivity.class);
    }

    @Test
    public void aBuildWithoutTheButtonKeepsItAway() {
        // The server allows the button, but this test does not set the build flag to false, and no
        // button may appear.
        api.config.put("is_floating_show", "1");
        guestFromTheLoginScreen();
        assertNull(menuButton());
    }
}
