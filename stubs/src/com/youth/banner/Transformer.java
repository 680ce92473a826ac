// Stand-in for youth Banner 1.x's Transformer: names page-change animations as PageTransformer
// classes for Banner.setBannerAnimation. Only Default (no animation) is provided.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {
    /**
     * Nested here; the library's DefaultTransformer lives in com.youth.banner.transformer.
     */
    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves the page as it is: a plain cut from one page to the next. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setTranslationX(0f);
            page.setAlpha(1f);
        }
    }
}
