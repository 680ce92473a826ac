// Stand-in for the Pangle ad SDK's TTNativeAd: an ad the app renders itself; it registers the app's
// views so that clicks and the first show are reported to an AdInteractionListener.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    int getImageMode();

    List<TTImage> getImageList();

    String getDescription();

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
