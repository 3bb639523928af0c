/*
 * Holds a list of loan records next to a used_vcredit string; both start null, and the list is
 * stored by reference.
 */
package com.melletec.app.model.LoanRecord;

import java.util.List;

public class LoanRecordListModel {

	private String used_vcredit;
	private List<LoanRecordModel> loan;

	public String getUsed_vcredit() {
		return used_vcredit;
	}

	public void setUsed_vcredit(String used_vcredit) {
		this.used_vcredit = used_vcredit;
	}

	public List<LoanRecordModel> getLoan() {
		return loan;
	}

	public void setLoan(List<LoanRecordModel> loan) {
		this.loan = loan;
	}

}
