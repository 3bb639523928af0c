package com.melletec.app.model.event;

/**
 * 支付结果, sent over RxBus; flag is the result code.
 */
public class PayEvent {
	private int flag;

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}
