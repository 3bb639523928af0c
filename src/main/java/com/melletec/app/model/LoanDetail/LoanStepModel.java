/*
 * Holds one step of a loan as seven strings and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor, which
 * CREATOR calls, reads them back in that same order, so the two must stay aligned.
 */
package com.melletec.app.model.LoanDetail;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanStepModel implements Parcelable {

	private String step_id;
	private String uid;
	private String loan_id;
	private String step_title;
	private String step_desc;
	private String step_time;
	private String is_delete;

	public String getStep_id() {
		return step_id;
	}

	public void setStep_id(String step_id) {
		this.step_id = step_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLoan_id() {
		return loan_id;
	}

	public void setLoan_id(String loan_id) {
		this.loan_id = loan_id;
	}

	public String getStep_title() {
		return step_title;
	}

	public void setStep_title(String step_title) {
		this.step_title = step_title;
	}

	public String getStep_desc() {
		return step_desc;
	}

	public void setStep_desc(String step_desc) {
		this.step_desc = step_desc;
	}

	public String getStep_time() {
		return step_time;
	}

	public void setStep_time(String step_time) {
		this.step_time = step_time;
	}

	public String getIs_delete() {
		return is_delete;
	}

	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}

	@Override
	public int describeContents() {
		// Returning zero says the parcelled contents hold no file descriptors or other special
		// objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the reads in the Parcel constructor exactly. writeString accepts
		// null, so unset fields come back as null.
		dest.writeString(this.step_id);
		dest.writeString(this.uid);
		dest.writeString(this.loan_id);
		dest.writeString(this.step_title);
		dest.writeString(this.step_desc);
		dest.writeString(this.step_time);
		dest.writeString(this.is_delete);
	}

	/**
	 * Declaring the Parcel constructor removes Java's implicit default constructor, so this one
	 * keeps plain construction possible.
	 */
	public LoanStepModel() {
	}

	protected LoanStepModel(Parcel in) {
		this.step_id = in.readString();
		this.uid = in.readString();
		this.loan_id = in.readString();
		this.step_title = in.readString();
		this.step_desc = in.readString();
		this.step_time = in.readString();
		this.is_delete = in.readString();
	}

	/**
	 * Android looks for a public static field with exactly this name to unparcel instances.
	 * newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<LoanStepModel> CREATOR = new Parcelable.Creator<LoanStepModel>() {
		public LoanStepModel createFromParcel(Parcel source) {
			return new LoanStepModel(source);
		}

		public LoanStepModel[] newArray(int size) {
			return new LoanStepModel[size];
		}
	};
}
