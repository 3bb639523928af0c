/*
 * Personal info body pairing the user info with a work section, with setters only.
 */
package com.melletec.app.model.api;

import com.melletec.app.model.PersonalInfoCertificationModel;

/**
 * 个人信息认证请求体: {userinfo, userwork}
 */
public class ApiPersonalInfoCertificationModel {
	private PersonalInfoCertificationModel userinfo;
	private UserWorkModel userwork;

	public void setUserinfo(PersonalInfoCertificationModel userinfo) {
		this.userinfo = userinfo;
	}

	public void setUserwork(UserWorkModel userwork) {
		this.userwork = userwork;
	}

	/**
	 * Adds nothing to the work-info fields, so any field added there also enters this body.
	 */
	public static class UserWorkModel extends ApiUserWorkInfoModel.UserWorkModel {
	}
}
