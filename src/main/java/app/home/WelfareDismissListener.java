/*
 * Restores the activity window after the welfare popup closes, setting alpha back to 1 and
 * clearing the dim-behind flag that showWelfarePopup added.
 */
package app.home;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class WelfareDismissListener implements PopupWindow.OnDismissListener {
    public final WelfarePopup popup;

    public WelfareDismissListener(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = popup.orderFragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        popup.orderFragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popup.orderFragment.getActivity().getWindow().setAttributes(lp);
    }
}
