/*
 * Checks the alert popup activity and the loading bar the game can show through Garvitia. The
 * alert shows a message until its x button closes it, and it is not opened at all for an empty
 * message.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;

import org.junit.Test;

import support.ScreenTest;

public class AlertActivityTest extends ScreenTest {

    @Test
    public void anAlertShowsItsMessageUntilClosedAndAnEmptyOneShowsNothing() {
        AlertActivity.startActivity(game, "Server maintenance at 10:00");
        AlertActivity alert = opened(AlertActivity.class);
        assertEquals("Server maintenance at 10:00", ((TextView) find(alert, R.id.popup_text)).getText().toString());
        tap(alert, R.id.x_button);
        assertTrue(alert.isFinishing());

        // An empty message must start no new AlertActivity.
        AlertActivity.startActivity(game, "");
        assertFalse(wasOpened(AlertActivity.class));
    }

    @Test
    public void theLoadingBarShowsItsProgress() {
        Garvitia.getInstance(game).showLoadingBar(game);
        LoadingActivity loading = opened(LoadingActivity.class);
        // The loading bar appears at progress 45 and stays open.
        assertEquals(45, ((ProgressBar) find(loading, R.id.progressBar)).getProgress());
        assertFalse(loading.isFinishing());
    }
}
