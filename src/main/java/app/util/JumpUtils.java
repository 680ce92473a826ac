/*
 * Routes a JumpDOBean by its source. An outer jump opens the bean's value in WebViewActivity with
 * the given title, while an inner jump is matched by its key.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.velvitor.android.bean.JumpDOBean;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

/**
 * 人工干预跳转
 */
public class JumpUtils {
    public static void jump(Context context, JumpDOBean jumpDO,String title) {
        // TextUtils.equals accepts null, so a bean with no source does nothing.
        if (TextUtils.equals(jumpDO.getSource(), "inner")) {
            if (!TextUtils.isEmpty(jumpDO.getKey())) {
                if (TextUtils.equals(jumpDO.getKey(), "toAdv")) {

                }
            }
        } else if (TextUtils.equals(jumpDO.getSource(), "outer")) {
            WebViewActivity.start(context, jumpDO.getValue(),title);
        }
    }
}
