/*
 * Starts Adjust the way ApplicationClass does, but keeps every activity package Adjust queues in a
 * list instead of sending it anywhere. start grants INTERNET and tears down any earlier Adjust
 * instance. It then installs this handler through AdjustFactory, and only after that initialises
 * Adjust through Garvitia, so Adjust builds on this handler rather than its own. The other handler
 * methods do nothing, so nothing is sent, paused or flushed.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.AdjustTestOptions;
import com.adjust.sdk.IActivityHandler;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.SessionParameters;
import com.adjust.sdk.network.IActivityPackageSender;
import com.garvitia.android.Garvitia;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adjust started as ApplicationClass starts it (on Android the app has INTERNET), with Adjust's package queue kept
 * here, where its own sender would post to Adjust's servers. Tests stop it again.
 */
public class AdjustQueue implements IPackageHandler {
    /**
     * A copy-on-write list lets a test iterate the packages while another thread adds to them,
     * without a ConcurrentModificationException.
     */
    public final List<ActivityPackage> packages = new CopyOnWriteArrayList<>();

    public static AdjustQueue start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Robolectric keeps statics between tests, so a running Adjust from an earlier test is
        // torn down before the handler is swapped in.
        stop();
        AdjustQueue queue = new AdjustQueue();
        // The handler must be registered before InitAdjustSdk, because Adjust takes its package
        // handler from AdjustFactory when it starts.
        AdjustFactory.setPackageHandler(queue);
        Garvitia.InitAdjustSdk(app);
        return queue;
    }

    public static void stop() {
        AdjustTestOptions options = new AdjustTestOptions();
        // With teardown set, Adjust drops its running instance and state for the given application
        // context.
        options.teardown = true;
        options.context = RuntimeEnvironment.getApplication();
        Adjust.setTestOptions(options);
    }

    @Override public void init(IActivityHandler h, Context c, boolean startsSending, IActivityPackageSender s) { }
    @Override public void addPackage(ActivityPackage p) { packages.add(p); }
    @Override public void sendFirstPackage() { }
    @Override public void pauseSending() { }
    @Override public void resumeSending() { }
    @Override public void updatePackages(SessionParameters p) { }
    @Override public void flush() { }
    @Override public void teardown() { }
}
