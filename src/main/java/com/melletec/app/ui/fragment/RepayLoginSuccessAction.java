package com.melletec.app.ui.fragment;

import com.melletec.app.model.event.RegisterLoginSuccess;

/**
 * Forwards login events to RepayFragment.onLoginSuccess. The cast throws for any
 * non-RegisterLoginSuccess argument.
 */
final class RepayLoginSuccessAction implements rx.c.c {
    private final RepayFragment fragment;

    private RepayLoginSuccessAction(RepayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object arg0) {
        fragment.onLoginSuccess((RegisterLoginSuccess) arg0);
    }

    public static rx.c.c create(RepayFragment fragment) {
        return new RepayLoginSuccessAction(fragment);
    }
}
