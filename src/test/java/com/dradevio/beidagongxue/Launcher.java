/*
 * Walks through the app's screens one by one. It builds the activity that the package's launch
 * intent names, then advances the main looper in 100 ms steps until that activity starts another
 * one or 5 seconds pass. It prints the visible texts of the window and saves a PNG of it, then
 * takes the next started intent off the queue and repeats. The walk ends when no activity was
 * started or after ten screens.
 */
package com.dradevio.beidagongxue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host would: builds the manifest's launcher activity, lets time pass,
 * follows each activity the app starts, and prints and saves (target/screens) each screen.
 * Not a test: run it with -Dtest=Launcher (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {
    /**
     * Screen numbers start at 1 and go into file names, so screen 3 of type Name is saved as
     * 3-Name.png.
     */
    @Test
    public void launch() throws Exception {
        // Frames come as time passes, as on a device, so endless animations end each idle.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, which ends the loop before any
        // screen.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        // mkdirs also makes missing parents. It returns false when the folder already exists, and
        // that result is not used.
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The intent must name a component. asSubclass throws ClassCastException if that class
            // is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, post-create, resume and visible, so the window is
            // attached and laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // At most 50 steps of 100 ms. Peeking leaves the started intent in the queue for the
            // read at the end of the round.
            for (int waited = 0; waited < 5000 && shadowOf(app).peekNextStartedActivity() == null; waited += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("screen " + screen + ": " + type.getSimpleName() + texts);
            // The bitmap takes the decor view's laid-out size, which follows from the 360x640 dp
            // qualifier.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(dir, screen + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + file);
            // Takes the intent off the queue, so the next round's peek sees only what the new
            // activity starts.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Adds " | " and the text of each visible TextView that has text, depth-first. A view that is
     * not visible is skipped together with its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
