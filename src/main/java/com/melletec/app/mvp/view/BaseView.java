package com.melletec.app.mvp.view;

/**
 * Base mvp view interface.
 */
public interface BaseView {
}
