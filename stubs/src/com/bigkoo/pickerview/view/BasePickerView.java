// Stand-in for Android-PickerView's BasePickerView: a picker shown as a dialog; show() shows it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;

public abstract class BasePickerView {
    protected final Context context;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** Makes the dialog to show; called by show() each time the picker is shown. */
    protected abstract Dialog createDialog();

    /** Shows the picker. */
    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Builds a new dialog on every show, while the real picker builds its views once and
        // reuses them.
        dialog = createDialog();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public Dialog getDialog() {
        return dialog;
    }
}
