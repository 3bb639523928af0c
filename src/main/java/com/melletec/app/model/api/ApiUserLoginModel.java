/*
 * Body of the login, register and password requests: user credentials plus a device fingerprint,
 * with setters only.
 */
package com.melletec.app.model.api;

import com.melletec.app.model.UserLoginModel;

/**
 * 登录、注册、密码接口的请求体: {user, userfingerprint}
 */
public class ApiUserLoginModel {
	private UserLoginModel user;
	private UserFingerPrint userfingerprint;

	public void setUser(UserLoginModel user) {
		this.user = user;
	}

	public void setUserfingerprint(UserFingerPrint userfingerprint) {
		this.userfingerprint = userfingerprint;
	}

	/**
	 * 设备指纹
	 */
	public static class UserFingerPrint {
		/**
		 * ApiLoanModel's fingerprint subclasses this type, so a field added here appears in loan
		 * bodies too.
		 */
		private String imei;
		private String mac;
		private String wifimac;

		public void setImei(String imei) {
			this.imei = imei;
		}

		public void setMac(String mac) {
			this.mac = mac;
		}

		public void setWifimac(String wifimac) {
			this.wifimac = wifimac;
		}
	}
}
