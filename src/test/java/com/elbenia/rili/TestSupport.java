package com.elbenia.rili;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elbenia.rili.backend.BackendServer;
import com.elbenia.rili.ui.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the backend stand-in, the next screen a start opened, and waiting
 * for an answer from the server.
 */
public class TestSupport {

    public static BackendServer backend() throws Exception {
        return BackendServer.start();
    }

    /** A screen to start others from, as the app's own screens do. */
    public static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Builds, shows and returns the activity that the last start opened. */
    public static <T extends Activity> T launchStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for up to 20 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }
}
