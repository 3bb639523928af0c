/*
 * Lets the RxBus subscription in RepayFragment call onLoginSuccess. Each value is cast to
 * RegisterLoginSuccess, so a value of any other type throws ClassCastException.
 */
package com.melletec.app.ui.fragment;

import com.melletec.app.model.event.RegisterLoginSuccess;

final class RepayLoginSuccessAction implements rx.functions.Action1 {
    private final RepayFragment fragment;

    private RepayLoginSuccessAction(RepayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        fragment.onLoginSuccess((RegisterLoginSuccess) event);
    }

    public static rx.functions.Action1 create(RepayFragment fragment) {
        return new RepayLoginSuccessAction(fragment);
    }
}
