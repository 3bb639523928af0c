/*
 * Request body carrying one id; the loan-detail request sends it.
 */
package com.melletec.app.model.api;

public class ApiIdModel {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
