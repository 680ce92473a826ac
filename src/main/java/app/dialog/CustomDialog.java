/*
 * A Dialog whose look comes entirely from the theme resource passed in. It adds no behaviour of
 * its own.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog with the theme given by the caller (R.style.MyDialog in DialogManager).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
