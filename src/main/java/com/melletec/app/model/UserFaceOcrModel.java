/*
 * Wraps a single FaceOcrModel under the field name userface, with nothing more.
 */
package com.melletec.app.model;

public class UserFaceOcrModel {

		private FaceOcrModel userface;

		public FaceOcrModel getUserface() {
				return userface;
		}

		public void setUserface(FaceOcrModel userface) {
				this.userface = userface;
		}
}
