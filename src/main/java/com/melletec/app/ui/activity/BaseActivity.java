/*
 * Shared base for the app's screens. In onCreate it listens on RxBus for ExitAppEvent, caches the
 * InputMethodManager and enables swipe-back from the left edge. Rx subscriptions from this class
 * and its subclasses collect in one composite, and onDestroy releases them and dismisses the
 * shared progress dialog. A down press outside the focused EditText hides the soft keyboard.
 * onResume and onPause report the page to PageTracker.
 */
package com.melletec.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melletec.app.model.event.ExitAppEvent;
import com.melletec.app.utils.Logger;
import com.melletec.app.utils.PageTracker;
import com.melletec.app.utils.RxBus;
import com.melletec.app.widget.SwipBackLayout.SwipeBackLayout;
import com.melletec.app.widget.SwipBackLayout.app.SwipeBackActivity;

import rx.Subscription;

public abstract class BaseActivity extends SwipeBackActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    protected ProgressDialog progressDialog = null;
    /**
     * Created lazily by addSubscription. Once unsubscribeAll has run, RxJava 1's composite
     * unsubscribes anything added to it later.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribing here means each live subclass instance finishes itself when an ExitAppEvent
        // is posted anywhere in the app.
        subscribeExitEvent();
        // Cached for hideKeyboard and hideKeyboardAndToggle. hideInputMethod looks the service up
        // again on its own.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    void onExitAppEvent(ExitAppEvent event) {
        Logger.infoTagged(TAG, "ExitAppEvent .......");
        finish();
    }

    private void subscribeExitEvent() {
        addSubscription(RxBus.getInstance()
                                .toObservable(ExitAppEvent.class)
                                .subscribe(this::onExitAppEvent));
    }

    public void sendAction(String action) {
        sendBroadcast(new Intent(action));
    }

    /**
     * The system title is hidden. showHomeAsUp only controls the up arrow, and onOptionsItemSelected
     * turns that arrow into finish().
     */
    public void setupToolbar(Toolbar materialToolbar, boolean showHomeAsUp) {
        setSupportActionBar(materialToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /**
     * 统一获取progressdialog
     */
    public ProgressDialog getProgressDialog() {
        // Created on first use and then reused, so showLoading and hideLoading in subclasses act
        // on the same dialog that onDestroy dismisses.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        return progressDialog;
    }
    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // getCurrentFocus is null when no view has focus, and then there is no window token to
        // hide the keyboard from.
        if (inputMethodManager != null && this.getCurrentFocus() != null) {
            /*隐藏软键盘*/
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘并切换软键盘状态
     *
     * @param focusedView 当前获取焦点的一个View
     */
    public void hideKeyboardAndToggle(EditText focusedView) {
        // focusedView must not be null, because its window token is read directly.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    0);
            inputMethodManager.toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    /**
     * Only unsubscribes. The composite is kept, so calls to addSubscription after this are
     * unsubscribed at once.
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ties every subscription's lifetime to the activity, so RxBus callbacks stop arriving
        // after destruction.
        unsubscribeAll();

        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 在actionbar中的id一般为：android.R.id.home
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * 点击编辑框以外区域时隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Checked only on ACTION_DOWN, so the keyboard test runs once per gesture and not on every
        // move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            View v = this.getCurrentFocus();

            if (isTouchOutsideEditText(v, event)) {
                hideInputMethod(v.getWindowToken());
            }
        }
        // The event is always passed on, so the tapped view still receives the touch after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断当前点击的位置是否在编辑框以外
     *
     * @param v     焦点View
     * @param event 触屏事件
     * @return 是否在editText以外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Only an EditText focus counts. Any other focused view, or no focus at all, returns false
        // and leaves the keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            // 获取当前活动View的左上角的位置
            v.getLocationInWindow(location);
            // Example: an EditText at (40, 300) sized 600x100 gives left 40, right 640, top 300,
            // bottom 400. A tap at (100, 350) is inside, and one at (100, 450) is outside. The
            // comparisons are strict, so a tap exactly on an edge counts as outside.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击在编辑框内
                return false;
            }
            return true;
        }
        return false;
    }

    private void hideInputMethod(IBinder binder) {
        // A view that is not attached to a window has no token, and then nothing is hidden.
        if (binder != null) {
            // 获得InputMethodManager，并隐藏软键盘
            ((InputMethodManager) BaseActivity.this
                    .getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageResume below, so the tracker sees matched pause and resume calls for
        // each page.
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }
}
