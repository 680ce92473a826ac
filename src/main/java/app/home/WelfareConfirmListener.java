/*
 * Handles the welfare popup's watch button. For a logged-in user it loads a reward video, when a
 * package config exists, and closes the popup. Otherwise it sets pendingAd so the next refresh
 * after login loads the video, then opens the login screen and closes the popup.
 */
package app.home;

import android.view.View;

import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.login.LoginActivity;

public class WelfareConfirmListener implements View.OnClickListener {
    public final WelfarePopup popup;

    public WelfareConfirmListener(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (OrderFragment.checkLoggedIn(popup.orderFragment)) {
            if (BaseApplication.getPackageConfig() != null) {
                OrderFragment.loadRewardAdFor(popup.orderFragment, "YOUR_REWARD_AD_CODE_ID", 1);
            }
            OrderFragment.getWelfarePopup(popup.orderFragment).getPopupWindow().dismiss();
        } else {
            OrderFragment.setPendingAd(popup.orderFragment, true);
            LoginActivity.start(popup.orderFragment.getActivity(), false);
            OrderFragment.getWelfarePopup(popup.orderFragment).getPopupWindow().dismiss();
        }
    }
}
