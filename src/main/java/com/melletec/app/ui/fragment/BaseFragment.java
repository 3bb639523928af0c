/*
 * Gives fragments shared helpers: toolbar setup on the host AppCompatActivity, a lazily made
 * ProgressDialog, and a CompositeSubscription that addSubscription fills and onDestroyView
 * unsubscribes and drops. A subscription added after onDestroyView goes into a new composite,
 * which the next onDestroyView clears in turn.
 */
package com.melletec.app.ui.fragment;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import rx.Subscription;

public class BaseFragment extends Fragment {
    protected ProgressDialog progressDialog = null;
    /**
     * Stays null until the first addSubscription, so a fragment that never subscribes never
     * allocates one.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    public void setupToolbar(Toolbar toolbar, boolean hasNavigationIcon) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(hasNavigationIcon);
        }
    }

    public ProgressDialog getProgressDialog() {
        // Every call after the first returns the same dialog, so callers share its message and
        // shown state.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null; // a recreated view (ViewPager) subscribes again
        }
    }
}
