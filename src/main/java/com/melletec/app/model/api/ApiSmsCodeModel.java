/*
 * Wraps an SmsCodeModel under smscode; RegisterPresenter sends it to ask for a code.
 */
package com.melletec.app.model.api;

import com.melletec.app.model.SmsCodeModel;

/**
 * 短信验证码请求体: {smscode}
 */
public class ApiSmsCodeModel {
	private SmsCodeModel smscode;

	public void setSmscode(SmsCodeModel smscode) {
		this.smscode = smscode;
	}
}
