package com.melletec.app.model.api;

import com.melletec.app.model.PersonalInfoCertificationModel;

/**
 * 个人信息认证请求体: {userinfo, userwork}
 */
public class ApiPersonalInfoCertificationModel {
	private PersonalInfoCertificationModel userinfo;
	private UserWorkModel userwork;

	public void setUserinfo(PersonalInfoCertificationModel userinfo) {
		this.userinfo = userinfo;
	}

	public void setUserwork(UserWorkModel userwork) {
		this.userwork = userwork;
	}

	public static class UserWorkModel {
		private String industry;
		private String position;
		private String month_wages;
		private String company;
		private String area;
		private String address;
		private String phone;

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
