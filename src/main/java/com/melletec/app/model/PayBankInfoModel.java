/*
 * Wraps a single list of BankBranchInfoModel entries under the field name paybankinfo; the list
 * stays null until set.
 */
package com.melletec.app.model;

import java.util.List;

/**
 * 支付银行信息模型
 * @FileName PayBankInfoModel.java
 */

public class PayBankInfoModel {

	private List<BankBranchInfoModel>		paybankinfo;

	public List<BankBranchInfoModel> getPaybankinfo() {
		return paybankinfo;
	}

	public void setPaybankinfo(List<BankBranchInfoModel> paybankinfo) {
		this.paybankinfo = paybankinfo;
	}
}
