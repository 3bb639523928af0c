/*
 * Request body for the face OCR submission: one userface object holding three stored image paths,
 * filled from the upload reply's name-to-path map, with setters only.
 */
package com.melletec.app.model.api;

/**
 * 身份证识别请求体: {userface}, the stored image paths.
 */
public class ApiFaceOcrModel {
	private UserfaceBean userface;

	public void setUserface(UserfaceBean userface) {
		this.userface = userface;
	}

	public static class UserfaceBean {
		private String idcard_face;
		private String idcard_icon;
		private String face_photo;

		public void setIdcard_face(String idcard_face) {
			this.idcard_face = idcard_face;
		}

		public void setIdcard_icon(String idcard_icon) {
			this.idcard_icon = idcard_icon;
		}

		public void setFace_photo(String face_photo) {
			this.face_photo = face_photo;
		}
	}
}
