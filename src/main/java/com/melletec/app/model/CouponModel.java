package com.melletec.app.model;

/**
 * The coupon picked on the coupon page; not JSON, it is sent over RxBus.
 */
public class CouponModel {
	private String id;
	private String money;
	private String type;//loan|pay

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
