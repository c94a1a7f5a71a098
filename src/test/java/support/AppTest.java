/*
 * Base for the tests. Before each test it resets the listed statics to a new process's values
 * through reflection. It then starts a fresh publisher API server and points the SDK's two static
 * base URLs at it. After each test it waits for the SDK's queued AsyncTasks and the main looper to
 * drain, and only then stops the server. waitFor polls a condition while running the main looper,
 * where HTTP answers arrive, and fails after 10 s.
 */
package support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.garvitia.android.manager.net.RequestFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import custom.WebApi;
import publisher.PublisherApiServer;

/**
 * Base of the tests: a fresh publisher API stand-in per test, the SDK pointed at it, and the process-wide
 * singletons and holders of the code put back as a new process would have them (Robolectric keeps static
 * fields from one test to the next).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Class name, static field, value a new process starts with. */
    private static final Object[][] STATICS = {
            {"com.garvitia.android.Garvitia", "mSingletonInstance", null},
            {"com.garvitia.android.Garvitia", "ActivityGarvitia", null},
            {"com.garvitia.android.Garvitia", "AuthenticationListener_", null},
            {"com.garvitia.android.Garvitia", "InterfaceActivityRemote_", null},
            {"com.garvitia.android.Garvitia", "InterfaceInitSDK_", null},
            {"com.garvitia.android.Garvitia", "TopupListener_", null},
            {"com.garvitia.android.manager.AccountManager", "mSingletonInstance", null},
            {"com.garvitia.android.manager.TopupManager", "mSingletonInstance", null},
            {"com.garvitia.android.manager.SharedPreferencesManager", "mSingletonInstance", null},
            {"com.garvitia.android.manager.LogManager", "mSingletonInstance", null},
            {"com.garvitia.android.manager.net.RequestFactory", "mSingletonInstance", null},
            {"com.garvitia.android.manager.util.GGUtils", "mSingletonInstance", null},
            {"com.garvitia.android.manager.util.GoogleWalletManager", "mSingletonInstance", null},
            {"com.garvitia.android.manager.util.FBUtils", "mCallbackManager", null},
            {"com.garvitia.android.controller.GarvitiaLoginChannelViewController", "isBePotrait", false},
            {"custom.CfgIsdk", "BoilerplateAutor_", null},
            {"custom.CfgIsdk", "f_oppo_sdk", false},
            {"custom.CfgIsdk", "f_floating_button_disabled", true},
            {"custom.CfgIsdk", "f_floating_service", false},
            {"custom.Loading2Activity", "InterfaceCallbackSdk_", null},
            {"custom.AlertActivity", "InterfaceExit_", null},
            {"custom.LoginActivity", "InterfaceExit_", null},
            {"custom.FloatingActionService", "Activity_", null},
            {"com.galrodex.platform.PlatformInterface", "sPlatform", null},
            {"com.galrodex.platform.PlatformInterface", "mActivity", null},
            {"com.galrodex.platform.PlatformInterface", "mSdkCfgJson", null},
            {"com.galrodex.platform.PlatformInterface", "m_haveInitCfg", false},
            {"com.galrodex.platform.ThirdStatistics", "ThirdImpl", null},
            {"com.galrodex.platform.ThirdStatistics", "need", true},
            {"com.galrodex.platform.ThirdStatisticsTD", "tdgaAccount", null},
            {"com.galrodex.platform.ThirdStatisticsTD", "mAccountID", null},
            {"com.galrodex.thirdPlatform.ThirdPlatform", "mContext", null},
            {"com.galrodex.thirdPlatform.SplashScreenActivity", "m_haveInit", false},
            {"com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity", "sDodLib", null},
            {"com.galrodex.xgame.PushLib", "_instance", null},
            {"com.galrodex.lbs.DodLbsMgr", "sInstance", null},
            {"com.galrodex.obb.ObbMgr", "s_instance", null},
            {"com.galrodex.cdn.CdnDownMgr", "s_instance", null},
            {"com.alvivan.voiceengine.IAlviVanConferenceCallback", "callBack", null},
            {"com.alvivan.voiceengine.api", "m_strCallbackName", null},
            {"com.android.billingclient.api.BillingClient", "paidForTests", false},
            {"com.android.billingclient.api.BillingClient", "sOwnedPurchases", "clear"},
            {"com.android.billingclient.api.BillingClient", "skuDetailsForTests", "clear"},
            {"com.unity3d.player.UnityPlayer", "messages", "clear"},
            {"com.tendcloud.tenddata.TalkingDataGA", "events", "clear"},
            {"com.reyun.sdk.ReYunGame", "events", "clear"},
    };

    /**
     * A new server is set in startApi for each test; subclasses change what it serves, for example
     * api.config.
     */
    protected PublisherApiServer api;

    @Before
    public void startApi() throws Exception {
        for (Object[] each : STATICS) {
            // getDeclaredField finds private fields too; a renamed field throws here, so the whole
            // test fails before it runs.
            Field field = Class.forName((String) each[0]).getDeclaredField((String) each[1]);
            field.setAccessible(true);
            // Entries marked "clear" keep the collection the field already holds and empty it in
            // place, since final fields cannot be given a new object.
            if ("clear".equals(each[2])) {
                ((Collection<?>) field.get(null)).clear();
            } else {
                // For boolean fields the Boolean in the table is unboxed by Field.set; null suits
                // only reference fields.
                field.set(null, each[2]);
            }
        }
        // The URLs are static and reset only here, so every request in this test goes to this
        // test's own server port.
        api = PublisherApiServer.start();
        RequestFactory.BASE_URL = api.url();
        WebApi.EVENT_BASE_URL = api.url();
    }

    @After
    public void stopApi() {
        // Background work of the SDK ends in this test, not the next
        backgroundWorkDone();
        api.stop();
    }

    /** Waits until the SDK's background work (AsyncTasks run one after another) is done, then runs the main looper. */
    protected static void backgroundWorkDone() {
        // The executor runs tasks one at a time in order, so this empty task finishes only after
        // every task queued before it.
        FutureTask<Void> previousTasksDone = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(previousTasksDone);
        try {
            // A timeout or failure here means a task ran past 15 s; it becomes an AssertionError
            // that names the cause.
            previousTasksDone.get(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("background work still running", e);
        }
        // Finished AsyncTasks post their onPostExecute to the main thread, so the looper runs
        // afterwards to deliver those results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where the SDK hears its HTTP answers) until the condition holds, for 10 s at most. */
    protected static void waitFor(BooleanSupplier condition) {
        // The default runs the main looper on each pass, because the SDK's HTTP answers arrive on
        // it.
        waitFor(condition, true);
    }

    /** As waitFor, but with the main looper left alone when runMainLooper is false. */
    protected static void waitFor(BooleanSupplier condition, boolean runMainLooper) {
        // The deadline is 10,000 ms from the first call, and the condition is checked before each
        // deadline check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            if (runMainLooper) {
                // Idling first lets queued main-thread callbacks change state before the condition
                // is read.
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after a failed condition, so a condition that turns
            // true on the last pass still succeeds; fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A 20 ms pause gives background threads time to work; at most about 500 passes
                // fit into 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than being swallowed, so the
                // wait never ends silently.
                throw new AssertionError(e);
            }
        }
    }
}
