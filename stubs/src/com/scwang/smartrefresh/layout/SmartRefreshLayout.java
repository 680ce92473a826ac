// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a vertical
// layout holding, as XML children, an optional ClassicsHeader, the content view and an optional
// ClassicsFooter. A pull down while the content is at its top refreshes; a pull up while the content
// is at its bottom loads more (if enabled and more data is expected). b(int) and g(boolean) keep
// the obfuscated names the app calls: what they set is not known.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Extends LinearLayout and only shows or hides the header and footer by visibility, whereas the
 * real layout is its own ViewGroup that slides header, content and footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** Drag distance (dp) a pull must reach to trigger. */
    private static final int TRIGGER_DP = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadMoreSetManually;
    private boolean noMoreData;
    /** Values of b(int) and g(boolean): settings whose meaning the app does not depend on. */
    private int settingB = 0;
    private boolean settingG = false;

    private int state = IDLE;
    private float downY;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (header != null && state != REFRESHING && state != PULL_DOWN) {
                header.setVisibility(GONE);
            }
        }
    };
    private final Runnable hideFooter = new Runnable() {
        @Override
        public void run() {
            if (footer != null && state != LOADING && state != PULL_UP) {
                footer.setVisibility(GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only ClassicsHeader and ClassicsFooter are recognized, and only the first of each.
            // Any other kind of header or footer would be taken as the content, and children after
            // the content stay plain stacked views. The real layout accepts any RefreshHeader or
            // RefreshFooter.
            if (child instanceof ClassicsHeader && header == null) {
                header = (ClassicsHeader) child;
                header.setVisibility(GONE);
            } else if (child instanceof ClassicsFooter && footer == null) {
                footer = (ClassicsFooter) child;
                footer.setVisibility(GONE);
            } else if (content == null) {
                content = child;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Content fills what the header and footer leave.
                    lp.height = 0;
                    ((LinearLayout.LayoutParams) lp).weight = 1f;
                    child.setLayoutParams(lp);
                }
            }
        }
    }

    // ---- settings -------------------------------------------------------------------------

    /** Sets the refresh listener. */
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    /** Sets the load-more listener; load-more becomes enabled unless setEnableLoadMore decided it. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        if (!loadMoreSetManually) {
            loadMoreEnabled = listener != null;
        }
        return this;
    }

    /** Marks that no more data will come: pull-up no longer loads until the next refresh. */
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData && footer != null && state != LOADING) {
            footer.setText(ClassicsFooter.TEXT_NO_MORE);
        }
        return this;
    }

    /** Unknown 1.x setting (the app passes 10); kept but has no effect. */
    public SmartRefreshLayout b(int value) {
        this.settingB = value;
        return this;
    }

    /** Unknown 1.x enable flag (the app passes true); kept but has no effect. */
    public SmartRefreshLayout g(boolean enabled) {
        this.settingG = enabled;
        return this;
    }

    /** Enables or disables pull-up load-more. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
        this.loadMoreSetManually = true;
        return this;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    // ---- actions --------------------------------------------------------------------------

    /** Auto refresh: shows the refreshing header and, on the main Looper, calls the refresh listener. */
    public boolean autoRefresh() {
        if (refreshListener == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == IDLE || state == PULL_DOWN || state == PULL_UP) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    /** Finishes a refresh. */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
        }
        if (header != null) {
            header.setText(ClassicsHeader.TEXT_FINISH);
            handler.removeCallbacks(hideHeader);
            // The header keeps the finish text for the header's finish duration, then hides at
            // once with no animation, unlike the real layout.
            handler.postDelayed(hideHeader, header.getFinishDuration());
        }
        return this;
    }

    /** Finishes a load-more. */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
        }
        if (footer != null) {
            footer.setText(noMoreData ? ClassicsFooter.TEXT_NO_MORE : ClassicsFooter.TEXT_FINISH);
            handler.removeCallbacks(hideFooter);
            handler.postDelayed(hideFooter, footer.getFinishDuration());
        }
        return this;
    }

    private void startRefresh() {
        state = REFRESHING;
        noMoreData = false;
        showHeader(ClassicsHeader.TEXT_REFRESHING);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        showFooter(ClassicsFooter.TEXT_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void showHeader(String text) {
        if (header != null) {
            handler.removeCallbacks(hideHeader);
            header.setText(text);
            header.setVisibility(VISIBLE);
        }
    }

    private void showFooter(String text) {
        if (footer != null) {
            handler.removeCallbacks(hideFooter);
            footer.setText(text);
            footer.setVisibility(VISIBLE);
        }
    }

    // ---- touch ----------------------------------------------------------------------------

    private boolean canPullDown() {
        return refreshListener != null && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return loadMoreListener != null && loadMoreEnabled && !noMoreData
                && (content == null || !content.canScrollVertically(1));
    }

    /** Starts a drag if the move since the down event is a pull the layout takes. */
    private boolean maybeStartDrag(float y) {
        // A pull starts only from IDLE, once the finger has moved past touchSlop from its down
        // point; nested scrolling is not used, unlike the real layout.
        if (state != IDLE) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && canPullDown()) {
            state = PULL_DOWN;
            showHeader(ClassicsHeader.TEXT_PULLING);
            return true;
        }
        if (dy < -touchSlop && canPullUp()) {
            state = PULL_UP;
            showFooter(ClassicsFooter.TEXT_PULLING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return maybeStartDrag(ev.getY()) || state == PULL_DOWN || state == PULL_UP;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                maybeStartDrag(ev.getY());
                float dy = ev.getY() - downY;
                // Only the text changes while dragging; nothing moves with the finger, unlike the
                // real layout.
                if (state == PULL_DOWN && header != null) {
                    header.setText(dy >= triggerDistance ? ClassicsHeader.TEXT_RELEASE : ClassicsHeader.TEXT_PULLING);
                } else if (state == PULL_UP && footer != null) {
                    footer.setText(-dy >= triggerDistance ? ClassicsFooter.TEXT_RELEASE : ClassicsFooter.TEXT_PULLING);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float dy = ev.getY() - downY;
                if (state == PULL_DOWN) {
                    if (dy >= triggerDistance) {
                        startRefresh();
                    } else {
                        state = IDLE;
                        handler.post(hideHeader);
                    }
                } else if (state == PULL_UP) {
                    // Loading starts only when a pull is released at least triggerDistance upward;
                    // the real layout by default also loads by itself when the content reaches its
                    // end.
                    if (-dy >= triggerDistance) {
                        startLoadMore();
                    } else {
                        state = IDLE;
                        handler.post(hideFooter);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN) {
                    state = IDLE;
                    handler.post(hideHeader);
                } else if (state == PULL_UP) {
                    state = IDLE;
                    handler.post(hideFooter);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(hideHeader);
        handler.removeCallbacks(hideFooter);
        hideHeader.run();
        hideFooter.run();
    }
}
