package com.priledor.videowithmusic.videomaker.viewmodel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.priledor.videowithmusic.videomaker.activity.MainActivity_;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared set-up of the catalogue tests. */
public final class CatalogueTestSupport {
    private CatalogueTestSupport() {
    }

    /**
     * On a device Retrofit answers on the main thread; here it answers on its own threads, so
     * LiveData is told every thread is the main one (values posted still go to the main looper).
     * MainActivity_.logEvent needs the context MainActivity_ sets.
     */
    public static void setUp() {
        MainActivity_.context = RuntimeEnvironment.getApplication();
        final Handler main = new Handler(Looper.getMainLooper());
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                main.post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
    }

    public static void tearDown() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, for answers that are expected to change nothing. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
