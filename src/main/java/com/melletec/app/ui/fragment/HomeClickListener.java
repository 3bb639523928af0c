package com.melletec.app.ui.fragment;

import android.view.View;

/**
 * Holds no state, so one shared instance serves every view. It forwards each click to the static
 * HomeFragment.doNothing.
 */
final class HomeClickListener implements View.OnClickListener {
    private static final HomeClickListener instance = new HomeClickListener();

    private HomeClickListener() {
    }

    @Override
    public void onClick(View view) {
        HomeFragment.doNothing(view);
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }
}
