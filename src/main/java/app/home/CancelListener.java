/*
 * Closes the bill-options popup that the fragment currently holds. It reaches that popup through
 * the fragment, not through the popup it was built with.
 */
package app.home;

import android.view.View;

public class CancelListener implements View.OnClickListener {
    public final MoreBillPopup popup;

    public CancelListener(MoreBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        OrderFragment.getMoreBillPopup(popup.orderFragment).getPopupWindow().dismiss();
    }
}
