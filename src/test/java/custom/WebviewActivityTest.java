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
        assertTrue(web.isFinishing());
        return title;
    }

    @Test
    public void eachWebPageOfTheGameLoadsFromTheApiAndCloses() {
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
        Garvitia garvitia = Garvitia.getInstance(game);
        loginScreen();
        garvitia.openBanner(game);
        assertFalse(wasOpened(WebviewActivity.class));
    }
}
