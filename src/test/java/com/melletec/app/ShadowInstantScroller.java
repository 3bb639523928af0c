package com.melletec.app;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Test support: a Scroller that reaches its end at once. Robolectric's main looper only moves on when a test idles
 * it, so ultra-ptr's scroll checker, which re-posts itself until its Scroller ends, would otherwise keep the
 * looper busy for ever after a pull to refresh.
 */
@Implements(Scroller.class)
public class ShadowInstantScroller {
    @RealObject Scroller real;

    @Implementation
    protected void startScroll(int sx, int sy, int dx, int dy, int duration) {
        reflector(ScrollerReflector.class, real).startScroll(sx, sy, dx, dy, 0);
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        void startScroll(int sx, int sy, int dx, int dy, int duration);
    }
}
