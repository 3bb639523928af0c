/*
 * One entry in the certification list. Its id, title, url and disable come from the reply, while
 * status, statusName and is_click have setters so the client can copy them in from the matching
 * detail model. It is parcelled as six strings and one int, in declaration order. The Parcel
 * constructor reads the same sequence using the same types, and CREATOR calls it.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of check_all / check_ext. status and statusName are filled in on the client
 * from the matching sub-model.
 */
public class CertificationCenterModel implements Parcelable {
	private String id;
	private String title;
	private String url;
	/**
	 * An int, so it defaults to 0 when the key is missing, leaving the item clickable unless the
	 * server sends 1.
	 */
	private int disable;//1=不可点击
	/**
	 * Empty until set on the client; it is not read from the list reply itself.
	 */
	private String status;
	private String statusName;
	private String is_click;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public int getDisable() {
		return disable;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getIs_click() {
		return is_click;
	}

	public void setIs_click(String is_click) {
		this.is_click = is_click;
	}

	/**
	 * Needed explicitly once the Parcel constructor is declared.
	 */
	public CertificationCenterModel() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are parcelled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeString(this.url);
		// Written with writeInt, so the constructor must use readInt at this same position; a
		// readString there would misread every later field.
		dest.writeInt(this.disable);
		dest.writeString(this.status);
		dest.writeString(this.statusName);
		dest.writeString(this.is_click);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected CertificationCenterModel(Parcel in) {
		this.id = in.readString();
		this.title = in.readString();
		this.url = in.readString();
		this.disable = in.readInt();
		this.status = in.readString();
		this.statusName = in.readString();
		this.is_click = in.readString();
	}

	/**
	 * Android finds this field by name to rebuild items that were passed between screens.
	 */
	public static final Parcelable.Creator<CertificationCenterModel> CREATOR = new Parcelable.Creator<CertificationCenterModel>() {
		@Override
		public CertificationCenterModel createFromParcel(Parcel source) {
			return new CertificationCenterModel(source);
		}

		@Override
		public CertificationCenterModel[] newArray(int size) {
			return new CertificationCenterModel[size];
		}
	};
}
