/*
 * Creates the swipe layout in onCreate and inserts it in onPostCreate, after the subclass's
 * onCreate has set its content view, so that content is moved under it. getSwipeBackLayout lets
 * subclasses change the edges or turn the gesture off.
 */
package com.melletec.app.widget.SwipBackLayout.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melletec.app.widget.SwipBackLayout.SwipeBackLayout;

/**
 * An AppCompatActivity whose content can be swiped away from the tracked edge to close it.
 */
public class SwipeBackActivity extends AppCompatActivity {
    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
