package com.melletec.app.model.event;

/**
 * 退出登录, sent over RxBus.
 */
public class LogoutEvent {
}
