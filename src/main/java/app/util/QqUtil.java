/*
 * Opens a chat through the mqqwpa scheme with an ACTION_VIEW intent, and shows a toast when no app
 * can handle it.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * QQ 客服工具类
 */
public class QqUtil {

    /** Opens a QQ chat with the given number, or toasts when QQ is not installed. */
    public static void joinQq(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1"));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app handles the mqqwpa scheme.
            ToastUtils.show(context, "请先安装QQ");
        }
    }
}
