/*
 * Pages through a fixed list of ready-made views. The View-based instantiateItem adds a page's
 * view to the pager at index 0 and returns that view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity. The state-saving and update hooks do nothing.
 */
package com.melletec.app.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;
    private ViewPager viewPager;

    public ViewPagerAdapter(List<View> views, Activity activity, ViewPager viewPager) {
        this.views = views;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class forwards to the View-based overload below, so page creation lives there.
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return (views != null) ? views.size() : 0;
    }

    /**
     * The view is both added and returned, so the returned key is the page view itself.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no state, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
