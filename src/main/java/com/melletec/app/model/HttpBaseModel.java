package com.melletec.app.model;

/**
 * Common reply envelope without data: resultCode 200 means success, otherwise msg says why.
 * ssid comes with the login and register replies and is the session token sent on later requests.
 */
public class HttpBaseModel {
	private int resultCode;
	private String msg;
	private String time;//服务器时间
	private String ssid;

	public int getResultCode() {
		return resultCode;
	}

	public String getMsg() {
		return msg;
	}

	public String getTime() {
		return time;
	}

	public String getSsid() {
		return ssid;
	}
}
