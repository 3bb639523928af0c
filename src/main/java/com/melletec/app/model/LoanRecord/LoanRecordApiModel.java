/*
 * Pairs a LoanRecordModel with a page number; currentpage stays 0 unless it is set.
 */
package com.melletec.app.model.LoanRecord;

public class LoanRecordApiModel {

	/**
	 * Created eagerly so that the String constructor can call setStatus without a null check.
	 */
	LoanRecordModel loan = new LoanRecordModel();
	private int currentpage;

	public LoanRecordModel getLoan() {
		return loan;
	}

	public void setLoan(LoanRecordModel loan) {
		this.loan = loan;
	}

	public int getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(int currentpage) {
		this.currentpage = currentpage;
	}

	/**
	 * Sets only status on the embedded record, so every other field of that record stays null.
	 */
	public LoanRecordApiModel(String status) {
		this.loan.setStatus(status);
	}

	public LoanRecordApiModel() {

	}
}
