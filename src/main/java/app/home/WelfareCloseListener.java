/*
 * Closes the welfare popup the fragment currently holds when the popup's close button is tapped.
 */
package app.home;

import android.view.View;

public class WelfareCloseListener implements View.OnClickListener {
    public final WelfarePopup popup;

    public WelfareCloseListener(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        OrderFragment.getWelfarePopup(popup.orderFragment).getPopupWindow().dismiss();
    }
}
