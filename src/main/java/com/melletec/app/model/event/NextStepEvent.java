package com.melletec.app.model.event;

/**
 * 登录后继续下一步, sent over RxBus; flag names the step.
 */
public class NextStepEvent {
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
