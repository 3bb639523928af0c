/*
 * Bundles one loan record with its step list, its payment list and a status title in a single
 * mutable holder; each getter returns the stored reference and each setter replaces it.
 */
package com.melletec.app.model.LoanDetail;

import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.model.PaymentModel;

import java.util.List;

public class LoanDetailListModel {

	/**
	 * These fields are package-private and stay null until set; the lists are stored as given, not
	 * copied, so later changes by the caller show through.
	 */
	LoanRecordModel loan;
	List<LoanStepModel> step;
	List<PaymentModel> payment;
	String status_title;
	public String getStatus_title() {
		return status_title;
	}
	public void setStatus_title(String status_title) {
		this.status_title = status_title;
	}
	public LoanRecordModel getLoan() {
		return loan;
	}
	public void setLoan(LoanRecordModel loan) {
		this.loan = loan;
	}
	public List<LoanStepModel> getStep() {
		return step;
	}
	public void setStep(List<LoanStepModel> step) {
		this.step = step;
	}
	public List<PaymentModel> getPayment() {
		return payment;
	}
	public void setPayment(List<PaymentModel> payment) {
		this.payment = payment;
	}
	
	
}
