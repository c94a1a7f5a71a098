/*
 * Checks that each web page the SDK offers opens in WebviewActivity and loads from the publisher
 * API with the expected title. It also checks that the banner page opens only when the stored
 * config turns it on. page() reads the served title, then closes the screen, so each open call
 * pairs with exactly one opened intent.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import support.ScreenTest;

public class WebviewActivityTest extends ScreenTest {

    /** The web screen the SDK opened: its page's title; then the player closes it. */
    private String page() {
        WebviewActivity web = opened(WebviewActivity.class);
        String title = pageTitle(web);
        tap(web, R.id.x_button);
        // Closing must finish the screen before the next page is requested, otherwise the next
        // opened could still see this web screen.
        assertTrue(web.isFinishing());
        return title;
    }

    @Test
    public void eachWebPageOfTheGameLoadsFromTheApiAndCloses() {
        // the config the game's start fetched (banner off) is stored before the API turns the banner on
        waitFor(() -> "0".equals(CfgIsdk.setget_preference_str("", game, CfgIsdk.get_id, CfgIsdk.strk_is_banner_show)));
        // Changing the served config only after the stored "0" is confirmed keeps the two values
        // apart, so the test sees the banner switch from off to on.
        api.config.put("is_banner_show", "1");
        Garvitia garvitia = Garvitia.getInstance(game);
        loginScreen();

        garvitia.openCS(game);
        assertEquals("Customer Service", page());
        garvitia.openPaymentHistory(game);
        assertEquals("Payment History", page());
        garvitia.openNimo(game);
        assertEquals("Live TV", page());
        garvitia.openBanner(game);
        assertEquals("News", page());
        garvitia.openEvent(game);
        assertEquals("Events", page());
        garvitia.openEula(game);
        assertEquals("End User Licence Agreement", page());
    }

    @Test
    public void theBannerStaysClosedWhenTheConfigTurnsItOff() {
        // Nothing sets is_banner_show here, so the banner stays off as the game's start stored it,
        // and openBanner must start no web screen.
        Garvitia garvitia = Garvitia.getInstance(game);
        loginScreen();
        garvitia.openBanner(game);
        assertFalse(wasOpened(WebviewActivity.class));
    }
}
