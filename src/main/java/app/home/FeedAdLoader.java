/*
 * Receives the result of the welfare popup's feed-ad request and fills the popup's ad area from
 * the first ad returned. A load error is reported through submitForm as "error", and an empty or
 * null list does nothing. For image mode 2, the first valid image goes into the popup's image view
 * and the description into its title. The ad layout is then registered for interaction with a
 * FeedAdInteractionListener.
 */
package app.home;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.ArrayList;
import java.util.List;

public class FeedAdLoader implements TTAdNative.FeedAdListener {
    public final WelfarePopup popup;

    public FeedAdLoader(WelfarePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onError(int code, String message) {
        OrderFragment.getPresenter(popup.orderFragment).submitForm(popup.orderFragment.getActivity(), false, OrderFragment.getAdCodeId(popup.orderFragment), "0", "error");
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        TTFeedAd ad = list.get(0);
        // Any other image mode leaves the ad area untouched and registers no interaction.
        if (ad.getImageMode() == 2) {
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                TTImage image = ad.getImageList().get(0);
                if (image != null && image.isValid()) {
                    //广告图片
                    OrderFragment.getImageManager(popup.orderFragment).load(image.getImageUrl()).into(WelfarePopup.getAdvImage(popup));
                }
            }
            //广告标题
            WelfarePopup.getTitleText(popup).setText(ad.getDescription());
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(WelfarePopup.getAdvLayout(popup));
            List<View> creativeViewList = new ArrayList<>();
            creativeViewList.add(WelfarePopup.getAdvLayout(popup));
            // The same ad layout serves as both the click view and the creative view, with the
            // popup's content view as the container.
            ad.registerViewForInteraction((ViewGroup) WelfarePopup.getContentView(popup), clickViewList, creativeViewList, new FeedAdInteractionListener(this));
        }
    }
}
