/*
 * Shared helpers for the Robolectric screen tests: starting BackendServer and making sure the app
 * holds its config, posting forms to the API base the app uses, signing a user in, taking and
 * building the activity a click started, and driving the main looper until a condition holds.
 * Callbacks posted to the paused main looper run only inside idle, settle and waitFor. Tests call
 * backend() before signIn(), since signIn posts to the server.
 */
package com.elbenia.rili;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.backend.BackendServer;
import com.elbenia.rili.ui.activity.BaseActivity;
import com.elbenia.rili.utils.PrefUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the backend stand-in, the next screen a start opened, and waiting
 * for an answer from the server.
 */
public class TestSupport {

    /**
     * The backend stand-in, started once. An app made before it started has missed the system
     * config it fetches at start, so it starts again.
     */
    public static BackendServer backend() throws Exception {
        BackendServer backend = BackendServer.start();
        // An empty AppContext.PREF_QINIU_TOKEN preference marks that the start-up config fetch
        // never succeeded, because the application was created before the server listened.
        if (PrefUtils.getString(AppContext.PREF_QINIU_TOKEN).isEmpty()) {
            // Calling onCreate again repeats the app's start-up work, including the fetch; waitFor
            // then runs the looper until the value is stored.
            RuntimeEnvironment.getApplication().onCreate();
            waitFor(() -> !PrefUtils.getString(AppContext.PREF_QINIU_TOKEN).isEmpty());
        }
        return backend;
    }

    /**
     * Posts a form to the backend stand-in as the app does, and returns the answer's data.
     */
    public static JSONObject post(String path, String form) throws Exception {
        // AppConfig.apiUrl is prefixed directly, so a path has no leading slash, as in
        // "app/feedback/findFeedback"; setDoOutput makes the request a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.apiUrl + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole body as one token; only the
            // "data" object is returned, null when the answer has none, and an HTTP error status
            // makes getInputStream throw.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).optJSONObject("data");
        }
    }

    /**
     * Signs the user in as a sign-in does: stored in preferences, which AppContext restores at
     * start.
     */
    public static void signIn(String userId) throws Exception {
        // Asks for the user's own record by listing the user as their own friend, then hands the
        // first friendsInfos entry to AppContext.signIn; getJSONObject(0) throws when the array is
        // empty.
        AppContext.signIn(post("app/friends/getFriendsInfos", "userId=" + userId + "&friendsUserIds=" + userId)
                .getJSONArray("friendsInfos").getJSONObject(0));
    }

    /** The text a TextView inside root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A screen to start others from, as the app's own screens do. */
    public static BaseActivity host() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Builds, shows and returns the activity that the last start opened. */
    public static <T extends Activity> T launchStarted(Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each start can be
        // taken once and a later call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        // The started class name is also the failure message, so a wrong screen reports what was
        // started.
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Running the looper here lets what the new screen posted during setup happen before the
        // test reads its views.
        idle();
        return activity;
    }

    public static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a second, for answers no screen shows the end of. */
    public static void settle() throws Exception {
        // The condition only checks wall time, so waitFor keeps idling the looper for one second,
        // moving its clock 50 ms a step.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a step, until the condition holds, for up to
     * 20 seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked first, so one already true returns at once; each turn sleeps 20
        // ms of real time for background threads such as network calls, then moves the looper
        // clock 50 ms so delayed posts and timers also fire.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
