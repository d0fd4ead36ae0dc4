/*
 * Starts BackendServer and makes sure the app holds its start-up config, signs a user in, then
 * launches MainActivity from the package's launch intent on a 360×640 dp screen. It waits until
 * the swipe view shows, prints every visible text in the view tree, and draws the window into
 * target/start.png.
 */
package com.elbenia.rili;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbenia.rili.backend.BackendServer;
import com.elbenia.rili.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README): the backend stand-in, a signed-in user, and MainActivity
 * launched as the launcher does, on a phone-sized screen; prints the text on the screen and writes
 * target/start.png.
 * Run alone: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    /** The backend stand-in listens before the application is created and fetches its config. */
    @BeforeClass
    public static void listen() throws Exception {
        BackendServer.start();
    }

    @Test
    public void start() throws Exception {
        TestSupport.backend();
        // The user id comes from the rili.user system property, so another user's screen can be
        // shown without editing the test; it is u01 when the property is not set.
        TestSupport.signIn(System.getProperty("rili.user", "u01"));
        // The launch intent is used so that MainActivity gets the same action and category the
        // home screen would give it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        // The swipe view turning visible is taken as the sign that the first screen is ready;
        // waitFor fails the test after 20 seconds otherwise.
        TestSupport.waitFor(() -> main.findViewById(R.id.swipe_view).getVisibility() == View.VISIBLE);
        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the decor view's laid-out size, which the w360dp-h640dp qualifier
        // fixes; native graphics mode lets draw produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Walks the tree depth first in child order; an invisible or gone view is skipped together
     * with its whole subtree, and empty texts are not printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
