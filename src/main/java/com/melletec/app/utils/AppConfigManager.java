/*
 * Supplies the app layout and the fixed option tables of the forms. loadLayout keeps one layout in
 * a static field: it parses the stored JSON, or the built-in default when nothing is stored, and
 * on its first call in a process starts one server request. A successful reply to that request
 * replaces the field and is written back under the same key. The option tables map between the
 * codes sent to the server and the labels shown in pickers; lookups go by code or by label and
 * return an empty string on a miss.
 */
package com.melletec.app.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.melletec.app.model.AppConfigResultModel;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.net.ApiFactory;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * The app configuration. The layout (AppLayoutModel) comes from the server's config endpoint and
 * is kept in ConfigPrefs; until the first reply a built-in default serves, so it is never null.
 * The first loadLayout of a run fetches the current config. The option lists of the forms and
 * the status labels are built in: {code, label} pairs.
 */
public class AppConfigManager {
    /**
     * Preference key for the layout JSON; the read in loadLayout and the write in fetchLayout both
     * use it, so they must stay in step.
     */
    private static final String KEY_LAYOUT = "app_layout";
    /**
     * Parsed only when no layout has been stored yet, e.g. on a first start before any reply; its
     * keys must match the fields of AppLayoutModel for Gson to fill them.
     */
    private static final String DEFAULT_LAYOUT = "{"
            + "\"reg_contract\":{\"url\":\"\"},\"select_coupon\":{\"url\":\"\"},\"about_extend\":{\"url\":\"\"},"
            + "\"invite\":{\"url\":\"\"},\"add_vcredit\":{\"url\":\"\"},\"activity_center\":{\"url\":\"\"},"
            + "\"user_coupon\":{\"url\":\"\"},\"help_center\":{\"url\":\"\"},\"feedback\":{\"url\":\"\"},"
            + "\"about_us\":{\"url\":\"\"},\"loan_apply_contract\":[{\"title\":\"借款协议\",\"url\":\"\"}],"
            + "\"loan_contract\":[],\"payment_desc\":[],\"holder\":{\"userinfo\":{\"address\":\"请输入详细地址\"},"
            + "\"userwork\":{\"address\":\"选填，请输入单位详细地址\",\"phone\":\"选填，请输入单位电话\",\"industry\":\"请选择行业\","
            + "\"position\":\"请选择职位\",\"month_wages\":\"请选择月收入\"}},"
            + "\"loan_step\":100,\"first_loan_money_min\":500,\"first_loan_money_max\":1000,\"loan_day_default\":7,"
            + "\"loan_day\":\"7,14\",\"apr\":\"0.01,0.01\",\"year_apr\":\"0.0005\",\"loan_money_min\":\"500\","
            + "\"extend_enable\":\"0\",\"alipay_wait\":\"30,5\",\"refresh_title\":\"下拉刷新\","
            + "\"index_title\":\"最高可借(元)\",\"loan_button\":\"立即申请\",\"no_card_title\":\"未绑定银行卡\"}";

    /**
     * Each row is {code, label}; the pickers get the labels in row order, and a picked label
     * converts back to its code with the matching get...Code method.
     */
    private static final String[][] HOME_TYPES = {{"1", "自有住房"}, {"2", "租房"}, {"3", "与父母同住"}, {"4", "单位宿舍"}};
    private static final String[][] STAY_MONTHS = {{"1", "半年以内"}, {"2", "半年到一年"}, {"3", "一年以上"}};
    private static final String[][] ACCOUNT_TYPES = {{"1", "本地户籍"}, {"2", "外地户籍"}};
    private static final String[][] IS_MARRY = {{"0", "未婚"}, {"1", "已婚"}, {"2", "离异"}};
    private static final String[][] LINKMAN1_TYPES = {{"1", "父母"}, {"2", "配偶"}, {"3", "子女"}};
    private static final String[][] LINKMAN2_TYPES = {{"1", "朋友"}, {"2", "同事"}, {"3", "兄弟姐妹"}};
    /**
     * Loan status codes are not consecutive (1, 11, 21, ...); only getLoanStatusLabel reads this
     * table, so an unknown status shows as an empty string.
     */
    private static final String[][] LOAN_STATUS = {{"1", "审核中"}, {"11", "待放款"}, {"21", "待还款"}, {"31", "已还款"}, {"41", "未通过"}};
    /**
     * These three lists have no codes: the loadWork methods return the labels as they are, in this
     * order.
     */
    private static final String[] MONTH_WAGES = {"3000以下", "3000-5000", "5000-8000", "8000以上"};
    private static final String[] POSITIONS = {"普通员工", "基层管理", "中层管理", "高层管理", "个体经营"};
    private static final String[] INDUSTRIES = {"制造业", "服务业", "金融业", "信息技术", "教育", "其他"};

    /**
     * Null until the first loadLayout; after that it is only replaced, by a successful fetch, and
     * never cleared.
     */
    private static AppLayoutModel layout;
    /**
     * Set before the request starts, so a process makes at most one request even when that request
     * fails.
     */
    private static boolean fetched;

