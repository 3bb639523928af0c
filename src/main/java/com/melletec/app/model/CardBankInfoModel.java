package com.melletec.app.model;

/**
 * One bank of the catalogue, built on the client from a BankCardListModel.bank entry.
 */
public class CardBankInfoModel {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
