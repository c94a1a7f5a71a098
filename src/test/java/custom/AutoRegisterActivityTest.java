package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.model.Account;

import org.junit.Test;

import support.ScreenTest;

public class AutoRegisterActivityTest extends ScreenTest {

    /** The game logs in with auto-register on: a guest account is made behind a loading screen. */
    private AutoRegisterActivity openAutoRegister() {
        api.config.put("is_auto_register", "1");
        Garvitia.getInstance(game).login(game, null);
        Loading2Activity loading = opened(Loading2Activity.class);
        AutoRegisterActivity screen = opened(AutoRegisterActivity.class);
        assertTrue(loading.isFinishing());
        return screen;
    }

    @Test
    public void afterReadingAndAgreeingToTheTermsTheCountdownContinuesAsTheGuestAndOffersBinding() {
        api.config.put("auto_register_countdown", "1");
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_tos);
        assertEquals("Terms and Conditions", pageTitle(opened(WebviewActivity.class)));
        tap(screen, R.id.btn_tnc);
        assertEquals("Privacy Policy", pageTitle(opened(WebviewActivity.class)));
        tap(screen, R.id.btn_agree);
        waitFor(() -> !logins.isEmpty());

        assertEquals(1, logins.get(0)[0]);
        assertEquals(1, ((Account) logins.get(0)[1]).getIsPlayNow());
        assertTrue(wasOpened(AlertBindingActivity.class));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBindPromptAfterContinuingAsAGuestBindsAUsername() {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        tap(screen, R.id.btn_continue);
        tap(opened(AlertBindingActivity.class), R.id.btn_bind);
        BindingAutorActivity binding = opened(BindingAutorActivity.class);
        tap(binding, R.id.btn_garvitia);
        type(binding, R.id.username_textfield, "cleric3");
        type(binding, R.id.password_textfield, "holywater");
        type(binding, R.id.password_confirm_textfield, "holywater");
        type(binding, R.id.email_textfield, "cleric@example.com");
        tap(binding, R.id.btn_submit);

        assertEquals(binding.getString(R.string.account_binding_successful), alert());
        assertEquals(((Account) logins.get(0)[1]).getId(), api.received("v2.3/bindGarvitia").get(0).get("i"));
        assertFalse(find(binding, R.id.btn_garvitia).isEnabled());
    }

    @Test
    public void switchingAccountToANewRegisteredOneLogsItIn() {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        tap(screen, R.id.btn_choose);
        tap(screen, R.id.btn_switch);
        tap(screen, R.id.btn_garvitia);
        tap(screen, R.id.btn_register);
        tap(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.username_must_be_filled), alert());

        type(screen, R.id.username_textfield, "ranger5");
        type(screen, R.id.password_textfield, "arrows55");
        type(screen, R.id.password_confirm_textfield, "arrows55");
        type(screen, R.id.email_textfield, "ranger@example.com");
        tap(screen, R.id.btn_submit);
        waitFor(() -> !logins.isEmpty());

        assertEquals("ranger5", ((Account) logins.get(0)[1]).getUsername());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aGuestPlayingNowCanBindAUsernameFromTheBindAlert() {
        AutoRegisterActivity screen = openAutoRegister();
        tap(screen, R.id.btn_agree);
        tap(screen, R.id.btn_choose);
        tap(screen, R.id.btn_playnow);
        waitFor(() -> shows(screen, R.id.btn_bind));
        tap(screen, R.id.btn_bind);
        tap(screen, R.id.btn_garvitia);
        type(screen, R.id.username_textfield, "mage42");
        type(screen, R.id.password_textfield, "spellbook");
        type(screen, R.id.password_confirm_textfield, "spellbook");
        type(screen, R.id.email_textfield, "mage@example.com");
        tap(screen, R.id.btn_submit);

        assertEquals(screen.getString(R.string.account_binding_successful), alert());
        assertEquals("mage42", api.received("v2.3/bindGarvitia").get(0).get("u"));
    }
}
