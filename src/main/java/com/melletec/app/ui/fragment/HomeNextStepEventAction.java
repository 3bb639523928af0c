package com.melletec.app.ui.fragment;

import com.melletec.app.model.event.NextStepEvent;

/**
 * Forwards each event to HomeFragment.onNextStep. The cast throws for any non-NextStepEvent
 * argument.
 */
final class HomeNextStepEventAction implements rx.functions.Action1 {
    private final HomeFragment fragment;

    private HomeNextStepEventAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object event) {
        fragment.onNextStep((NextStepEvent) event);
    }

    public static rx.functions.Action1 create(HomeFragment fragment) {
        return new HomeNextStepEventAction(fragment);
    }
}
