/*
 * Holds one loan record as thirty-one String fields plus the int link, and makes it Parcelable so
 * Android can pass it between components. Its getters and setters store and return values
 * unchanged. Every value except link is a String, so callers must parse numeric-looking fields
 * such as amount, days or fee before doing arithmetic or comparisons. writeToParcel and the Parcel
 * constructor write and read the fields in one fixed sequence, and CREATOR uses that constructor
 * to rebuild instances, so adding a field means adding a matching write and read at the same
 * position.
 */
package com.melletec.app.model.LoanRecord;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanRecordModel implements Parcelable {

	/**
	 * Every String field starts null, and nothing in this class checks or parses its value.
	 */
	private String loan_id;
	private String uid;
	private String amount;
	private String days;
	private String fee;
	private String interest;
	private String paid_amount;
	private String bank_area;
	private String bank_name;
	private String bank_card;
	private String arrival_time;
	private String need_repay_time;
	private String showtreaty;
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
	private String overdue_fee;
	private String extend_fee;
	private String is_overdue;
	private String repay_amount;
	private String extend_amount;
	private String step_time;
	private String extend_button;
	private String total_fee;

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getExtend_button() {
		return extend_button;
	}

	public void setExtend_button(String extend_button) {
		this.extend_button = extend_button;
	}

	public String getStep_time() {
		return step_time;
	}

	public void setStep_time(String step_time) {
		this.step_time = step_time;
	}

	public String getRepay_amount() {
		return repay_amount;
	}

	public String getShowtreaty() {
		return showtreaty;
	}

	public void setShowtreaty(String showtreaty) {
		this.showtreaty = showtreaty;
	}

	public void setRepay_amount(String repay_amount) {
		this.repay_amount = repay_amount;
	}

	public String getExtend_amount() {
		return extend_amount;
	}

	public void setExtend_amount(String extend_amount) {
		this.extend_amount = extend_amount;
	}

	public String getIs_overdue() {
		return is_overdue;
	}

	public void setIs_overdue(String is_overdue) {
		this.is_overdue = is_overdue;
	}

	public String getExtend_fee() {
		return extend_fee;
	}

	public void setExtend_fee(String extend_fee) {
		this.extend_fee = extend_fee;
	}

	public String getOverdue_fee() {
		return overdue_fee;
	}

	public void setOverdue_fee(String overdue_fee) {
		this.overdue_fee = overdue_fee;
	}

	/**
	 * This is the only primitive field. It defaults to 0 and sits among the accessors rather than
	 * with the other fields. It is parcelled last, after all the strings.
	 */
	private int link;

	public int getLink() {
		return link;
	}

	public void setLink(int link) {
		this.link = link;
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

	/**
	 * LoanRecordApiModel's String constructor sets this on its embedded record, which leaves this
	 * the only non-null String in that object.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCheck_status() {
		return check_status;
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
	 * Declaring the Parcel constructor removes the implicit default constructor, so this explicit
	 * one keeps LoanRecordApiModel's eager field initializer working.
	 */
	public LoanRecordModel() {
	}

	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors, so no special flags are needed.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write sequence is the parcel's layout. The constructor reads by position, not by
		// name, so adding, removing or reordering a write without the matching read shifts every
		// later field. For example, if the fee write were dropped, readString would put the
		// interest value into fee, and every later field would be off by one.
		dest.writeString(this.loan_id);
		dest.writeString(this.uid);
		dest.writeString(this.amount);
		dest.writeString(this.days);
		dest.writeString(this.fee);
		dest.writeString(this.interest);
		dest.writeString(this.paid_amount);
		dest.writeString(this.bank_area);
		dest.writeString(this.bank_name);
		dest.writeString(this.bank_card);
		dest.writeString(this.arrival_time);
		dest.writeString(this.need_repay_time);
		dest.writeString(this.showtreaty);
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
		dest.writeString(this.overdue_fee);
		dest.writeString(this.extend_fee);
		dest.writeString(this.is_overdue);
		dest.writeString(this.repay_amount);
		dest.writeString(this.extend_amount);
		dest.writeString(this.step_time);
		dest.writeString(this.extend_button);
		dest.writeString(this.total_fee);
		// Written with writeInt after all thirty-one strings, so it must be read last and with
		// readInt; reading it as a string or at another position would break the layout for
		// everything after it.
		dest.writeInt(this.link);
	}

	/**
	 * Mirrors writeToParcel one read for one write. Being protected, it is reached from other
	 * packages only through CREATOR or a subclass.
	 */
	protected LoanRecordModel(Parcel in) {
		this.loan_id = in.readString();
		this.uid = in.readString();
		this.amount = in.readString();
		this.days = in.readString();
		this.fee = in.readString();
		this.interest = in.readString();
		this.paid_amount = in.readString();
		this.bank_area = in.readString();
		this.bank_name = in.readString();
		this.bank_card = in.readString();
		this.arrival_time = in.readString();
		this.need_repay_time = in.readString();
		this.showtreaty = in.readString();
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
		this.overdue_fee = in.readString();
		this.extend_fee = in.readString();
		this.is_overdue = in.readString();
		this.repay_amount = in.readString();
		this.extend_amount = in.readString();
		this.step_time = in.readString();
		this.extend_button = in.readString();
		this.total_fee = in.readString();
		// Read last, with readInt, to match the final writeInt above.
		this.link = in.readInt();
	}

	/**
	 * Android requires a public static field with exactly this name to recreate instances from a
	 * Parcel. newArray only allocates an array whose entries are null.
	 */
	public static final Parcelable.Creator<LoanRecordModel> CREATOR = new Parcelable.Creator<LoanRecordModel>() {
		@Override
		public LoanRecordModel createFromParcel(Parcel source) {
			return new LoanRecordModel(source);
		}

		@Override
		public LoanRecordModel[] newArray(int size) {
			return new LoanRecordModel[size];
		}
	};
}
