/*
 * Describes one payment channel with its name, description, URL and several fee strings; it is
 * read by Gson and can be written to a Parcel. The int defaultX is bound to the key "default",
 * which cannot be a Java field name. Parcelling writes and reads the fields in one shared order
 * that differs from declaration order.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentModel implements Parcelable{
	private String channel;
	private String name;
	/**
	 * Gson maps the serialized key "default" onto defaultX, because default is a reserved word in
	 * Java; renaming the field keeps the mapping, but changing the annotation value breaks it.
	 */
	@SerializedName("default")
	private int    defaultX;
	private String desc;
	private String url;
	private String fee;

	private String repay_pay_fee;
	private String extend_pay_fee;
	private String nofee_desc;

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDefaultX() {
		return defaultX;
	}

	public void setDefaultX(int defaultX) {
		this.defaultX = defaultX;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getRepay_pay_fee() {
		return repay_pay_fee;
	}

	public void setRepay_pay_fee(String repay_pay_fee) {
		this.repay_pay_fee = repay_pay_fee;
	}

	public String getExtend_pay_fee() {
		return extend_pay_fee;
	}

	public String getNofee_desc() {
		return nofee_desc;
	}

	public void setNofee_desc(String nofee_desc) {
		this.nofee_desc = nofee_desc;
	}

	public void setExtend_pay_fee(String extend_pay_fee) {
		this.extend_pay_fee = extend_pay_fee;
	}

	public PaymentModel(){}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * nofee_desc is written before repay_pay_fee and extend_pay_fee although declared after them;
	 * the Parcel constructor reads in this same order, so the two must change together.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.channel);
		dest.writeString(this.name);
		dest.writeInt(this.defaultX);
		dest.writeString(this.desc);
		dest.writeString(this.url);
		dest.writeString(this.fee);
		dest.writeString(this.nofee_desc);
		dest.writeString(this.repay_pay_fee);
		dest.writeString(this.extend_pay_fee);
	}

	/**
	 * Mirrors writeToParcel: the first six values in declaration order, then nofee_desc,
	 * repay_pay_fee and extend_pay_fee, with defaultX the only int read.
	 */
	protected PaymentModel(Parcel in) {
		this.channel = in.readString();
		this.name = in.readString();
		this.defaultX = in.readInt();
		this.desc = in.readString();
		this.url = in.readString();
		this.fee = in.readString();
		this.nofee_desc=in.readString();
		this.repay_pay_fee=in.readString();
		this.extend_pay_fee=in.readString();
	}

	public static final Creator<PaymentModel> CREATOR = new Creator<PaymentModel>() {
		@Override
		public PaymentModel createFromParcel(Parcel source) {
			return new PaymentModel(source);
		}

		@Override
		public PaymentModel[] newArray(int size) {
			return new PaymentModel[size];
		}
	};
}
