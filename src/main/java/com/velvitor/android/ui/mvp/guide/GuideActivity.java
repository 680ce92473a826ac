/*
 * Shows a three-page swipeable introduction and moves on to the main screen when the start button
 * on the last page is pressed. onCreate finds the ViewPager, then initKeyReporter inflates the
 * pages and wires an adapter backed by the pages list. It also records the "isNotFirst" preference
 * and hooks up the start button.
 */
package com.velvitor.android.ui.mvp.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ActivityStack;
import app.util.PreferenceUtil;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;

import java.util.ArrayList;

//引导页页面
public class GuideActivity extends BaseActivity {
    //ui
    public ViewPager viewPager;

    //data
    public ArrayList<View> pages;


    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    private void initConfig() {
        viewPager = findViewById(R.id.vp_guide);
    }

    private void initKeyReporter() {
        //初始化pager
        LayoutInflater inflater = getLayoutInflater();
        // Pages are inflated with no parent because the pager attaches them itself in
        // instantiateItem.
        View view1 = inflater.inflate(R.layout.item_guide_one, null);
        View view2 = inflater.inflate(R.layout.item_guide_two, null);
        View view3 = inflater.inflate(R.layout.item_guide_three, null);
        // The start button exists only in the third page, so it is looked up in that inflated
        // view.
        Button startButton = view3.findViewById(R.id.btn_start);
        //初始化数据
        pages = new ArrayList<>();
        pages.add(view1);
        pages.add(view2);
        pages.add(view3);
        PagerAdapter pagerAdapter = new PagerAdapter() {
            // Removed views stay in pages, so swiping back re-adds the same instance rather than
            // inflating a new one.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pages.get(position));
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(View container, int position) {
                ((ViewPager) container).addView(pages.get(position));
                // The page view itself is returned as the key object, which is why
                // isViewFromObject can compare by identity.
                return pages.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Written as soon as the guide is set up, before the start button is pressed, so the flag
        // is true even if the user leaves the guide early.
        PreferenceUtil.put(this, "isNotFirst", true);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(GuideActivity.this);
                // The main screen is started first, and only then is the guide closed.
                ActivityStack.getInstance().finishActivity(GuideActivity.this, true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initConfig();
        initKeyReporter();
    }
}
