package com.melletec.app.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.ui.activity.BaseActivity;

/**
 * A BaseActivity with a presenter: created and attached in onCreate, detached in onDestroy.
 */
public abstract class MvpActivity<P extends MvpPresenter> extends BaseActivity {
    protected P presenter;

    @NonNull
    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * 弹出输入键盘. May be called from any thread; the work is posted to the UI thread.
     */
    public void showSoftInput(final EditText editText) {
        runOnUiThread(() -> {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
