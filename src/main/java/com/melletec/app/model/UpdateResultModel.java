/*
 * Wraps one UpdateInfoModel under the field name version, with a plain getter and setter.
 */
package com.melletec.app.model;

/**
 * 功能 ：升级结果模型
 *
 * @FileName UpdateResultModel.java
 */
public class UpdateResultModel {

	private UpdateInfoModel version;

	public UpdateInfoModel getVersion() {
		return version;
	}

	public void setVersion(UpdateInfoModel version) {
		this.version = version;
	}
}