    public static AppLayoutModel loadLayout(Context context) {
        if (layout == null) {
            String json = ConfigPrefs.getString(context, KEY_LAYOUT);
            // A stored layout wins over the default; after one successful fetch, the next run
            // starts from that reply instead of the built-in JSON.
            layout = new Gson().fromJson(json != null ? json : DEFAULT_LAYOUT, AppLayoutModel.class);
        }
        if (!fetched) {
            fetched = true;
            // The application context is passed because the subscriber keeps it until the reply
            // arrives, which may be after the calling activity is gone.
            fetchLayout(context.getApplicationContext());
        }
        // Returns the current object; a fetch that completes later swaps the field, so callers
        // already holding this reference keep the old layout while later calls get the new one.
        return layout;
    }

    /**
     * Asks the server for the config; a 200 reply with a layout replaces and stores it.
     */
    private static void fetchLayout(final Context context) {
        // Sends the app's version name with the request.
        ApiFactory.getService().getAppConfig(DeviceUtils.getVersionName(context))
                .compose(RxTransformers.<AppConfigResultModel>defaultTransformer())
                .subscribe(new Subscriber<AppConfigResultModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stored or default layout stays; the next run asks again.
                    }

                    @Override
                    public void onNext(AppConfigResultModel result) {
                        // Counts only a result code of 200 with data and a non-null list; any
                        // other reply leaves the current layout and the stored JSON untouched.
                        if (result.getResultCode() == 200 && result.getData() != null && result.getData().getList() != null) {
                            layout = result.getData().getList();
                            // Stores the new layout as Gson JSON, so the next process start parses
                            // it in loadLayout.
                            ConfigPrefs.putString(context, KEY_LAYOUT, new Gson().toJson(layout));
                        }
                    }
                });
    }

    /**
     * Takes column 1 of every row, in order; e.g. STAY_MONTHS gives three labels.
     */
    private static ArrayList<String> labels(String[][] table) {
        ArrayList<String> list = new ArrayList<>();
        for (String[] row : table) list.add(row[1]);
        return list;
    }

    /**
     * Searches row by row by code; the first match wins, and a miss, including a null code, gives
     * an empty string.
     */
    private static String label(String[][] table, String code) {
        for (String[] row : table) if (row[0].equals(code)) return row[1];
        return "";
    }

    /**
     * Reverse lookup by the exact label text, e.g. "租房" in HOME_TYPES gives "2"; a miss gives an
     * empty string.
     */
    private static String code(String[][] table, String label) {
        for (String[] row : table) if (row[1].equals(label)) return row[0];
        return "";
    }

    /**
     * Returns a new list on each call, so callers may change it without touching the constant
     * array.
     */
    private static ArrayList<String> list(String[] values) {
        ArrayList<String> list = new ArrayList<>();
        for (String v : values) list.add(v);
        return list;
    }

    public static ArrayList<String> loadWorkMonthWages(Context context) { return list(MONTH_WAGES); }
    public static ArrayList<String> loadWorkPosition(Context context) { return list(POSITIONS); }
    public static ArrayList<String> loadWorkIndustry(Context context) { return list(INDUSTRIES); }

    /**
     * Each call builds a fresh list from its table.
     */
    public static ArrayList<String> loadHomeTypes(Context context) { return labels(HOME_TYPES); }
    public static ArrayList<String> loadStayMonths(Context context) { return labels(STAY_MONTHS); }
    public static ArrayList<String> loadAccountTypes(Context context) { return labels(ACCOUNT_TYPES); }
    public static ArrayList<String> loadIsMarryOptions(Context context) { return labels(IS_MARRY); }
    public static ArrayList<String> loadLinkman1Types(Context context) { return labels(LINKMAN1_TYPES); }
    public static ArrayList<String> loadLinkman2Types(Context context) { return labels(LINKMAN2_TYPES); }

    public static String getHomeTypeLabel(Context context, String code) { return label(HOME_TYPES, code); }
    public static String getStayMonthsLabel(Context context, String code) { return label(STAY_MONTHS, code); }
    public static String getAccountTypeLabel(Context context, String code) { return label(ACCOUNT_TYPES, code); }
    public static String getIsMarryLabel(Context context, String code) { return label(IS_MARRY, code); }
    public static String getLinkman1TypeLabel(Context context, String code) { return label(LINKMAN1_TYPES, code); }
    public static String getLinkman2TypeLabel(Context context, String code) { return label(LINKMAN2_TYPES, code); }
    public static String getLoanStatusLabel(Context context, String code) { return label(LOAN_STATUS, code); }

    public static String getHomeTypeCode(Context context, String label) { return code(HOME_TYPES, label); }
    public static String getStayMonthsCode(Context context, String label) { return code(STAY_MONTHS, label); }
    public static String getAccountTypeCode(Context context, String label) { return code(ACCOUNT_TYPES, label); }
    public static String getIsMarryCode(Context context, String label) { return code(IS_MARRY, label); }
    public static String getLinkman1TypeCode(Context context, String label) { return code(LINKMAN1_TYPES, label); }
    public static String getLinkman2TypeCode(Context context, String label) { return code(LINKMAN2_TYPES, label); }
}
