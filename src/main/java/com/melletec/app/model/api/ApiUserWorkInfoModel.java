/*
 * Work info body holding one userwork object whose string fields describe the job, its wage,
 * company, address and phone.
 */
package com.melletec.app.model.api;

/**
 * 工作信息认证请求体: {userwork}; id is set only for an edit.
 */
public class ApiUserWorkInfoModel {
	private UserWorkModel userwork;

	public void setUserwork(UserWorkModel userwork) {
		this.userwork = userwork;
	}

	/**
	 * ApiPersonalInfoCertificationModel's work type extends this one, so a change here alters that
	 * body as well.
	 */
	public static class UserWorkModel {
		private String id;
		private String industry;
		private String position;
		/**
		 * Monthly wages travel as a String, not a number.
		 */
		private String month_wages;
		private String company;
		private String area;
		private String address;
		private String phone;

		public void setId(String id) {
			this.id = id;
		}

		public void setIndustry(String industry) {
			this.industry = industry;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setMonth_wages(String month_wages) {
			this.month_wages = month_wages;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
