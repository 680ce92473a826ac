/*
 * Both touch handlers return false, so the pager never consumes or intercepts a gesture. Touches
 * go to the child views, and pages change only through setCurrentItem calls.
 */
package com.velvitor.android.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the main screen. Swiping is off: the bottom radio buttons switch the pages.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false ignores every drag, so a swipe never moves the page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never stealing the gesture lets buttons and lists inside the pages receive all touches.
        return false;
    }
}
