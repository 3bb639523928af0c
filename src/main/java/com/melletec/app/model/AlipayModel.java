/*
 * Data of an Alipay transfer order: amount, receiving account, remark code, status, redirect and
 * order id. Every value is a string, and there are getters only, so the fields are filled by
 * deserialization alone.
 */
package com.melletec.app.model;

/**
 * 支付宝转账订单
 */
public class AlipayModel {
	private String amount;
	private String alipay;//收款账号
	private String rcode;//转账备注码
	private String status;//1=等待确认
	private String redirect;
	private String order_id;

	public String getAmount() {
		return amount;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getRcode() {
		return rcode;
	}

	public String getStatus() {
		return status;
	}

	public String getRedirect() {
		return redirect;
	}

	public String getOrder_id() {
		return order_id;
	}
}
