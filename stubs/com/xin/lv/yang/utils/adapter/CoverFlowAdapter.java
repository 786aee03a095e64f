// Working replacement of the maker's utility library com.xin.lv.yang.utils: adapter.CoverFlowAdapter, a ViewPager
// adapter over views that shrinks the pages beside the current one and reports the selected page.
package com.xin.lv.yang.utils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CoverFlowAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private static final float SIDE_SCALE = 0.8f;

    private final List<View> views;
    private int current;
    private OnPageSelectListener onPageSelectListener;

    public CoverFlowAdapter(List<View> views, Context context) {
        this.views = views;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.onPageSelectListener = listener;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        scale(view, position == current ? 1f : SIDE_SCALE);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page leaving shrinks as the next one grows.
        scale(views.get(position), 1f - (1f - SIDE_SCALE) * positionOffset);
        if (position + 1 < getCount()) {
            scale(views.get(position + 1), SIDE_SCALE + (1f - SIDE_SCALE) * positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        if (onPageSelectListener != null) {
            onPageSelectListener.select(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private static void scale(View view, float s) {
        view.setScaleX(s);
        view.setScaleY(s);
    }

    public interface OnPageSelectListener {
        void select(int position);
    }
}
