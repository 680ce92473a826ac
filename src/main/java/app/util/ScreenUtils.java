/*
 * Width and height in pixels, read from the DisplayMetrics of the context's resources, with no dp
 * conversion.
 */
package app.util;

import android.content.Context;

/**
 * 屏幕尺寸工具类 (px)
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
