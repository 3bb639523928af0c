package com.melletec.app.model.event;

/**
 * 退出应用, sent over RxBus.
 */
public class ExitAppEvent {
}
