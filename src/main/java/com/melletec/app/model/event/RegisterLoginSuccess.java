package com.melletec.app.model.event;

/**
 * 登录或注册成功, sent over RxBus; flag names the page that asked for the login.
 */
public class RegisterLoginSuccess {
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
