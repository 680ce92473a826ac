/*
 * Reads input-field text with leading and trailing whitespace removed by String.trim.
 */
package app.common.view.text;

import android.widget.EditText;

/**
 * 输入框文本工具类
 */
public class EditTextUtil {

    /** The trimmed text of the field. */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
