/*
 * Tests AccountManager directly, without screens, against the test API: registration, login, guest
 * play and forgot-password. Each listener appends its arguments to results, and answer() hands
 * them back in order by advancing used. Each helper therefore consumes exactly one answer. Besides
 * the callbacks, the tests read the stored session and the form fields and headers the API
 * received.
 */
package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvitia.android.common.Util;
import com.garvitia.android.model.Account;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import custom.BoilerplateAPI;
import support.AppTest;

public class AccountManagerTest extends AppTest {

    /**
     * Listener arguments in arrival order; entries are never removed, only passed over.
     */
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Index of the next entry answer() will return.
     */
    private int used;
    private Activity activity;

    @Before
    public void openGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits for the next answer to a listener: {code, message, account}. */
    private Object[] answer() {
        waitFor(() -> results.size() > used);
        // The post-increment returns the entry at used and moves past it. With two results and
        // used at 1, it returns the second and leaves used at 2.
        return results.get(used++);
    }

    /**
     * Registers with the fixed password secret12; the username and email vary, and the tests pass
     * an empty email where it does not matter.
     */
    private Object[] register(String username, String email) {
        AccountManager.getInstance().doRegisterGarvitia(activity, username, "secret12", email,
                (code, message, account) -> results.add(new Object[]{code, message, account}));
        return answer();
    }

    private Object[] login(String username, String password) {
        AccountManager.getInstance().doLogin(activity, username, password, BoilerplateAPI.init(),
                (code, message, account) -> results.add(new Object[]{code, message, account}));
        return answer();
    }

    private Object[] guestPlay() {
        AccountManager.getInstance().doPlayNowLogin(activity,
                (code, message, account) -> results.add(new Object[]{code, message, account}));
        return answer();
    }

    @Test
    public void wrongPasswordIsRefused() {
        Account registered = (Account) register("knight01", "")[2];

        Object[] refused = login("knight01", "guess123");
        // A refused login answers code -1 with the server's message and a null account.
        assertEquals(-1, refused[0]);
        assertEquals("Wrong password", refused[1]);
        assertNull(refused[2]);
        // The token saved at registration is still the last token, so the failed login left the
        // stored session as it was.
        assertEquals(registered.getToken(), SharedPreferencesManager.getInstance(activity).getLastToken());
    }

    @Test
    public void theChecksumCoversTheFormAsSent() {
        register("knight01", "");
        StringBuilder sent = new StringBuilder();
        // Rebuilds the body from the received entries as key=value pairs joined by &. For example,
        // fields u=a and p=b give u=a&p=b, in the order the received map holds them.
        for (Map.Entry<String, String> each : api.received("v2.3/auth").get(0).entrySet()) {
            sent.append(sent.length() > 0 ? "&" : "").append(each.getKey()).append("=").append(each.getValue());
        }
        // The vr header must be the MD5 of exactly that string, so a change in field order or
        // values changes it.
        assertEquals(Util.MD5(sent.toString()), api.headers("v2.3/auth", "vr").get(0));
    }

    @Test
    public void theVersionHeaderNamesTheAndroidRelease() {
        register("knight01", "");
        String version = api.headers("v2.3/auth", "IF-SDK").get(0);
        // The IF-SDK header must end with the OS release name and API level the test runs under.
        assertTrue(version, version.endsWith(";osVersionName=VANILLA_ICE_CREAM;osVersionCode=35"));
    }

    @Test
    public void guestPlayComesBackToTheSameGuest() {
        Account first = (Account) guestPlay()[2];
        // A second guest play returns the first guest, and v2.3/auth is called only once.
        Account second = (Account) guestPlay()[2];

        assertEquals(1, first.getIsPlayNow());
        assertEquals(first.getId(), second.getId());
        assertEquals(1, api.received("v2.3/auth").size());
        // The second call reads the stored guest through v2.3/user/read/playnow, with its id under
        // i.
        assertEquals(first.getId(), api.received("v2.3/user/read/playnow").get(0).get("i"));
    }

    @Test
    public void forgotPasswordAsksTheServerForTheEmail() {
        register("knight01", "knight@example.com");
        AccountManager.getInstance().doForgotPassword(activity, "knight@example.com",
                (code, message) -> results.add(new Object[]{code, message}));
        // Code 1 marks success for the email registered above.
        assertEquals(1, answer()[0]);

        AccountManager.getInstance().doForgotPassword(activity, "nobody@example.com",
                (code, message) -> results.add(new Object[]{code, message}));
        Object[] unknown = answer();
        // An email no account uses gives -1 and the server's message.
        assertEquals(-1, unknown[0]);
        assertEquals("No account uses this email", unknown[1]);
    }
}
