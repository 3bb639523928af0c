/*
 * Bank card binding body: one userbank object whose string fields carry the bank, card, phone, SMS
 * code and branch location, with setters only.
 */
package com.melletec.app.model.api;

/**
 * 绑定银行卡请求体: {userbank}
 */
public class ApiUserBankModel {
	private UserBankModel userbank;

	public void setUserbank(UserBankModel userbank) {
		this.userbank = userbank;
	}

	/**
	 * Every field is a String, the SMS code included, so any number formatting happens before the
	 * setters are called.
	 */
	public static class UserBankModel {
		private String bank;
		private String code;
		private String card;
		private String mobile;
		private String smscode;
		private String area;
		private String city;
		private String branch;

		public void setBank(String bank) {
			this.bank = bank;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setCard(String card) {
			this.card = card;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public void setSmscode(String smscode) {
			this.smscode = smscode;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public void setBranch(String branch) {
			this.branch = branch;
		}
	}
}
