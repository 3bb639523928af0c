/*
 * Request body that nests the bank code and city under the paybankinfo key. It has setters only:
 * it is built, then serialized.
 */
package com.melletec.app.model.api;

/**
 * 支行查询请求体: {paybankinfo}
 */
public class ApiBankSearchModel {
	private PaybankinfoBean paybankinfo;

	public void setPaybankinfo(PaybankinfoBean paybankinfo) {
		this.paybankinfo = paybankinfo;
	}

	public static class PaybankinfoBean {
		private String code;
		private String city;

		public void setCode(String code) {
			this.code = code;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
