package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galrodex.thirdPlatform.SplashScreenActivity;
import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the program as Android does (the manifest's content providers, the launcher splash, a tap past the logo,
 * then the game activity it starts) and reads what the game is told.
 */
public abstract class GameTest extends AppTest {

    /**
     * What the app's threads let escape. On Android that ends the process; Bugly, which DodLib sets up, passes it on
     * to the handler found before it (this one) instead of ending the test run.
     */
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void noCrash() {
        if (!crashes.isEmpty()) {
            AssertionError crash = new AssertionError("the app crashed", crashes.get(0));
            crashes.clear();
            throw crash;
        }
    }

    /** The manifest's application meta-data, as the program reads it once it starts. */
    protected static Bundle metaData() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
    }

    /** The launch by the given intent: the icon's, or a notification's with its extras. */
    protected static DodUnityPlayerNativeActivity startGame(Intent launch) {
        installProviders();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        tap(splash);
        return (DodUnityPlayerNativeActivity) next(splash);
    }

    protected static DodUnityPlayerNativeActivity startGame() {
        return startGame(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected static void tap(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** The activity that from starts next (waiting for it), created and resumed as Android would. */
    protected static Activity next(Activity from) {
        Intent[] started = {null};
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The payload of the last message the game got through method, or null. */
    protected static String lastMessage(String method) {
        String found = null;
        for (String line : UnityPlayer.messages) {
            if (line.startsWith("SDK_Object." + method + " ")) {
                found = line.substring(("SDK_Object." + method + " ").length());
            }
        }
        return found;
    }

    /** Android creates the manifest's content providers as the process starts; Robolectric leaves that out. */
    private static void installProviders() {
        try {
            for (ProviderInfo each : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(each.name).asSubclass(ContentProvider.class), each.authority);
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
