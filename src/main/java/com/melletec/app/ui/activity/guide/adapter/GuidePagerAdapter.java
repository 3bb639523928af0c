/*
 * Feeds a fixed list of page views to a ViewPager and turns the last page's start button into the
 * way out of the guide. Pages are added to the pager when they are instantiated and removed when
 * they are destroyed, and each view is its own key object. A click on the start button, through
 * StartClickListener, saves the isGuideFirst preference as true, starts MainActivity and finishes
 * the owning activity.
 */
package com.melletec.app.ui.activity.guide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melletec.app.R;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.utils.AppPrefs;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter{
    private List<View> views;
    private Activity activity;
    private ViewPager viewPager;

    public GuidePagerAdapter(List<View> views, Activity activity, ViewPager viewPager) {
        this.views = views;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The ViewGroup variant defers to the base class, which calls the View-based
        // instantiateItem below.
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
        // A null page list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Only the last page gets a click handler. The button is looked up through the whole pager
        // after that page has been added to it.
        if (position == views.size() - 1) {
            Button btn = (Button)container.findViewById(R.id.btn_start);
            btn.setOnClickListener(StartClickListener.create(this));
        }
        return views.get(position);
    }

    final void onStartClicked(View v){
        // The preference is saved before MainActivity starts and this activity finishes, so Back
        // no longer returns to the guide.
        saveGuideFirst();
        startMainActivity();
    }

    private void startMainActivity(){
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    private void saveGuideFirst(){
        AppPrefs.putBoolean(activity, "isGuideFirst", true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches pages to
        // their keys.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

}
