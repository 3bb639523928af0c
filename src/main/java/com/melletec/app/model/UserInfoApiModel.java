/*
 * Wraps one UserInfoModel in a package-private field named user, with a getter and setter.
 */
package com.melletec.app.model;

/**
 * 获取用户信息接口序列化模型
 *
 * @FileName UserInfoApiModel.java
 */
public class UserInfoApiModel {
	UserInfoModel user;

	public UserInfoModel getUser() {
		return user;
	}

	public void setUser(UserInfoModel user) {
		this.user = user;
	}
}
