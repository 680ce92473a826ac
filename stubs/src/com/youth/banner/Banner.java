// Stand-in for youth Banner 1.x's Banner: a picture carousel inflatable from XML. It shows one
// page at a time (pictures loaded through the given ImageLoader), advances every delay ms while
// auto-play is on, can be swiped, reports taps to OnBannerListener with the page position, and
// draws a dot (or number) indicator and an optional title.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import static com.youth.banner.BannerConfig.CENTER;
import static com.youth.banner.BannerConfig.CIRCLE_INDICATOR;
import static com.youth.banner.BannerConfig.CIRCLE_INDICATOR_TITLE;
import static com.youth.banner.BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
import static com.youth.banner.BannerConfig.LEFT;
import static com.youth.banner.BannerConfig.NOT_INDICATOR;
import static com.youth.banner.BannerConfig.NUM_INDICATOR;
import static com.youth.banner.BannerConfig.NUM_INDICATOR_TITLE;
import static com.youth.banner.BannerConfig.RIGHT;

public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout pages;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private final LinearLayout dots;
    private final TextView numberView;
    private final int touchSlop;
    private final float density;

    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private ImageLoader imageLoader;
    private ViewPager.PageTransformer transformer;
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private OnBannerListener listener;
    private final List<ImageView> pageViews = new ArrayList<>();
    private int current;
    private boolean started;
    private boolean playing;
    private float downX;
    private boolean swiping;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (playing && pageViews.size() > 1) {
                showPage((current + 1) % pageViews.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Pages are stacked ImageViews in a plain FrameLayout with one visible at a time, where
        // the library pages through a ViewPager, so a page change here is an instant swap with no
        // sliding or scroll animation.
        pages = new FrameLayout(context);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        bottomBar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.addView(dots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        numberView = new TextView(context);
        numberView.setTextColor(Color.WHITE);
        bottomBar.addView(numberView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private int dp(int value) {
        return (int) (value * density);
    }

    // ---- settings -------------------------------------------------------------------------

    public Banner setBannerStyle(int style) {
        this.bannerStyle = style;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            this.transformer = transformerClass == null ? null : transformerClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            this.transformer = null;
        }
        return this;
    }

    public Banner setDelayTime(int delayMs) {
        this.delayTime = delayMs;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> bannerTitles) {
        titles.clear();
        if (bannerTitles != null) {
            titles.addAll(bannerTitles);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public int getCurrentItem() {
        return current;
    }

    public int getCount() {
        return pageViews.size();
    }

    // ---- showing --------------------------------------------------------------------------

    /** Builds the pages from the images and shows the first; starts auto-play if it is on. */
    public Banner start() {
        stopAutoPlay();
        pages.removeAllViews();
        pageViews.clear();
        dots.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = imageLoader != null ? imageLoader.createImageView(getContext())
                    : new ImageView(getContext());
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageViews.add(page);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, lp);
        }
        layoutIndicator();
        started = true;
        current = 0;
        if (!pageViews.isEmpty()) {
            showPage(0);
        }
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    private void layoutIndicator() {
        boolean withTitle = bannerStyle == NUM_INDICATOR_TITLE || bannerStyle == CIRCLE_INDICATOR_TITLE
                || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean withDots = bannerStyle == CIRCLE_INDICATOR || bannerStyle == CIRCLE_INDICATOR_TITLE
                || bannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean withNumber = bannerStyle == NUM_INDICATOR || bannerStyle == NUM_INDICATOR_TITLE;
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        dots.setVisibility(withDots && pageViews.size() > 1 ? VISIBLE : GONE);
        numberView.setVisibility(withNumber && pageViews.size() > 1 ? VISIBLE : GONE);
        bottomBar.setVisibility(pageViews.isEmpty() || bannerStyle == NOT_INDICATOR ? GONE : VISIBLE);
        if (withTitle) {
            bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        } else if (indicatorGravity == LEFT) {
            bottomBar.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (indicatorGravity == RIGHT) {
            bottomBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            bottomBar.setGravity(Gravity.CENTER);
        }
    }

    private void showPage(int index) {
        current = index;
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView page = pageViews.get(i);
            page.setVisibility(i == index ? VISIBLE : INVISIBLE);
            if (transformer != null) {
                // The transformer is called once per page with a whole-number offset from the
                // shown page (for example -1 for the page before it). A ViewPager instead feeds it
                // fractional positions during a scroll, so effects that depend on scroll progress
                // never play out here.
                transformer.transformPage(page, i - index);
            }
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : 0x88FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
        numberView.setText((index + 1) + "/" + pageViews.size());
        titleView.setText(index < titles.size() && titles.get(index) != null ? titles.get(index) : "");
    }

    public void startAutoPlay() {
        handler.removeCallbacks(advance);
        playing = started && pageViews.size() > 1;
        if (playing) {
            handler.postDelayed(advance, delayTime);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(advance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started && autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    // ---- touch: a finger on the banner pauses auto-play; a horizontal swipe turns the page ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && autoPlay) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && pageViews.size() > 1 && Math.abs(ev.getX() - downX) > touchSlop) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return swiping;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP: {
                float dx = ev.getX() - downX;
                int n = pageViews.size();
                if (n > 1 && Math.abs(dx) > touchSlop) {
                    // The page turns only on release, by one step when the finger moved more than
                    // the touch slop; the content does not follow the finger during the drag as it
                    // does in the library's ViewPager.
                    showPage(dx < 0 ? (current + 1) % n : (current - 1 + n) % n);
                }
                swiping = false;
                return true;
            }
            default:
                return true;
        }
    }
}
