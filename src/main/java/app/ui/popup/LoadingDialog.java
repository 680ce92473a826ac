/*
 * Alert dialog whose loading indicator animates in on show and out on dismiss.
 */
package app.ui.popup;

import android.app.AlertDialog;
import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.velvitor.android.R;

public class LoadingDialog extends AlertDialog {
    public AVLoadingIndicatorView loadingView;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingView != null) {
            loadingView.smoothToHide();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The indicator exists only after onStart, which super.show triggers; until then
        // loadingView is null and the null checks skip it.
        this.setContentView(R.layout.layout_dialog_loading);
        loadingView = this.findViewById(R.id.avi);
    }

    @Override
    public void show() {
        super.show();
        if (loadingView != null) {
            loadingView.smoothToShow();
        }
    }
}
