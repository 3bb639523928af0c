/*
 * Loan record of twenty-three String fields with getters and setters, a helper that cuts the bank
 * card down to its last four characters, and Parcelable support so it can be written to and
 * rebuilt from a Parcel. Parcelling writes every field in one fixed order and the Parcel
 * constructor reads them back in that same order. A Parcel carries no field names, so the two
 * sequences must stay aligned or values silently land in the wrong fields.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 贷款基础信息
 *
 * @FileName LoanInfoModel.java
 */
public class LoanInfoModel implements Parcelable {

	/**
	 * Amounts, day counts, times and flags are all kept as String, so callers must parse them
	 * before any arithmetic or comparison.
	 */
	private String loan_id;
	private String uid;
	private String amount;
	private String days;
	private String interest;
	private String fee;
	private String paid_amount;
	private String bank_area;
	private String bank_name;
	private String bank_card;
	private String arrival_time;
	private String need_repay_time;
	private String repay_time;
	private String coupon_id;
	private String coupon_amount;
	private String loan_extend_days;
	private String extend_times;
	private String status;
	private String check_status;
	private String addtime;
	private String uptime;
	private String is_delete;
	private String bank_id;

	/**
	 * Returns the last four characters of bank_card, e.g. "12345678" gives "5678"; a null or empty
	 * card gives "".
	 */
	public String subLast4Card(){
		String rs="";
		if(!TextUtils.isEmpty(bank_card)){
			rs=bank_card.substring(bank_card.length()-4,bank_card.length());
		}
		return rs;
	}

	public String getLoan_id() {
		return loan_id;
	}

	public void setLoan_id(String loan_id) {
		this.loan_id = loan_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getPaid_amount() {
		return paid_amount;
	}

	public void setPaid_amount(String paid_amount) {
		this.paid_amount = paid_amount;
	}

	public String getBank_area() {
		return bank_area;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_card() {
		return bank_card;
	}

	public void setBank_card(String bank_card) {
		this.bank_card = bank_card;
	}

	public String getArrival_time() {
		return arrival_time;
	}

	public void setArrival_time(String arrival_time) {
		this.arrival_time = arrival_time;
	}

	public String getNeed_repay_time() {
		return need_repay_time;
	}

	public void setNeed_repay_time(String need_repay_time) {
		this.need_repay_time = need_repay_time;
	}

	public String getRepay_time() {
		return repay_time;
	}

	public void setRepay_time(String repay_time) {
		this.repay_time = repay_time;
	}

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_amount() {
		return coupon_amount;
	}

	public void setCoupon_amount(String coupon_amount) {
		this.coupon_amount = coupon_amount;
	}

	public String getLoan_extend_days() {
		return loan_extend_days;
	}

	public void setLoan_extend_days(String loan_extend_days) {
		this.loan_extend_days = loan_extend_days;
	}

	public String getExtend_times() {
		return extend_times;
	}

	public void setExtend_times(String extend_times) {
		this.extend_times = extend_times;
	}

	public String getStatus() {
		return status;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheck_status() {
		return check_status;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public void setCheck_status(String check_status) {
		this.check_status = check_status;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	/**
	 * No-argument constructor that leaves every field null until the setters run.
	 */
	public LoanInfoModel() {
	}

	/**
	 * Zero means the parcelled form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This order is the wire format: interest is written last even though it is declared fifth,
	 * and the Parcel constructor reads it last to match, so a new field must go in at the same
	 * position on both sides.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.loan_id);
		dest.writeString(this.uid);
		dest.writeString(this.amount);
		dest.writeString(this.days);
		dest.writeString(this.fee);
		dest.writeString(this.paid_amount);
		dest.writeString(this.bank_area);
		dest.writeString(this.bank_name);
		dest.writeString(this.bank_card);
		dest.writeString(this.arrival_time);
		dest.writeString(this.need_repay_time);
		dest.writeString(this.repay_time);
		dest.writeString(this.coupon_id);
		dest.writeString(this.coupon_amount);
		dest.writeString(this.loan_extend_days);
		dest.writeString(this.extend_times);
		dest.writeString(this.status);
		dest.writeString(this.check_status);
		dest.writeString(this.addtime);
		dest.writeString(this.uptime);
		dest.writeString(this.is_delete);
		dest.writeString(this.bank_id);
		dest.writeString(this.interest);
	}

	/**
	 * Reads the strings back in exactly the order writeToParcel wrote them; null fields come back
	 * as null through writeString and readString.
	 */
	protected LoanInfoModel(Parcel in) {
		this.loan_id = in.readString();
		this.uid = in.readString();
		this.amount = in.readString();
		this.days = in.readString();
		this.fee = in.readString();
		this.paid_amount = in.readString();
		this.bank_area = in.readString();
		this.bank_name = in.readString();
		this.bank_card = in.readString();
		this.arrival_time = in.readString();
		this.need_repay_time = in.readString();
		this.repay_time = in.readString();
		this.coupon_id = in.readString();
		this.coupon_amount = in.readString();
		this.loan_extend_days = in.readString();
		this.extend_times = in.readString();
		this.status = in.readString();
		this.check_status = in.readString();
		this.addtime = in.readString();
		this.uptime = in.readString();
		this.is_delete = in.readString();
		this.bank_id = in.readString();
		this.interest=in.readString();
	}

	/**
	 * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor and
	 * newArray allocates a null-filled array of the requested size.
	 */
	public static final Parcelable.Creator<LoanInfoModel> CREATOR = new Parcelable.Creator<LoanInfoModel>() {
		@Override
		public LoanInfoModel createFromParcel(Parcel source) {
			return new LoanInfoModel(source);
		}

		@Override
		public LoanInfoModel[] newArray(int size) {
			return new LoanInfoModel[size];
		}
	};
}
