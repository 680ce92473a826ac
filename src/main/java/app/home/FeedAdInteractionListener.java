/*
 * Reports feed-ad events for the welfare popup through the presenter's submitForm, tagging each
 * with the feed code id and a "0" value. Either click callback sends "click" and closes the
 * fragment's current welfare popup. A show only sends "show" and leaves the popup open.
 */
package app.home;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class FeedAdInteractionListener implements TTNativeAd.AdInteractionListener {
    public final FeedAdLoader loader;

    public FeedAdInteractionListener(FeedAdLoader loader) {
        this.loader = loader;
    }

    /**
     * The popup is read through the fragment, so a click closes whichever welfare popup the
     * fragment holds now, which may be newer than loader.popup.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        OrderFragment.getPresenter(loader.popup.orderFragment).submitForm(loader.popup.orderFragment.getActivity(), false, OrderFragment.getAdCodeId(loader.popup.orderFragment), "0", "click");
        OrderFragment.getWelfarePopup(loader.popup.orderFragment).getPopupWindow().dismiss();
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        OrderFragment.getPresenter(loader.popup.orderFragment).submitForm(loader.popup.orderFragment.getActivity(), false, OrderFragment.getAdCodeId(loader.popup.orderFragment), "0", "click");
        OrderFragment.getWelfarePopup(loader.popup.orderFragment).getPopupWindow().dismiss();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        OrderFragment.getPresenter(loader.popup.orderFragment).submitForm(loader.popup.orderFragment.getActivity(), false, OrderFragment.getAdCodeId(loader.popup.orderFragment), "0", "show");
    }
}
