/*
 * Shows a three-page introductory pager with a row of indicator dots. onCreate sets the window
 * flags and the layout, then initPages inflates the pages and attaches a GuidePagerAdapter, and
 * initDots binds one dot per page. The activity is its own page-change listener, so onPageSelected
 * moves the highlight through setCurrentDot. currentPage is the state these methods share.
 */
package com.melletec.app.ui.activity.guide;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melletec.app.R;
import com.melletec.app.ui.activity.BaseActivity;
import com.melletec.app.ui.activity.guide.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private GuidePagerAdapter adapter;
    private List<View> pages;
    private ImageView[] dots;
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KitKat and later get a translucent status bar; older versions fall back to full screen,
        // which hides the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_guide);
        // Turns off the swipe-back gesture of the base activity's layout for this screen.
        getSwipeBackLayout().setEnableGesture(false);
        // This must run before initDots, which sizes the dot array from pages.
        initPages();
        initDots();
    }

    private void initPages() {
        pages = new ArrayList<>();
        View viewOne = View.inflate(this, R.layout.what_new_one, null);
        ImageView imageOne = (ImageView) viewOne.findViewById(R.id.guide_image1);
        imageOne.setImageResource(R.drawable.guide1);

        View viewTwo = View.inflate(this, R.layout.what_new_two, null);
        ImageView imageTwo = (ImageView) viewTwo.findViewById(R.id.guide_image2);
        imageTwo.setImageResource(R.drawable.guide2);

        View viewThree = View.inflate(this, R.layout.what_new_three, null);
        ImageView imageThree = (ImageView) viewThree.findViewById(R.id.guide_image3);
        imageThree.setImageResource(R.drawable.guide3);

        pages.add(viewOne);
        pages.add(viewTwo);
        pages.add(viewThree);

        // The pager is looked up in the activity layout, so setContentView must have run first.
        // The adapter also receives this activity, which it finishes when the start button is
        // clicked.
        pager = (ViewPager) findViewById(R.id.viewpager);

        adapter = new GuidePagerAdapter(pages, this, pager);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    private void initDots() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ll);
        // Dots are the first pages.size() children of the layout, matched to pages by index, so
        // the layout needs at least three children.
        dots = new ImageView[pages.size()];

        for (int i = 0; i < pages.size(); i++) {
            dots[i] = (ImageView) layout.getChildAt(i);
            dots[i].setEnabled(true);
        }
        // A disabled dot marks the current page: every dot starts enabled, and then dot 0 is
        // disabled.
        currentPage = 0;
        dots[currentPage].setEnabled(false);
    }

    private void setCurrentDot(int position) {
        // Ignores out-of-range positions and a repeat of the current page. Going from page 0 to
        // page 2, dot 2 is disabled, dot 0 is re-enabled and currentPage becomes 2.
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentPage].setEnabled(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }
}
