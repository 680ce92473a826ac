/*
 * Undoes the dimming applied when the bill-options popup was shown. When the popup closes, the
 * activity window's alpha goes back to 1 and the dim-behind flag is cleared.
 */
package app.home;

import android.view.WindowManager;
import android.widget.PopupWindow;

public class DismissListener implements PopupWindow.OnDismissListener {
    public final MoreBillPopup popup;

    public DismissListener(MoreBillPopup popup) {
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
