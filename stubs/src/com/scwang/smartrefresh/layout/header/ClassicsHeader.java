// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a text line above the content telling the
// pull-to-refresh state. setFinishDuration(int) sets how long "refresh done" stays before the
// header hides.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public static final String TEXT_PULLING = "下拉可以刷新";
    public static final String TEXT_RELEASE = "释放立即刷新";
    public static final String TEXT_REFRESHING = "正在刷新...";
    public static final String TEXT_FINISH = "刷新完成";

    private int finishDuration = 500;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // The text is set once here and nothing in this stub changes it, unlike the library's
        // header, which switches its text as the refresh state changes.
        setText(TEXT_PULLING);
    }

    /** Sets how long (ms) the finished state is shown before the header hides. */
    public ClassicsHeader setFinishDuration(int finishDurationMs) {
        this.finishDuration = Math.max(0, finishDurationMs);
        return this;
    }

    public int getFinishDuration() {
        return finishDuration;
    }
}
