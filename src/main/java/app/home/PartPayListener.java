/*
 * Replaces the bill-options popup with the amount-entry popup for the same bill, then toggles the
 * keyboard. The toggle reads the edit field, so it must follow openEditFor.
 */
package app.home;

import android.view.View;

public class PartPayListener implements View.OnClickListener {
    public final MoreBillPopup popup;

    public PartPayListener(MoreBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        OrderFragment.getMoreBillPopup(popup.orderFragment).getPopupWindow().dismiss();
        OrderFragment.openEditFor(popup.orderFragment, popup.bill);
        OrderFragment.callToggleKeyboard(popup.orderFragment);
    }
}
