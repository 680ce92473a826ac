/*
 * Opens the wallet screen from the coin-reward popup, then closes the welfare popup the fragment
 * currently holds.
 */
package app.home;

import android.view.View;

import com.velvitor.android.ui.mvp.wallet.WalletActivity;

public class WelfareWalletListener implements View.OnClickListener {
    public final WelfarePopup popup;

    public WelfareWalletListener(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        WalletActivity.start(popup.orderFragment.getActivity());
        OrderFragment.getWelfarePopup(popup.orderFragment).getPopupWindow().dismiss();
    }
}
