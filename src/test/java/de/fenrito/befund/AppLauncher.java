/*
 * Launches the app's launcher activity under Robolectric with native rendering, against a
 * LabServer that serves stubs/results. The portal page URLs are written to preferences before the
 * first activity is built, so they are already there when it starts. The loop then runs 60 steps
 * of 100 ms of main-looper time. In each step it builds and sets up whatever activity the current
 * one started, and it renders screens and showing popups through Save. The shared counter shot
 * numbers the PNG files in capture order, so their names sort in the order the screens were
 * reached.
 */
package de.fenrito.befund;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import labserver.LabServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app in its host here, Robolectric, as a user starts it from the launcher:
 *
 *     mvn -q test -Dtest=AppLauncher
 *
 * with the lab server stand-in running and the portal pages pointed at it. Time passes on the main
 * looper, every activity the app starts is started, and each screen and shown popup is written as a
 * PNG to target/screens/. Nothing is clicked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher
{
    /**
     * Relative to the working directory; Start creates it before any capture is written.
     */
    private final File screens = new File("target/screens");
    /**
     * Save increments this before using it, so the first file is named 01-... and every file name
     * is unique within a run.
     */
    private int shot = 0;

    @Test
    public void Start() throws Exception
    {
        LabServer server = new LabServer(new File("stubs/results")).Start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("befund_pref", 0).edit()
                .putString("privacy_policy_url", LabServer.PageUrl("privacy_policy.html"))
                .putString("faq_url", LabServer.PageUrl("faq.html"))
                .commit();
        screens.mkdirs();

        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity current = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Set<PopupWindow> shown = new HashSet<>();
        // 60 steps of 100 ms give six seconds of simulated time. The extra 50 ms wall-clock sleep
        // gives the app's worker threads real time to progress between steps.
        for (int step = 0; step < 60; step++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // A screen is captured just before it is replaced, so each activity reached is saved
            // once. An intent without a component is not followed.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null)
            {
                Save(current.getWindow().getDecorView(), current.getClass().getSimpleName());
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Popups are captured only on steps 9, 19, 29 and so on, giving a popup about a second
            // of looper time to lay out. The set stops a popup that stays open from being saved
            // again.
            if (popup != null && popup.isShowing() && step % 10 == 9 && shown.add(popup))
                Save(popup.getContentView().getRootView(), current.getClass().getSimpleName() + "-popup");
        }
        // The last activity was never replaced inside the loop, so it is captured here before the
        // server stops.
        Save(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        server.Stop();
    }

    private void Save(View view, String name) throws Exception
    {
        // A view that is not laid out has zero size, and a bitmap cannot be created for it, so it
        // is skipped without using up a number.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // For example, the third capture, taken of a popup over MainActivity, becomes
        // 03-MainActivity-popup.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality value has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
