// Stand-in for the Pangle ad SDK's ad service: answers every request with a blank ad (a grey view
// marked "AD", or a small grey picture) and calls the listeners in the order the SDK does, always
// posted on the main Looper. No network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BlankAds {
    /** Interaction type of a landing-page ad (4 would be a download ad). */
    static final int INTERACTION_TYPE_BROWSER = 2;
    /** Image mode of a small-picture feed ad. */
    static final int IMAGE_MODE_SMALL = 2;
    /** How long the splash ad stays before it reports time-over. */
    static final long SPLASH_SHOW_MS = 3000;
    /** A 2x1 grey PNG, so the feed picture is a real image any loader can decode. */
    static final String BLANK_IMAGE_URL =
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAIAAAB7QOjdAAAAC0lEQVR4nGM4AwYAEMMEyWIMKSwAAAAASUVORK5CYII=";

    /** A new handler on the main Looper per use, so nothing outlives a test's Looper. */
    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private BlankAds() {
    }

    static final class Manager implements TTAdManager {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new Native(context);
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
            // Blank ads use no device data, so there is nothing to ask for.
        }
    }

    static final class Native implements TTAdNative {
        private final Context context;
        private final Handler main = mainHandler();

        Native(Context context) {
            Context app = context != null ? context : TTAdSdk.getContext();
            this.context = app;
        }

        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
            // The slot and timeoutMs are both ignored: the ad always arrives on a later main-loop
            // pass and onTimeout is never called, whereas the real SDK calls onTimeout when
            // loading outlasts timeoutMs.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        // This is the only failure here, when neither the given context nor one
                        // from TTAdSdk.init exists; the real SDK also reports failures such as no
                        // ad being available.
                        listener.onError(-1, "no context");
                        return;
                    }
                    listener.onSplashAdLoad(new SplashAd(context));
                }
            });
        }

        @Override
        public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Always delivers max(1, adCount) ads, so an adCount of 0 still gives one,
                    // each sized to the slot or 640x320 where a size is not positive; the real SDK
                    // may deliver fewer or call onError.
                    int count = Math.max(1, adSlot.getAdCount());
                    int width = adSlot.getImgAcceptedWidth() > 0 ? adSlot.getImgAcceptedWidth() : 640;
                    int height = adSlot.getImgAcceptedHeight() > 0 ? adSlot.getImgAcceptedHeight() : 320;
                    List<TTFeedAd> ads = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        ads.add(new FeedAd(new TTImage(width, height, BLANK_IMAGE_URL)));
                    }
                    listener.onFeedAdLoad(ads);
                }
            });
        }

        @Override
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            // Never fails and never calls onError, unlike the real SDK.
            final RewardVideoAd ad = new RewardVideoAd(adSlot.getRewardAmount(), adSlot.getRewardName());
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(ad);
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoCached();
                }
            });
        }
    }

    /**
     * Splash: a full-size grey view with "AD" and a skip button. Once the view is attached and a
     * listener is set it reports onAdShow, then onAdTimeOver after SPLASH_SHOW_MS unless skipped.
     */
    static final class SplashAd implements TTSplashAd {
        private final Handler main = mainHandler();
        private final FrameLayout view;
        private AdInteractionListener listener;
        private TTAppDownloadListener downloadListener;
        private boolean shown;
        private boolean finished;
        private final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                if (!finished) {
                    finished = true;
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }
            }
        };

        SplashAd(Context context) {
            view = new FrameLayout(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setBackgroundColor(Color.LTGRAY);
            TextView label = new TextView(context);
            label.setText("AD");
            label.setTextColor(Color.DKGRAY);
            view.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView skip = new TextView(context);
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.GRAY);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            skip.setPadding(pad * 2, pad, pad * 2, pad);
            FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END);
            skipParams.setMargins(pad * 2, pad * 2, pad * 2, pad * 2);
            view.addView(skip, skipParams);

            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!finished) {
                        finished = true;
                        main.removeCallbacks(timeOver);
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && !finished) {
                        // Reports the click but opens nothing, where the real SDK opens the
                        // landing page of a browser-type ad.
                        listener.onAdClicked(view, getInteractionType());
                    }
                }
            });
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    maybeShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    main.removeCallbacks(timeOver);
                }
            });
        }

        private void maybeShow() {
            if (shown || listener == null || !view.isAttachedToWindow()) {
                return;
            }
            shown = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!finished) {
                        listener.onAdShow(view, getInteractionType());
                        main.postDelayed(timeOver, SPLASH_SHOW_MS);
                    }
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
            maybeShow();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            this.downloadListener = listener;
        }
    }

    /**
     * Feed ad: one small grey picture. registerViewForInteraction reports clicks on the given views
     * and onAdShow once the container is on screen.
     */
    static final class FeedAd implements TTFeedAd {
        private final Handler main = mainHandler();
        private final List<TTImage> images;
        private TTAppDownloadListener downloadListener;

        FeedAd(TTImage image) {
            this.images = Collections.singletonList(image);
        }

        @Override
        public int getImageMode() {
            return IMAGE_MODE_SMALL;
        }

        @Override
        public List<TTImage> getImageList() {
            return images;
        }

        @Override
        public String getDescription() {
            return "AD";
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            this.downloadListener = listener;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                final List<View> creativeViews, final AdInteractionListener listener) {
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            // Clicks are only reported; no landing page opens as it would with the
                            // real SDK.
                            listener.onAdClicked(clicked, FeedAd.this);
                        }
                    });
                }
            }
            if (creativeViews != null) {
                for (View v : creativeViews) {
                    if (clickViews != null && clickViews.contains(v)) {
                        continue; // already reports plain clicks
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View clicked) {
                            listener.onAdCreativeClick(clicked, FeedAd.this);
                        }
                    });
                }
            }
            final Runnable show = new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(FeedAd.this);
                }
            };
            if (container == null || container.isAttachedToWindow()) {
                // onAdShow comes once per call as soon as the container is attached, without
                // checking that it can be seen, so registering the same ad twice reports two
                // shows; the real SDK waits until the view is actually visible.
                main.post(show);
            } else {
                container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        main.post(show);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }

    /**
     * Reward video: showing it "plays" at once and reports show, complete, reward (with the slot's
     * amount and name) and close, in that order. One ad plays once.
     */
    static final class RewardVideoAd implements TTRewardVideoAd {
        private final Handler main = mainHandler();
        private final int rewardAmount;
        private final String rewardName;
        private RewardAdInteractionListener listener;
        private TTAppDownloadListener downloadListener;
        private boolean played;

        RewardVideoAd(int rewardAmount, String rewardName) {
            this.rewardAmount = rewardAmount;
            this.rewardName = rewardName;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            this.downloadListener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String customScene) {
            if (played) {
                return;
            }
            played = true;
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            // All four callbacks are posted back to back: no video plays, no activity starts, and
            // activity, scenes and customScene are ignored. The real SDK plays the video on its
            // own screen and reports completion, the reward and close as the user watches and then
            // closes it. Reward verification here is always true, with the slot's amount and name.
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onVideoComplete();
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onRewardVerify(true, rewardAmount, rewardName);
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onAdClose();
                }
            });
        }
    }
}
