/*
 * Builds the three fragments of the main pager on demand: position 0 is home, 1 is repay and 2 is
 * personal. FragmentPagerAdapter calls getItem only when it holds no fragment for a position yet,
 * and it keeps the result afterwards.
 */
package com.melletec.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melletec.app.mvp.MvpFragment;
import com.melletec.app.ui.fragment.HomeFragment;
import com.melletec.app.ui.fragment.PersonalFragment;
import com.melletec.app.ui.fragment.RepayFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem, since a larger count would make getItem return null for
        // the extra pages.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position outside 0 to 2.
        MvpFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = HomeFragment.newInstance();
                break;
            case 1:
                baseFragment = RepayFragment.newInstance();
                break;
            case 2:
                baseFragment = PersonalFragment.newInstance();
                break;
        }
        return baseFragment;
    }
}
