/*
 * Debug logging that turns a null message into the text "null" through String.valueOf.
 */
package app.util;

import android.util.Log;

/**
 * 日志工具类
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
