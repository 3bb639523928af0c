/*
 * Click listener that forwards a start-button click to its GuidePagerAdapter's onStartClicked;
 * instances come from the static create factory.
 */
package com.melletec.app.ui.activity.guide.adapter;

import android.view.View;

final class StartClickListener implements View.OnClickListener{

    private final GuidePagerAdapter adapter;

    private StartClickListener(GuidePagerAdapter adapter){
        this.adapter = adapter;
    }

    public static View.OnClickListener create(GuidePagerAdapter adapter) {
        return new StartClickListener(adapter);
    }

    private static View.OnClickListener createListener(GuidePagerAdapter adapter){
        return new StartClickListener(adapter);
    }

    @Override
    public void onClick(View view) {
        adapter.onStartClicked(view);
    }
}
