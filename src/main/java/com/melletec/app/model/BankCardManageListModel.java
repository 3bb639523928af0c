/*
 * Wraps the user's cards under the userbank key; it is null when the key is absent.
 */
package com.melletec.app.model;

import java.util.List;

public class BankCardManageListModel {
	private List<BankCardInfoModel> userbank;

	public List<BankCardInfoModel> getUserbank() {
		return userbank;
	}
}
