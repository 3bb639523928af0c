/*
 * Holds one of the user's bank cards, which also carries the card's certification state. It
 * implements Parcelable by writing all thirteen string fields in declaration order and reading
 * them back in the same order. CREATOR rebuilds instances through the protected Parcel
 * constructor. subLast4Card derives the card's last four characters for display.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 银行卡信息: one of the user's cards (also the bank-card certification state).
 * Parcelable so it can go into an Intent.
 */
public class BankCardInfoModel implements Parcelable {
	private String id;
	private String bank;//银行名称
	private String code;//银行编码
	private String card;//卡号
	private String mobile;//预留手机号
	private String area;
	private String city;
	private String branch;
	private String isdef;//1=默认卡
	private String url;
	private String is_click;//是否可点击
	private String is_pass;//Y=通过，N=未通过，D=审核中
	private String is_pass_name;

	/**
	 * Gives the last four characters of the card number, like LoanInfoModel.subLast4Card.
	 */
	public String subLast4Card(){
		String rs="";
		// A null or empty card gives "", so callers never get null from this method.
		if(!TextUtils.isEmpty(card)){
			// For card "6222021234", substring(6, 10) gives "1234". A card shorter than four
			// characters makes the start index negative, and substring then throws.
			rs=card.substring(card.length()-4,card.length());
		}
		return rs;
	}

	public String getId() {
		return id;
	}

	public String getBank() {
		return bank;
	}

	public String getCode() {
		return code;
	}

	public String getCard() {
		return card;
	}

	public String getMobile() {
		return mobile;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getBranch() {
		return branch;
	}

	public String getIsdef() {
		return isdef;
	}

	public String getUrl() {
		return url;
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
	 * Declared explicitly because the Parcel constructor would otherwise remove the implicit
	 * no-argument constructor.
	 */
	public BankCardInfoModel() {
	}

	@Override
	public int describeContents() {
		// The parcel holds no file descriptors, so 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor exactly; a new field goes into the same
		// position in both.
		dest.writeString(this.id);
		dest.writeString(this.bank);
		dest.writeString(this.code);
		dest.writeString(this.card);
		dest.writeString(this.mobile);
		dest.writeString(this.area);
		dest.writeString(this.city);
		dest.writeString(this.branch);
		dest.writeString(this.isdef);
		dest.writeString(this.url);
		dest.writeString(this.is_click);
		dest.writeString(this.is_pass);
		dest.writeString(this.is_pass_name);
	}

	/**
	 * Reads in the same sequence writeToParcel writes.
	 */
	protected BankCardInfoModel(Parcel in) {
		this.id = in.readString();
		this.bank = in.readString();
		this.code = in.readString();
		this.card = in.readString();
		this.mobile = in.readString();
		this.area = in.readString();
		this.city = in.readString();
		this.branch = in.readString();
		this.isdef = in.readString();
		this.url = in.readString();
		this.is_click = in.readString();
		this.is_pass = in.readString();
		this.is_pass_name = in.readString();
	}

	/**
	 * Android looks up this public static field by name to rebuild instances. newArray only
	 * allocates an array of nulls.
	 */
	public static final Parcelable.Creator<BankCardInfoModel> CREATOR = new Parcelable.Creator<BankCardInfoModel>() {
		@Override
		public BankCardInfoModel createFromParcel(Parcel source) {
			return new BankCardInfoModel(source);
		}

		@Override
		public BankCardInfoModel[] newArray(int size) {
			return new BankCardInfoModel[size];
		}
	};
}
