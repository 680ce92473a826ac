// Stand-in for Android-PickerView's BasePickerView (name c.b.a.g.a_2 chosen to sit beside the app's
// c.b.a.g.b_2): a picker shown as a dialog; l() shows it.
package c.b.a.g;

import android.app.Dialog;
import android.content.Context;

public abstract class a_2 {
    protected final Context context;
    private Dialog dialog;

    protected a_2(Context context) {
        this.context = context;
    }

    /** Makes the dialog to show; called by l() each time the picker is shown. */
    protected abstract Dialog createDialog();

    /** Shows the picker. */
    public void l() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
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
