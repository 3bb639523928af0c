/*
 * Holds the face and ID card record together with its certification state. Like the other
 * Parcelable models, it writes its eleven string fields in declaration order and reads them back
 * in that same order through the protected constructor, which CREATOR calls. It keeps two separate
 * status codes, verify_status and is_pass, and neither is derived from the other.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 面部认证: the face and ID card record with its certification state. Image fields are
 * server-relative paths.
 */
public class CUserFaceModel implements Parcelable {
	/**
	 * Identifies the record; FaceOcrModel carries a field of the same name.
	 */
	private String face_id;
	private String idcard_name;
	private String idcard_no;
	private String face_best;
	private String face_photo;
	private String idcard_face;
	private String idcard_icon;
	/**
	 * Kept apart from is_pass; readers must choose which of the two codes they check.
	 */
	private String verify_status;//Y=通过，N=未通过，D=审核中
	private String is_click;//是否可点击
	private String is_pass;//Y=通过，N=未通过，D=审核中
	private String is_pass_name;

	public String getFace_id() {
		return face_id;
	}

	public String getIdcard_name() {
		return idcard_name;
	}

	public String getIdcard_no() {
		return idcard_no;
	}

	public String getFace_best() {
		return face_best;
	}

	public String getFace_photo() {
		return face_photo;
	}

	public String getIdcard_face() {
		return idcard_face;
	}

	public String getIdcard_icon() {
		return idcard_icon;
	}

	public String getVerify_status() {
		return verify_status;
	}

	public String getIs_click() {
		return is_click;
	}

	public String getIs_pass() {
		return is_pass;
	}

	public String getIs_pass_name() {
		return is_pass_name;
	}

	/**
	 * Needed because declaring the Parcel constructor removes the implicit no-argument one.
	 */
	public CUserFaceModel() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write sequence is the contract with the Parcel constructor. Reordering or skipping a
		// line here makes every later field read into the wrong slot.
		dest.writeString(this.face_id);
		dest.writeString(this.idcard_name);
		dest.writeString(this.idcard_no);
		dest.writeString(this.face_best);
		dest.writeString(this.face_photo);
		dest.writeString(this.idcard_face);
		dest.writeString(this.idcard_icon);
		dest.writeString(this.verify_status);
		dest.writeString(this.is_click);
		dest.writeString(this.is_pass);
		dest.writeString(this.is_pass_name);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected CUserFaceModel(Parcel in) {
		this.face_id = in.readString();
		this.idcard_name = in.readString();
		this.idcard_no = in.readString();
		this.face_best = in.readString();
		this.face_photo = in.readString();
		this.idcard_face = in.readString();
		this.idcard_icon = in.readString();
		this.verify_status = in.readString();
		this.is_click = in.readString();
		this.is_pass = in.readString();
		this.is_pass_name = in.readString();
	}

	/**
	 * Android finds this field by name when unparcelling. newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<CUserFaceModel> CREATOR = new Parcelable.Creator<CUserFaceModel>() {
		@Override
		public CUserFaceModel createFromParcel(Parcel source) {
			return new CUserFaceModel(source);
		}

		@Override
		public CUserFaceModel[] newArray(int size) {
			return new CUserFaceModel[size];
		}
	};
}
