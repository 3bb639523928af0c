/*
 * Holds only the three certification fields and parcels them as strings: is_click, is_pass, then
 * is_pass_name. The protected constructor reads them in that same order, and CREATOR calls it. No
 * setters exist, so the values come from deserialization or from a parcel.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 芝麻信用 and 手机运营商认证 share this state.
 */
public class CZMXYAndMobileModel implements Parcelable {
	private String is_click;//是否可点击
	private String is_pass;//Y=通过，N=未通过，D=审核中
	private String is_pass_name;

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
	 * Explicit because the Parcel constructor removes the default one.
	 */
	public CZMXYAndMobileModel() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are parcelled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three writes, matched by three reads in the same order; a mismatch swaps the status
		// codes.
		dest.writeString(this.is_click);
		dest.writeString(this.is_pass);
		dest.writeString(this.is_pass_name);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected CZMXYAndMobileModel(Parcel in) {
		this.is_click = in.readString();
		this.is_pass = in.readString();
		this.is_pass_name = in.readString();
	}

	/**
	 * Android resolves CREATOR by name when it unparcels.
	 */
	public static final Parcelable.Creator<CZMXYAndMobileModel> CREATOR = new Parcelable.Creator<CZMXYAndMobileModel>() {
		@Override
		public CZMXYAndMobileModel createFromParcel(Parcel source) {
			return new CZMXYAndMobileModel(source);
		}

		@Override
		public CZMXYAndMobileModel[] newArray(int size) {
			return new CZMXYAndMobileModel[size];
		}
	};
}
