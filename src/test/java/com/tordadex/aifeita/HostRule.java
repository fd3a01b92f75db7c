/*
 * JUnit rule that prepares the host before each test and tears the app's singletons down after it.
 * before grants PERMISSIONS unless the rule is constructed with false, reports Bluetooth LE as
 * present and the adapter as on, and swaps Room's executor. With that executor, disk work runs on
 * the calling thread while main-thread posts wait for an idle. after drops the DeviceDataStore,
 * BleClient and AppDatabase singletons through their static instance fields. It also stops the
 * worker thread and closes the database, so the next test builds fresh ones.
 */
package com.tordadex.aifeita;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.tordadex.aifeita.data.AppDatabase;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import ble.BleClient;
import ble.DeviceDataStore;
import standin.AirDeviceLink;

/**
 * The host's part: permissions granted, Bluetooth LE present and on, Room's background work run
 * inline; the app's singletons are dropped after each test.
 */
public final class HostRule extends ExternalResource {
    public static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS};
    /**
     * False leaves every permission ungranted, for tests of the request path.
     */
    private final boolean granted;

    public HostRule() {
        this(true);
    }

    public HostRule(boolean granted) {
        this.granted = granted;
    }

    @Override
    protected void before() {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(AirDeviceLink.adapter()).setEnabled(true);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            final Handler main = new Handler(Looper.getMainLooper());

            @Override
            public void executeOnDiskIO(Runnable runnable) {
                // Runs inline, so database work has finished by the time the call that queued it
                // returns.
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                // Queued on the main looper, so it runs only when a test idles that looper.
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
    }

    @Override
    protected void after() {
        DeviceDataStore store = (DeviceDataStore) drop(DeviceDataStore.class);
        if (store != null && store.workThread != null) {
            store.workThread.quit();
        }
        drop(BleClient.class);
        AppDatabase database = (AppDatabase) drop(AppDatabase.class);
        if (database != null) {
            database.close();
        }
        MyApp.currentMac = null;
        // A null delegate returns Room to its default executors.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    // Runs what the worker thread and the main thread have queued until both are quiet.
    public static void idle() {
        // Five passes let work that one looper posts to the other still run. Anything posted after
        // the fifth pass stays queued.
        for (int i = 0; i < 5; i++) {
            // Read on every pass, since the worker thread may be created by work run on an earlier
            // pass.
            HandlerThread worker = DeviceDataStore.getInstance().workThread;
            if (worker != null) {
                shadowOf(worker.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Object drop(Class<?> type) {
        try {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            // The value is null when the singleton was never created. A missing field fails the
            // test as an AssertionError.
            Object value = field.get(null);
            field.set(null, null);
            return value;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
