// Working replacement of the maker's utility library com.xin.lv.yang.utils: anim.FoldTransformer, a ViewPager page
// transformer that folds the pages at the edge they share.
package com.xin.lv.yang.utils.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FoldTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setScaleX(1f);
            return;
        }
        // The page on the left folds towards its right edge, the one on the right towards its left edge.
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(1f - Math.abs(position));
    }
}
