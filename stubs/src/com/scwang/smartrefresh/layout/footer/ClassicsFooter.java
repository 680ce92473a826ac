// Stand-in for SmartRefreshLayout 1.x's ClassicsFooter: a text line below the content telling the
// pull-up load-more state. setFinishDuration(int) sets how long "load done" stays before the
// footer hides.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static final String TEXT_PULLING = "上拉加载更多";
    public static final String TEXT_RELEASE = "释放立即加载";
    public static final String TEXT_LOADING = "正在加载...";
    public static final String TEXT_FINISH = "加载完成";
    public static final String TEXT_NO_MORE = "没有更多数据了";

    private int finishDuration = 500;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The text is set once here and nothing in this stub changes it, unlike the library's
        // footer, which switches its text as the load-more state changes.
        setText(TEXT_PULLING);
    }

    /** Sets how long (ms) the finished state is shown before the footer hides. */
    public ClassicsFooter setFinishDuration(int finishDurationMs) {
        this.finishDuration = Math.max(0, finishDurationMs);
        return this;
    }

    public int getFinishDuration() {
        return finishDuration;
    }
}
