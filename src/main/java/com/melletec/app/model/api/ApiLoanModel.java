/*
 * Loan application body joining the pay password, the loan details and the device fingerprint,
 * with setters only.
 */
package com.melletec.app.model.api;

import com.melletec.app.model.LoanInfoModel;

/**
 * 借款申请请求体: {paypwd, loan, userfingerprint}
 */
public class ApiLoanModel {
	private String paypwd;
	private LoanInfoModel loan;
	/**
	 * Its type subclasses the login fingerprint and adds nothing, so imei, mac and wifimac carry
	 * over.
	 */
	private UserFingerPrint userfingerprint;

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	public void setLoan(LoanInfoModel loan) {
		this.loan = loan;
	}

	public void setUserfingerprint(UserFingerPrint userfingerprint) {
		this.userfingerprint = userfingerprint;
	}

	/**
	 * 设备指纹
	 */
	public static class UserFingerPrint extends ApiUserLoginModel.UserFingerPrint {
	}
}
