/*
 * Data of the Alipay status reply: one string status code.
 */
package com.melletec.app.model;

public class AlipayStatusModel {
	private String status;//1=处理中，11=成功，21=失败

	public String getStatus() {
		return status;
	}
}
