// Stand-in for the Pangle ad SDK's TTSplashAd: a loaded splash ad that gives its view and reports
// show / click / skip / time-over to an AdInteractionListener.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    /** 4 means a download ad; other values are plain landing-page ads. */
    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
