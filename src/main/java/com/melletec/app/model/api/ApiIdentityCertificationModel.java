/*
 * Wraps a filled UserFaceModel as userface, built by IdentityCertificationPresenter after its
 * image upload.
 */
package com.melletec.app.model.api;

import com.melletec.app.model.UserFaceModel;

/**
 * 身份认证提交请求体: {userface}
 */
public class ApiIdentityCertificationModel {
	private UserFaceModel userface;

	public void setUserface(UserFaceModel userface) {
		this.userface = userface;
	}
}
