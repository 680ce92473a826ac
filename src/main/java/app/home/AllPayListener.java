/*
 * Handles the pay-all choice in the bill-options popup. It asks the presenter to pay back the
 * bill's unpaid remainder, then closes whichever options popup the fragment currently holds.
 */
package app.home;

import android.view.View;

import app.util.MoneyFormatUtils;

public class AllPayListener implements View.OnClickListener {
    public final MoreBillPopup popup;

    public AllPayListener(MoreBillPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        OrderFragment.getPresenter(popup.orderFragment).payBack(popup.orderFragment.getActivity(), false, String.valueOf(popup.bill.getQiid()), MoneyFormatUtils.formatMoney(popup.bill.getInstalmentmoney() - popup.bill.getPaybackmoney()));
        OrderFragment.getMoreBillPopup(popup.orderFragment).getPopupWindow().dismiss();
    }
}
