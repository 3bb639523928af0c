/*
 * Stand-in for the real backend of the app: the content half of the stub server. The app
 * configuration (AppLayoutModel), the options the forms may send, the rate table the loan maths use,
 * the bank catalogue with its branch table, and the titles of the plain pages it hands out.
 * URLs are absolute, built from the server's own base URL; image fields are paths relative to it
 * (the client puts its host in front).
 */
package com.melletec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Content {
    private Content() {
    }

    // ---- the rate table (also handed out in the layout and the user info) ----
    static final int[] LOAN_DAYS = {7, 14, 30};
    /** Fee rate per day, one per LOAN_DAYS option: fee = amount x days x apr. */
    static final String[] APR = {"0.005", "0.004", "0.003"};
    /** Interest rate per day: interest = amount x days x year_apr. */
    static final String YEAR_APR = "0.0005";
    static final String OVERDUE_RATE = "0.01";
    static final int LOAN_DAY_DEFAULT = 14, LOAN_STEP = 100, FIRST_MIN = 500, FIRST_MAX = 1000, CREDIT_CAP = 5000;
    static final int MAX_EXTENDS = 3, FREEZE_DAYS = 7;
    static final String EBJ_FEE_RATE = "0.005";
    static final String ALIPAY_ACCOUNT = "repay@loan.example";

    static String aprOf(int days) {
        for (int i = 0; i < LOAN_DAYS.length; i++) if (LOAN_DAYS[i] == days) return APR[i];
        return APR[0];
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    static String join(int[] a) {
        StringBuilder sb = new StringBuilder();
        for (int v : a) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }

    // ---- the values a form field may take: codes (userinfo), labels (userwork) ----
    static final Map<String, List<String>> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("home_type", Arrays.asList("1", "2", "3", "4"));
        OPTIONS.put("stay_months", Arrays.asList("1", "2", "3"));
        OPTIONS.put("account_type", Arrays.asList("1", "2"));
        OPTIONS.put("is_marry", Arrays.asList("0", "1", "2"));
        OPTIONS.put("linkman1_type", Arrays.asList("1", "2", "3"));
        OPTIONS.put("linkman2_type", Arrays.asList("1", "2", "3"));
        OPTIONS.put("month_wages", Arrays.asList("3000以下", "3000-5000", "5000-8000", "8000以上"));
        OPTIONS.put("position", Arrays.asList("普通员工", "基层管理", "中层管理", "高层管理", "个体经营"));
        OPTIONS.put("industry", Arrays.asList("制造业", "服务业", "金融业", "信息技术", "教育", "其他"));
    }

    /** Hints of the certification forms; a field whose hint contains "选填" is optional. */
    static final Map<String, String> INFO_HOLDER = map("address", "请输入详细地址");
    static final Map<String, String> WORK_HOLDER = map("address", "选填，请输入单位详细地址", "phone", "选填，请输入单位电话",
            "industry", "请选择行业", "position", "请选择职位", "month_wages", "请选择月收入");

    // ---- bank catalogue: code -> name; the codes in NEED_BANK need province, city and branch ----
    static final Map<String, String> BANKS = map("ICBC", "工商银行", "ABC", "农业银行", "BOC", "中国银行", "CCB", "建设银行",
            "CMB", "招商银行", "COMM", "交通银行", "PSBC", "邮储银行", "CIB", "兴业银行");
    static final String NEED_BANK = "PSBC,CIB";
    /** Branch table: {bank code, city id (GB/T 2260), branch name}. */
    static final String[][] BRANCHES = {
            {"PSBC", "110100", "北京市分行营业部"}, {"PSBC", "110100", "北京海淀支行"}, {"PSBC", "310100", "上海市分行营业部"},
            {"PSBC", "440100", "广州天河支行"}, {"PSBC", "440300", "深圳福田支行"},
            {"CIB", "110100", "北京分行营业部"}, {"CIB", "310100", "上海浦东支行"}, {"CIB", "440300", "深圳南山支行"},
            {"CIB", "330100", "杭州西湖支行"}};

    // ---- plain pages: name -> title ----
    static final Map<String, String> PAGES = map("reg_contract", "注册协议", "loan_apply_contract", "借款申请协议",
            "loan_contract", "借款合同", "auth_contract", "授权协议", "about_extend", "关于展期", "add_vcredit", "提升额度",
            "activity_center", "活动中心", "help_center", "帮助中心", "feedback", "意见反馈", "about_us", "关于我们",
            "pay_alipay", "支付宝还款说明", "pay_card", "银行卡还款说明",
            "cert_done", "认证完成");

    static String pageText(String name) {
        switch (name) {
            case "about_extend":
                return "到期前可申请展期，展期天数与借款期限相同，最多" + MAX_EXTENDS + "次。展期需支付展期费（借款金额×借款天数×日费率，"
                        + "含当期利息）和逾期费。";
            case "add_vcredit":
                return "首次额度" + FIRST_MAX + "元。每结清一笔借款、完成工作信息、手机运营商、芝麻信用或社保认证，额度各提升500元，最高"
                        + CREDIT_CAP + "元。";
            case "help_center":
                return "借款期限可选" + join(LOAN_DAYS) + "天；服务费=借款金额×天数×日费率（" + String.join("/", APR)
                        + "），利息=借款金额×天数×" + YEAR_APR + "；逾期每天收取借款金额的" + OVERDUE_RATE + "。";
            default:
                return "本页面由本地服务提供。";
        }
    }

    // ---- the layout configuration (AppLayoutModel) ----
    static JsonObject layout(String base) {
        JsonObject l = new JsonObject();
        l.addProperty("wechat_show", "0");
        l.add("reg_contract", url(base, "reg_contract"));
        l.addProperty("loan_repay_phone", "400-000-0000");
        l.add("loan_apply_contract", links(base, "loan_apply_contract"));
        l.add("select_coupon", url(base, "select_coupon"));
        l.addProperty("year_apr_title", "日利率" + new BigDecimal(YEAR_APR).movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        l.addProperty("calc_rule_title", "服务费=借款金额×天数×日费率");
        l.add("about_extend", url(base, "about_extend"));
        l.add("loan_contract", links(base, "loan_contract", "auth_contract"));
        l.addProperty("extend_enable", "1");
        l.add("invite", url(base, "invite"));
        l.addProperty("alipay_wait", "30,5");
        l.addProperty("alipay_paste", "还款码已复制，请在支付宝转账备注中粘贴");
        l.addProperty("alipay_tip", "转账时请在备注中填写还款码，否则无法自动入账");
        l.addProperty("alipay_active", "alipays://platformapi/startapp?appId=20000116");
        l.addProperty("bankcard_desc", "请绑定本人名下的储蓄卡");
        l.add("add_vcredit", url(base, "add_vcredit"));
        l.addProperty("zmxy_success_url", base + "page/cert_done");
        l.addProperty("face_desc", "请拍摄本人身份证正反面并完成活体检测");
        JsonObject holder = new JsonObject();
        holder.add("userinfo", StubServer.GSON.toJsonTree(INFO_HOLDER));
        holder.add("userwork", StubServer.GSON.toJsonTree(WORK_HOLDER));
        l.add("holder", holder);
        JsonArray pay = new JsonArray();
        pay.add(Backend.o("img", "img/pay_alipay.png", "title", "支付宝还款", "url", base + "page/pay_alipay"));
        pay.add(Backend.o("img", "img/pay_card.png", "title", "银行卡还款", "url", base + "page/pay_card"));
        l.add("payment_desc", pay);
        l.addProperty("disable_tips", "您的借款申请未通过，冻结期内暂不能借款");
        l.addProperty("kefu_qq", "10000");
        l.addProperty("loan_step", LOAN_STEP);
        l.addProperty("apr", String.join(",", APR));
        l.addProperty("first_loan_money_min", FIRST_MIN);
        l.addProperty("first_loan_money_max", FIRST_MAX);
        l.addProperty("loan_day_default", LOAN_DAY_DEFAULT);
        l.addProperty("loan_day", join(LOAN_DAYS));
        l.addProperty("year_apr", YEAR_APR);
        l.addProperty("index_title", "最高可借(元)");
        l.addProperty("no_card_title", "未绑定银行卡");
        l.addProperty("loan_button", "立即申请");
        l.addProperty("overdue_index_title", "您有逾期借款，请尽快还款");
        l.addProperty("outofmoney_index_title", "可用额度不足");
        l.addProperty("loan_button_less", "最低借款");
        l.addProperty("loan_money_min", String.valueOf(FIRST_MIN));
        l.addProperty("loan_button_overdue", "请先还款");
        l.add("activity_center", url(base, "activity_center"));
        l.add("user_coupon", url(base, "user_coupon"));
        l.add("help_center", url(base, "help_center"));
        l.add("feedback", url(base, "feedback"));
        l.add("about_us", url(base, "about_us"));
        l.addProperty("repay_no_record", "暂无待还借款");
        l.addProperty("loan_button_now", "马上借款");
        l.addProperty("keybord_title", "安全键盘 请放心输入");
        l.addProperty("refresh_title", "下拉刷新");
        return l;
    }

    private static JsonObject url(String base, String page) {
        return Backend.o("url", base + "page/" + page);
    }

    private static JsonArray links(String base, String... pages) {
        JsonArray a = new JsonArray();
        for (String p : pages) a.add(Backend.o("title", PAGES.get(p), "url", base + "page/" + p));
        return a;
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }
}
