/*
 * Name of one bank branch, held as a read-only string.
 */
package com.melletec.app.model;

/**
 * 支行信息
 */
public class BankBranchInfoModel {
	private String branch;

	public String getBranch() {
		return branch;
	}
}
