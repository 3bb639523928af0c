/*
 * Holds the app-wide configuration: texts, page links and loan settings that the screens read.
 * There are no setters, so every value comes from deserialization. A missing key leaves an object,
 * list or string field null and an int field 0. Several strings pack more than one value and must
 * be split by their readers.
 */
package com.melletec.app.model;

import java.util.List;

/**
 * App layout configuration: texts, links and loan settings the screens show.
 * The JSON keys are the field names.
 */
public class AppLayoutModel {
	/**
	 * Any non-empty value shows WeChat login; the exact text is never compared here.
	 */
	private String wechat_show;//为空时不显示微信登录
	private UrlBean reg_contract;//注册协议
	private String loan_repay_phone;//客服电话
	private List<LoanApplyContractBean> loan_apply_contract;//借款申请协议
	private UrlBean select_coupon;//选择优惠券页面
	private String year_apr_title;
	private String calc_rule_title;
	private UrlBean about_extend;//展期说明
	private List<LoanContractBean> loan_contract;//借款合同
	/**
	 * A string, not a number, so a check must compare against "0".
	 */
	private String extend_enable;//0=不可展期
	private UrlBean invite;//邀请好友
	/**
	 * Two numbers in one string. For example, "30,3" must be split at the comma into 30 and 3 by
	 * the reader; a missing key gives null, not a default.
	 */
	private String alipay_wait;//"等待秒数,间隔秒数"
	private String alipay_paste;
	private String alipay_tip;
	private String alipay_active;//打开支付宝的地址
	private String bankcard_desc;
	private UrlBean add_vcredit;//提升额度
	private String zmxy_success_url;
	private String face_desc;
	private HolderBean holder;//输入框提示语
	private List<PaymentDescBean> payment_desc;//还款方式说明
	private String disable_tips;
	private String kefu_qq;
	/**
	 * The step is 0 when the key is missing.
	 */
	private int loan_step;//金额滑块步长
	/**
	 * Pairs with loan_day by index. With loan_day "7,14" and apr "a,b", 7 days takes a and 14 days
	 * takes b, so both lists must have the same count.
	 */
	private String apr;//逗号分隔，与loan_day一一对应
	/**
	 * The first-loan bounds are ints, while loan_money_min is a string, so the limits arrive in
	 * different types.
	 */
	private int first_loan_money_min;
	private int first_loan_money_max;
	/**
	 * An int, while loan_day is text, so matching this default against the list means parsing each
	 * entry.
	 */
	private int loan_day_default;
	private String loan_day;//逗号分隔的借款天数
	private String year_apr;
	private String index_title;
	private String no_card_title;
	private String loan_button;
	private String overdue_index_title;
	private String outofmoney_index_title;
	private String loan_button_less;
	private String loan_money_min;
	private String loan_button_overdue;
	private UrlBean activity_center;//活动中心
	private UrlBean user_coupon;//我的优惠券
	private UrlBean help_center;//帮助中心
	private UrlBean feedback;//意见反馈
	private UrlBean about_us;//关于我们
	private String repay_no_record;
	private String loan_button_now;
	/**
	 * For example, "A B" splits at the space into "A" and "B".
	 */
	private String keybord_title;//两段，空格分隔
	private String refresh_title;

	public String getWechat_show() {
		return wechat_show;
	}

	public UrlBean getReg_contract() {
		return reg_contract;
	}

	public String getLoan_repay_phone() {
		return loan_repay_phone;
	}

	public List<LoanApplyContractBean> getLoan_apply_contract() {
		return loan_apply_contract;
	}

	public UrlBean getSelect_coupon() {
		return select_coupon;
	}

	public String getYear_apr_title() {
		return year_apr_title;
	}

	public String getCalc_rule_title() {
		return calc_rule_title;
	}

	public UrlBean getAbout_extend() {
		return about_extend;
	}

	public List<LoanContractBean> getLoan_contract() {
		return loan_contract;
	}

