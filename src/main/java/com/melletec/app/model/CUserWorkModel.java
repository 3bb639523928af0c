/*
 * Holds the work-info form record as eight strings. It implements Parcelable in the same way as
 * its siblings: writeToParcel and the protected constructor walk the fields in one fixed order.
 * Unlike CUserInfoModel and CUserFaceModel, it carries no is_click or is_pass fields, so its
 * certification state has to come from elsewhere.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作信息认证: the work-info record. Parcelable so it can go into an Intent.
 */
public class CUserWorkModel implements Parcelable {
	private String id;
	private String industry;
	private String position;
	/**
	 * Wages are held as a string, so any comparison or sum needs a parse first.
	 */
	private String month_wages;
	private String company;
	private String area;
	private String address;
	private String phone;

	public String getId() {
		return id;
	}

	public String getIndustry() {
		return industry;
	}

	public String getPosition() {
		return position;
	}

	public String getMonth_wages() {
		return month_wages;
	}

	public String getCompany() {
		return company;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Required explicitly once the Parcel constructor exists.
	 */
	public CUserWorkModel() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are parcelled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order must stay identical to the reads in the Parcel constructor.
		dest.writeString(this.id);
		dest.writeString(this.industry);
		dest.writeString(this.position);
		dest.writeString(this.month_wages);
		dest.writeString(this.company);
		dest.writeString(this.area);
		dest.writeString(this.address);
		dest.writeString(this.phone);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected CUserWorkModel(Parcel in) {
		this.id = in.readString();
		this.industry = in.readString();
		this.position = in.readString();
		this.month_wages = in.readString();
		this.company = in.readString();
		this.area = in.readString();
		this.address = in.readString();
		this.phone = in.readString();
	}

	/**
	 * Android rebuilds instances through this field; newArray returns an array of nulls.
	 */
	public static final Parcelable.Creator<CUserWorkModel> CREATOR = new Parcelable.Creator<CUserWorkModel>() {
		@Override
		public CUserWorkModel createFromParcel(Parcel source) {
			return new CUserWorkModel(source);
		}

		@Override
		public CUserWorkModel[] newArray(int size) {
			return new CUserWorkModel[size];
		}
	};
}
