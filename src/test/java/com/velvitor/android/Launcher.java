/*
 * Runs the app instead of checking it. Each activity the app starts is built from its own intent
 * and becomes the current one, while earlier ones are left as they are. The looper advances in 50
 * ms steps, so timers and server answers play out until the app stops opening screens. The last
 * screen is then walked depth first for its visible text and drawn into an ARGB bitmap.
 */
package com.velvitor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitor.android.ui.mvp.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.bill.api.ApiPaths;
import stubserver.StubServer;

/**
 * The start command (not a test: its name matches none of surefire's includes):
 *   mvn -q test -Dtest=Launcher [-Dlaunch.activity=com.velvitor.android.ui.mvp.main.MainActivity] [-Dlaunch.png=target/launcher.png]
 * Starts the stand-in backend on 127.0.0.1, points ApiPaths.baseUrl at it, launches StartActivity (or the
 * activity named) under Robolectric as the app's host and lets it run on, following every screen it opens
 * (splash, then the guide on a first run, else main), until it settles. Then prints the texts on screen and
 * writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        System.out.println("=== stand-in backend: " + server.baseUrl());
        String name = System.getProperty("launch.activity", StartActivity.class.getName());
        // A name that is missing throws ClassNotFoundException, and a class that is not an
        // Activity makes asSubclass throw ClassCastException; either one ends the run.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        System.out.println("=== opened " + cls.getName());
        // Counts looper milliseconds since the last started activity. Each round adds 50, so 100
        // rounds in a row with nothing started end the loop, and any start resets the count to
        // zero.
        long quiet = 0;
        while (quiet < 5000) {   // follow the screens the app opens until none opens for 5 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            // Only the most recent start is followed. An intent with no component is consumed and
            // ignored.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            quiet += 50;
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(nextCls, next).setup().get();
                System.out.println("=== opened " + nextCls.getName());
                quiet = 0;
            }
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
        dump(root, 0);
        // createBitmap throws on a zero width or height, so this relies on the decor view having
        // been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("launch.png", "target/launcher.png")).getAbsoluteFile();
        // getAbsoluteFile ensures getParentFile is not null even for a bare file name, and mkdirs
        // creates the folder if it is missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + png);
        server.stop();
    }

    private static void dump(View v, int depth) {
        // Skips a view and its whole subtree when it is not shown or has no visible part, so
        // hidden children of a visible parent never print.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty TextView falls back to its hint, so blank form fields still print
            // something.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) {
                // Views without an id (View.NO_ID is -1) print no name.
                String id = v.getId() > 0 ? safeName(v) : "";
                System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": " + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String safeName(View v) {
        // Ids that are not resource entries make getResourceEntryName throw
        // Resources.NotFoundException, a RuntimeException, so such views print without a name.
        try { return "#" + v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return ""; }
    }
}
