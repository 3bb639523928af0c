/*
 * Data of the add-bank-card reply: a single url, read-only.
 */
package com.melletec.app.model;

public class AddBankCardModel {
	private String url;

	public String getUrl() {
		return url;
	}
}