	public String getExtend_enable() {
		return extend_enable;
	}

	public UrlBean getInvite() {
		return invite;
	}

	public String getAlipay_wait() {
		return alipay_wait;
	}

	public String getAlipay_paste() {
		return alipay_paste;
	}

	public String getAlipay_tip() {
		return alipay_tip;
	}

	public String getAlipay_active() {
		return alipay_active;
	}

	public String getBankcard_desc() {
		return bankcard_desc;
	}

	public UrlBean getAdd_vcredit() {
		return add_vcredit;
	}

	public String getZmxy_success_url() {
		return zmxy_success_url;
	}

	public String getFace_desc() {
		return face_desc;
	}

	public HolderBean getHolder() {
		return holder;
	}

	public List<PaymentDescBean> getPayment_desc() {
		return payment_desc;
	}

	public String getDisable_tips() {
		return disable_tips;
	}

	public String getKefu_qq() {
		return kefu_qq;
	}

	public int getLoan_step() {
		return loan_step;
	}

	public String getApr() {
		return apr;
	}

	public int getFirst_loan_money_min() {
		return first_loan_money_min;
	}

	public int getFirst_loan_money_max() {
		return first_loan_money_max;
	}

	public int getLoan_day_default() {
		return loan_day_default;
	}

	public String getLoan_day() {
		return loan_day;
	}

	public String getYear_apr() {
		return year_apr;
	}

	public String getIndex_title() {
		return index_title;
	}

	public String getNo_card_title() {
		return no_card_title;
	}

	public String getLoan_button() {
		return loan_button;
	}

	public String getOverdue_index_title() {
		return overdue_index_title;
	}

	public String getOutofmoney_index_title() {
		return outofmoney_index_title;
	}

	public String getLoan_button_less() {
		return loan_button_less;
	}

	public String getLoan_money_min() {
		return loan_money_min;
	}

	public String getLoan_button_overdue() {
		return loan_button_overdue;
	}

	public UrlBean getActivity_center() {
		return activity_center;
	}

	public UrlBean getUser_coupon() {
		return user_coupon;
	}

	public UrlBean getHelp_center() {
		return help_center;
	}

	public UrlBean getFeedback() {
		return feedback;
	}

	public UrlBean getAbout_us() {
		return about_us;
	}

	public String getRepay_no_record() {
		return repay_no_record;
	}

	public String getLoan_button_now() {
		return loan_button_now;
	}

	public String getKeybord_title() {
		return keybord_title;
	}

	public String getRefresh_title() {
		return refresh_title;
	}

	/**
	 * A page link of the configuration.
	 */
	public static class UrlBean {
		private String url;

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Title and link of one contract shown before applying for a loan.
	 */
	public static class LoanApplyContractBean {
		private String title;
		private String url;

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Adds nothing, so a loan contract has the same title and url shape as an apply contract.
	 */
	public static class LoanContractBean extends LoanApplyContractBean {
	}

	/**
	 * One repayment option with its icon, title and detail link.
	 */
	public static class PaymentDescBean {
		private String img;
		private String title;
		private String url;

		public String getImg() {
			return img;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Hint texts grouped per form: userinfo holds the personal-info hints and userwork holds the
	 * work-info hints.
	 */
	public static class HolderBean {
		private UserinfoBean userinfo;
		private UserworkBean userwork;

		public UserinfoBean getUserinfo() {
			return userinfo;
		}

		public UserworkBean getUserwork() {
			return userwork;
		}

		public static class UserinfoBean {
			private String address;

			public String getAddress() {
				return address;
			}
		}

		public static class UserworkBean {
			private String address;
			private String phone;
			private String industry;
			private String position;
			private String month_wages;

			public String getAddress() {
				return address;
			}

			public String getPhone() {
				return phone;
			}

			public String getIndustry() {
				return industry;
			}

			public String getPosition() {
				return position;
			}

			public String getMonth_wages() {
				return month_wages;
			}
		}
	}
}
