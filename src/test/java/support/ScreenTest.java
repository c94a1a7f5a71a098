package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvitia.android.Garvitia;
import com.garvitia.android.R;
import com.garvitia.android.manager.AccountManager;
import com.garvitia.android.manager.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import custom.AlertActivity;
import custom.LoginActivity;

/**
 * For tests of the SDK's screens: the game started as the program starts it (its side of the SDK is ThirdPlatform,
 * registered by PlatformInterface.init), what the game hears, the activities the SDK starts, and taps and typing on
 * what is shown.
 */
public abstract class ScreenTest extends GameTest {

    /** The game's activity as the program starts it, with the SDK joined to it through ThirdPlatform. */
    protected Activity game;
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void openGame() {
        game = startGame();
    }

    /** The account the game heard of last through LoginSuccess (waiting for one). */
    protected static JSONObject loggedIn() {
        waitFor(() -> lastMessage("LoginSuccess") != null);
        try {
            return new JSONObject(lastMessage("LoginSuccess"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The player has an account "knight01" (password "secret12", knight@example.com) and is logged in with it. */
    protected void registered() {
        AccountManager.getInstance().doRegisterGarvitia(game, "knight01", "secret12", "knight@example.com", (c, m, a) -> { });
        waitFor(() -> SharedPreferencesManager.getInstance(game).isUserLoggedIn());
    }

    /** The player plays as a guest. */
    protected void playingAsGuest() {
        AccountManager.getInstance().doPlayNowLogin(game, (c, m, a) -> { });
        waitFor(() -> SharedPreferencesManager.getInstance(game).isUserLoggedIn());
    }

    /** The game asks for a login; the classic login screen opens. */
    protected LoginActivity loginScreen() {
        Garvitia.getInstance(game).login(game, null);
        return opened(LoginActivity.class);
    }

    /** On the login screen the player plays as a guest and puts off binding. */
    protected void guestFromTheLoginScreen() {
        LoginActivity login = loginScreen();
        tap(login, R.id.playnow_login_button);
        waitFor(() -> shows(login, R.id.bind_later_button));
        tap(login, R.id.bind_later_button);
    }

    private void collect() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(next);
        }
    }

    /** Waits for the SDK to start an activity of this class and creates it from that intent. */
    protected <T extends Activity> T opened(Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            collect();
            for (Intent each : started) {
                if (new ComponentName(game, type).equals(each.getComponent())) {
                    found[0] = each;
                    started.remove(each);
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** True if the SDK started an activity of this class (one not yet opened). */
    protected boolean wasOpened(Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        collect();
        for (Intent each : started) {
            if (new ComponentName(game, type).equals(each.getComponent())) {
                return true;
            }
        }
        return false;
    }

    /** The sign-in activity (Facebook, Google) started for a result answers "cancelled". */
    protected static void cancelSignIn(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
    }

    /** Waits for the next alert (AlertActivity) and returns its message. */
    protected String alert() {
        return opened(AlertActivity.class).getIntent().getStringExtra("extra");
    }

    protected static boolean shows(Activity activity, int id) {
        return last(activity.getWindow().getDecorView(), id) != null;
    }

    /** The page a web screen loads, as the API serves it. */
    protected static String page(Activity web) {
        String url = shadowOf((WebView) find(web, R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(url, e);
        }
    }

    protected static String pageTitle(Activity web) {
        String page = page(web);
        return page.substring(page.indexOf("<title>") + 7, page.indexOf("</title>"));
    }

    /** The top-most shown view with this id (popups lie above screens). */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = last(activity.getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return (V) found;
    }

    private static View last(View view, int id) {
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View inner = last(group.getChildAt(i), id);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }

    /** True while a loading overlay (a progress bar) shows. */
    protected static boolean loading(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static boolean shown(View view) {
        if (view instanceof ProgressBar) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void tap(Activity activity, int id) {
        find(activity, id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) find(activity, id)).setText(text);
    }
}
