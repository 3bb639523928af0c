/*
 * Request body for an SMS code. It has setters only, so only serialization reads its fields.
 */
package com.melletec.app.model;

/**
 * 短信验证码请求
 */
public class SmsCodeModel {
	private String mobile;
	private String type;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setType(String type) {
		this.type = type;
	}
}
