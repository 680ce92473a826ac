/*
 * Rescales display density so that a layout 375 units wide fills the screen width. It writes the
 * new values into both the application's and the activity's DisplayMetrics. The system's original
 * density and scaledDensity are captured once per process, and a ComponentCallbacks listener keeps
 * scaledDensity current when the font size changes. Each activity needs its own call, because its
 * metrics are only set during that call.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配，以375的宽度为基准，占满屏幕
 */
public class ScreenAdapter {
    /**
     * Original system density; zero means it has not been captured yet, which gates the one-time
     * setup below.
     */
    public static float baseDensity;
    public static float scaledDensity;

    public static float setScaledDensity(float scaledDensity) {
        ScreenAdapter.scaledDensity = scaledDensity;
        return ScreenAdapter.scaledDensity;
    }

    public static void adaptScreen(Activity activty, final Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        if (baseDensity == 0) {
            ScreenAdapter.baseDensity = metrics.density;
            ScreenAdapter.scaledDensity = metrics.scaledDensity;
            // Registered only once, inside the zero check, so repeated calls do not add more
            // listeners.
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // A positive fontScale triggers re-reading scaledDensity from the application
                    // resources, so later calls keep the user's font scale.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        ScreenAdapter.scaledDensity = setScaledDensity(application.getResources().
                                getDisplayMetrics().scaledDensity);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // For a 1080-pixel-wide screen, density becomes 2.88 and densityDpi becomes 460 (160 ×
        // 2.88 = 460.8, truncated by the cast).
        final float targetDensity = metrics.widthPixels / 375f;
        // Keeps the font-scale ratio: with system density 3.0 and scaledDensity 3.3, the ratio of
        // 1.1 gives 2.88 × 1.1 = 3.168.
        final float targetScaledDensity = ScreenAdapter.scaledDensity / ScreenAdapter.baseDensity * targetDensity;
        final int targetDensityDpi = (int) (160 * targetDensity);

        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activty.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }
}
