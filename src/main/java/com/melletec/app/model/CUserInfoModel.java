/*
 * Holds the personal-info form record and its certification state. It is parcelled as sixteen
 * strings written in declaration order and read back in the same order by the protected
 * constructor, which CREATOR calls. The two emergency contacts use parallel name, type and mobile
 * triples, so any code that handles one contact has to mirror the other.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 个人信息认证: the personal-info record plus its certification state.
 * Parcelable so it can go into an Intent.
 */
public class CUserInfoModel implements Parcelable {
	/**
	 * There are no setters, so values arrive only by deserialization or from a parcel.
	 */
	private String info_id;
	private String area;
	private String address;
	/**
	 * A number of months, but held as text, so arithmetic on it needs a parse.
	 */
	private String stay_months;
	private String is_marry;
	private String account_type;
	private String home_type;
	/**
	 * Contact 1 is the name, relation type and mobile in the next two fields; contact 2 repeats
	 * the same three-field shape.
	 */
	private String linkman1;
	private String linkman1_type;
	private String linkman1_mobile;
	private String linkman2;
	private String linkman2_type;
	private String linkman2_mobile;
	/**
	 * These three certification fields match those in CZMXYAndMobileModel, so status handling can
	 * treat both models alike.
	 */
	private String is_click;//是否可点击
	private String is_pass;//Y=通过，N=未通过，D=审核中
	private String is_pass_name;

	public String getInfo_id() {
		return info_id;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	public String getStay_months() {
		return stay_months;
	}

	public String getIs_marry() {
		return is_marry;
	}

	public String getAccount_type() {
		return account_type;
	}

	public String getHome_type() {
		return home_type;
	}

	public String getLinkman1() {
		return linkman1;
	}

	public String getLinkman1_type() {
		return linkman1_type;
	}

	public String getLinkman1_mobile() {
		return linkman1_mobile;
	}

	public String getLinkman2() {
		return linkman2;
	}

	public String getLinkman2_type() {
		return linkman2_type;
	}

	public String getLinkman2_mobile() {
		return linkman2_mobile;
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
	 * Explicit because the Parcel constructor suppresses the implicit default constructor.
	 */
	public CUserInfoModel() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are parcelled.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each writeString here is matched one-to-one by a readString in the Parcel constructor. A
		// field added in one place and not in the other shifts every later value.
		dest.writeString(this.info_id);
		dest.writeString(this.area);
		dest.writeString(this.address);
		dest.writeString(this.stay_months);
		dest.writeString(this.is_marry);
		dest.writeString(this.account_type);
		dest.writeString(this.home_type);
		dest.writeString(this.linkman1);
		dest.writeString(this.linkman1_type);
		dest.writeString(this.linkman1_mobile);
		dest.writeString(this.linkman2);
		dest.writeString(this.linkman2_type);
		dest.writeString(this.linkman2_mobile);
		dest.writeString(this.is_click);
		dest.writeString(this.is_pass);
		dest.writeString(this.is_pass_name);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected CUserInfoModel(Parcel in) {
		this.info_id = in.readString();
		this.area = in.readString();
		this.address = in.readString();
		this.stay_months = in.readString();
		this.is_marry = in.readString();
		this.account_type = in.readString();
		this.home_type = in.readString();
		this.linkman1 = in.readString();
		this.linkman1_type = in.readString();
		this.linkman1_mobile = in.readString();
		this.linkman2 = in.readString();
		this.linkman2_type = in.readString();
		this.linkman2_mobile = in.readString();
		this.is_click = in.readString();
		this.is_pass = in.readString();
		this.is_pass_name = in.readString();
	}

	/**
	 * Android resolves CREATOR by name to rebuild the model; newArray only allocates an empty
	 * array.
	 */
	public static final Parcelable.Creator<CUserInfoModel> CREATOR = new Parcelable.Creator<CUserInfoModel>() {
		@Override
		public CUserInfoModel createFromParcel(Parcel source) {
			return new CUserInfoModel(source);
		}

		@Override
		public CUserInfoModel[] newArray(int size) {
			return new CUserInfoModel[size];
		}
	};
}
