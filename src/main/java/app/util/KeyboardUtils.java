/*
 * Hides the soft keyboard for whichever view has focus in an activity. Both methods behave the
 * same way: they ask InputMethodManager to hide input from the focused view's window with
 * HIDE_NOT_ALWAYS, and do nothing when no view has focus or the view has no window token.
 */
package app.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘操作工具类
 */
public class KeyboardUtils {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Checking the focused view and its token first means hideSoftInputFromWindow never
        // receives a null token; with nothing focused the call is skipped.
        if (imm.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 强制隐藏元素软键盘
     */
    public static void forceHideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
