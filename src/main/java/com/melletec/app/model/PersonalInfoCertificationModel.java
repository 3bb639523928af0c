/*
 * Holds the personal details sent for certification: area, address, a separate address_xy value,
 * length of stay, marital and housing flags, loan reason, credit fields, account type and two
 * linked contacts. Every field is a String, the flags included, so "0" and "1" must be compared as
 * text. The class is Parcelable: writeToParcel emits the seventeen fields in declaration order and
 * the Parcel constructor reads them back in that order. Adding or moving a field therefore means
 * editing both places together.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalInfoCertificationModel implements Parcelable{


	private String info_id;
	private String area;
	private String address;
	private String address_xy;
	private String stay_months;
	private String is_marry;//是否已婚0=否，1=是
	private String loan_reason;
	private String has_credit;
	private String credit_max;
	private String account_type;
	/**
	 * Each contact is three parallel fields, type, name and mobile, suffixed 1 or 2; the second
	 * set repeats the first with no shared type between them.
	 */
	private String linkman1_type;
	private String linkman1;
	private String linkman1_mobile;
	private String linkman2_type;
	private String linkman2;
	private String linkman2_mobile;
	private String home_type;//租住房屋，0=否，1=是


	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress_xy() {
		return address_xy;
	}

	public void setAddress_xy(String address_xy) {
		this.address_xy = address_xy;
	}

	public String getStay_months() {
		return stay_months;
	}

	public void setStay_months(String stay_months) {
		this.stay_months = stay_months;
	}

	public String getLinkman1_type() {
		return linkman1_type;
	}

	public void setLinkman1_type(String linkman1_type) {
		this.linkman1_type = linkman1_type;
	}

	public String getLinkman1_mobile() {
		return linkman1_mobile;
	}

	public void setLinkman1_mobile(String linkman1_mobile) {
		this.linkman1_mobile = linkman1_mobile;
	}

	public String getLinkman2_type() {
		return linkman2_type;
	}

	public void setLinkman2_type(String linkman2_type) {
		this.linkman2_type = linkman2_type;
	}

	public String getLinkman2_mobile() {
		return linkman2_mobile;
	}

	public void setLinkman2_mobile(String linkman2_mobile) {
		this.linkman2_mobile = linkman2_mobile;
	}

	public String getLinkman1() {
		return linkman1;
	}

	public void setLinkman1(String linkman1) {
		this.linkman1 = linkman1;
	}

	public String getLinkman2() {
		return linkman2;
	}

	public void setLinkman2(String linkman2) {
		this.linkman2 = linkman2;
	}

	public String getInfo_id() {
		return info_id;
	}

	public void setInfo_id(String info_id) {
		this.info_id = info_id;
	}

	public String getIs_marry() {
		return is_marry;
	}

	public void setIs_marry(String is_marry) {
		this.is_marry = is_marry;
	}

	public String getLoan_reason() {
		return loan_reason;
	}

	public void setLoan_reason(String loan_reason) {
		this.loan_reason = loan_reason;
	}

	public String getHas_credit() {
		return has_credit;
	}

	public void setHas_credit(String has_credit) {
		this.has_credit = has_credit;
	}

	public String getCredit_max() {
		return credit_max;
	}

	public void setCredit_max(String credit_max) {
		this.credit_max = credit_max;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public String getHome_type() {
		return home_type;
	}

	public void setHome_type(String home_type) {
		this.home_type = home_type;
	}

	/**
	 * Zero means the parcelled form carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes strings only, so null fields survive the round trip as null through writeString and
	 * readString.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.info_id);
		dest.writeString(this.area);
		dest.writeString(this.address);
		dest.writeString(this.address_xy);
		dest.writeString(this.stay_months);
		dest.writeString(this.is_marry);
		dest.writeString(this.loan_reason);
		dest.writeString(this.has_credit);
		dest.writeString(this.credit_max);
		dest.writeString(this.account_type);
		dest.writeString(this.linkman1_type);
		dest.writeString(this.linkman1);
		dest.writeString(this.linkman1_mobile);
		dest.writeString(this.linkman2_type);
		dest.writeString(this.linkman2);
		dest.writeString(this.linkman2_mobile);
		dest.writeString(this.home_type);
	}

	/**
	 * No-argument constructor leaving every field null; it has to be declared because declaring
	 * the Parcel constructor removes the implicit default one.
	 */
	public PersonalInfoCertificationModel() {
	}

	/**
	 * Must read in the exact order writeToParcel writes; a mismatch does not fail but shifts
	 * values, e.g. swapping the reads of linkman1 and linkman1_mobile would put the phone number
	 * into the name.
	 */
	protected PersonalInfoCertificationModel(Parcel in) {
		this.info_id = in.readString();
		this.area = in.readString();
		this.address = in.readString();
		this.address_xy = in.readString();
		this.stay_months = in.readString();
		this.is_marry = in.readString();
		this.loan_reason = in.readString();
		this.has_credit = in.readString();
		this.credit_max = in.readString();
		this.account_type = in.readString();
		this.linkman1_type = in.readString();
		this.linkman1 = in.readString();
		this.linkman1_mobile = in.readString();
		this.linkman2_type = in.readString();
		this.linkman2 = in.readString();
		this.linkman2_mobile = in.readString();
		this.home_type = in.readString();
	}

	/**
	 * Parcelable entry point that Parcel uses to rebuild single instances and arrays of this type.
	 */
	public static final Parcelable.Creator<PersonalInfoCertificationModel> CREATOR
			= new Parcelable.Creator<PersonalInfoCertificationModel>() {
		@Override
		public PersonalInfoCertificationModel createFromParcel(Parcel source) {
			return new PersonalInfoCertificationModel(source);
		}

		@Override
		public PersonalInfoCertificationModel[] newArray(int size) {
			return new PersonalInfoCertificationModel[size];
		}
	};
}
