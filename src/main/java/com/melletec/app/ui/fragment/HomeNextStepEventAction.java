package com.melletec.app.ui.fragment;

import com.melletec.app.model.event.NextStepEvent;

/**
 * Forwards each event to HomeFragment.certification. The cast throws for any non-NextStepEvent
 * argument.
 */
final class HomeNextStepEventAction implements rx.c.c {
    private final HomeFragment fragment;

    private HomeNextStepEventAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object arg0) {
        fragment.certification((NextStepEvent) arg0);
    }

    public static rx.c.c create(HomeFragment fragment) {
        return new HomeNextStepEventAction(fragment);
    }
}
