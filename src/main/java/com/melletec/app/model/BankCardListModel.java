package com.melletec.app.model;

import java.util.Map;

/**
 * 银行列表: needBank lists the codes that need a branch, bank maps code to name.
 */
public class BankCardListModel {
	private String needBank;
	private Map<String, String> bank;

	public String getNeedBank() {
		return needBank;
	}

	public Map<String, String> getBank() {
		return bank;
	}
}
