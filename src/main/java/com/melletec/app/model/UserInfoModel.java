/*
 * Holds a user's account and loan state as plain strings and carries it between Android components
 * as a Parcelable. Values come in through the no-argument constructor and the setters.
 * writeToParcel flattens every field into a Parcel in one fixed order, and the protected Parcel
 * constructor, called through CREATOR, reads them back in that same order. The write list and the
 * read list are the whole contract between the two sides, so they must change together. toString
 * prints only part of the state.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, numeric ones included. Callers must parse values such as amounts,
 * counts and days themselves, and must handle null, which is what any field holds until it is set.
 */
public class UserInfoModel implements Parcelable {
    /**
     * Fields are declared in the same order that writeToParcel and the Parcel constructor use,
     * from action through apr. Keeping all three lists aligned makes a missing or shifted entry
     * easy to spot.
     */
    private String action;// 进入程序的页面跳转标识。发送给主页面
    private String loan_money_min;
    private String loan_money_max;
    private String loan_day;    //  最大借款期限
    private String loan_day_default;  // 默认借款期限
    private String checked_num;//     所有项目中借款通过金额
    private String bankcard;
    private String loan_ok;//进入程序的页面跳转到借款还是还款
    private String vcredit;//信用分
    private String used_vcredit;// 信用分花掉的金额
    private String checking;
    private String coupon_nums;// 代金卷数
    private String bankname;// 绑定银行卡名称
    private String arrival_bank;// 银行简称
    private String allow_vcredit;// 还可取的信用分
    private String umobile;
    private String has_paypwd;
    private String check_num;// 首页提示的数字，登陆后，1，客户没有填写基本资料，2，客户没有进行绑定银行卡
    private String message_num;// 消息数量
    private String index_title;

    private String disable_expire_time;
    private String time;//服务端时间。
    private String uid;

    private String overdue_num;

    private String loan_button;

    private String check_jindu;

    private String disable_loan_id;

    private String year_apr;
    private String apr;

    /**
     * Leaves all 29 fields null; instances built this way are filled through the setters.
     */
    public UserInfoModel() {

    }

    /**
     * Prints only the first seventeen fields, action through has_paypwd. check_num and everything
     * declared after it, such as uid, time and apr, never appear, so the output cannot show the
     * full state. Null fields print as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "UserInfoModel{" +
                "action='" + action + '\'' +
                ", loan_money_min='" + loan_money_min + '\'' +
                ", loan_money_max='" + loan_money_max + '\'' +
                ", loan_day='" + loan_day + '\'' +
                ", loan_day_default='" + loan_day_default + '\'' +
                ", checked_num='" + checked_num + '\'' +
                ", bankcard='" + bankcard + '\'' +
                ", loan_ok='" + loan_ok + '\'' +
                ", vcredit='" + vcredit + '\'' +
                ", used_vcredit='" + used_vcredit + '\'' +
                ", checking='" + checking + '\'' +
                ", coupon_nums='" + coupon_nums + '\'' +
                ", bankname='" + bankname + '\'' +
                ", arrival_bank='" + arrival_bank + '\'' +
                ", allow_vcredit='" + allow_vcredit + '\'' +
                ", umobile='" + umobile + '\'' +
                ", has_paypwd='" + has_paypwd + '\'' +
                '}';
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDisable_loan_id() {
        return disable_loan_id;
    }

    public void setDisable_loan_id(String disable_loan_id) {
        this.disable_loan_id = disable_loan_id;
    }

    public String getCheck_jindu() {
        return check_jindu;
    }

    public void setCheck_jindu(String check_jindu) {
        this.check_jindu = check_jindu;
    }

    public String getYear_apr() {
        return year_apr;
    }

    public void setYear_apr(String year_apr) {
        this.year_apr = year_apr;
    }

    public String getLoan_button() {
        return loan_button;
    }

    public void setLoan_button(String loan_button) {
        this.loan_button = loan_button;
    }

    public String getOverdue_num() {
        return overdue_num;
    }

    public void setOverdue_num(String overdue_num) {
        this.overdue_num = overdue_num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDisable_expire_time() {
        return disable_expire_time;
    }

    public void setDisable_expire_time(String disable_expire_time) {
        this.disable_expire_time = disable_expire_time;
    }

    public String getIndex_title() {
        return index_title;
    }

    public void setIndex_title(String index_title) {
        this.index_title = index_title;
    }

    public String getMessage_num() {
        return message_num;
    }

    public void setMessage_num(String message_num) {
        this.message_num = message_num;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public String getHas_paypwd() {
        return has_paypwd;
    }

    public void setHas_paypwd(String has_paypwd) {
        this.has_paypwd = has_paypwd;
    }

    public String getUmobile() {
        return umobile;
    }

    public void setUmobile(String umobile) {
        this.umobile = umobile;
    }

    public String getLoan_money_min() {
        return loan_money_min;
    }

    public void setLoan_money_min(String loan_money_min) {
        this.loan_money_min = loan_money_min;
    }

    public String getLoan_money_max() {
        return loan_money_max;
    }

    public void setLoan_money_max(String loan_money_max) {
        this.loan_money_max = loan_money_max;
    }

    public String getLoan_day() {
        return loan_day;
    }

    public void setLoan_day(String loan_day) {
        this.loan_day = loan_day;
    }

    public String getLoan_day_default() {
        return loan_day_default;
    }

    public void setLoan_day_default(String loan_day_default) {
        this.loan_day_default = loan_day_default;
    }

    public String getChecked_num() {
        return checked_num;
    }

    public void setChecked_num(String checked_num) {
        this.checked_num = checked_num;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getLoan_ok() {
        return loan_ok;
    }

    public void setLoan_ok(String loan_ok) {
        this.loan_ok = loan_ok;
    }

    public String getVcredit() {
        return vcredit;
    }

    public void setVcredit(String vcredit) {
        this.vcredit = vcredit;
    }

    public String getUsed_vcredit() {
        return used_vcredit;
    }

    public void setUsed_vcredit(String used_vcredit) {
        this.used_vcredit = used_vcredit;
    }

    public String getChecking() {
        return checking;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setChecking(String checking) {
        this.checking = checking;
    }

    public String getCoupon_nums() {
        return coupon_nums;
    }

    public void setCoupon_nums(String coupon_nums) {
        this.coupon_nums = coupon_nums;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getArrival_bank() {
        return arrival_bank;
    }

    public void setArrival_bank(String arrival_bank) {
        this.arrival_bank = arrival_bank;
    }

    public String getAllow_vcredit() {
        return allow_vcredit;
    }

    public void setAllow_vcredit(String allow_vcredit) {
        this.allow_vcredit = allow_vcredit;
    }

    public String getApr() {
        return apr;
    }

    public void setApr(String apr) {
        this.apr = apr;
    }

    /**
     * Returns 0 because the flattened form carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 29 fields as strings in declaration order; the flags argument i is not used for
     * plain strings. A Parcel stores no field names, so position is the only key. A new field must
     * be written and read at the same position in both methods, ideally appended after apr.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null and readString gives null back, so unset fields round-trip as
        // null rather than as empty text.
        parcel.writeString(this.action);
        parcel.writeString(this.loan_money_min);
        parcel.writeString(this.loan_money_max);
        parcel.writeString(this.loan_day);
        parcel.writeString(this.loan_day_default);
        parcel.writeString(this.checked_num);
        parcel.writeString(this.bankcard);
        parcel.writeString(this.loan_ok);
        parcel.writeString(this.vcredit);
        parcel.writeString(this.used_vcredit);
        parcel.writeString(this.checking);
        parcel.writeString(this.coupon_nums);
        parcel.writeString(this.bankname);
        parcel.writeString(this.arrival_bank);
        parcel.writeString(this.allow_vcredit);
        parcel.writeString(this.umobile);
        parcel.writeString(this.has_paypwd);
        parcel.writeString(this.check_num);
        parcel.writeString(this.message_num);
        parcel.writeString(this.index_title);
        parcel.writeString(this.disable_expire_time);
        parcel.writeString(this.time);
        parcel.writeString(this.uid);
        parcel.writeString(this.overdue_num);
        parcel.writeString(this.loan_button);
        parcel.writeString(this.check_jindu);
        parcel.writeString(this.disable_loan_id);
        parcel.writeString(this.year_apr);

        // apr is the last value written, and the constructor reads it last as well. Anything
        // appended later must follow it on both sides.
        parcel.writeString(this.apr);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. Every value has the
     * same type, so a misordered or missing read raises no error. It silently shifts values into
     * the wrong fields: if loan_day were read before loan_money_max, each would receive the
     * other's value, and every later field would still line up only by chance.
     */
    protected UserInfoModel(Parcel parcel) {
        this.action = parcel.readString();
        this.loan_money_min = parcel.readString();
        this.loan_money_max = parcel.readString();
        this.loan_day = parcel.readString();
        this.loan_day_default = parcel.readString();
        this.checked_num = parcel.readString();
        this.bankcard = parcel.readString();
        this.loan_ok = parcel.readString();
        this.vcredit = parcel.readString();
        this.used_vcredit = parcel.readString();
        this.checking = parcel.readString();
        this.coupon_nums = parcel.readString();
        this.bankname = parcel.readString();
        this.arrival_bank = parcel.readString();
        this.allow_vcredit = parcel.readString();
        this.umobile = parcel.readString();
        this.has_paypwd = parcel.readString();
        this.check_num = parcel.readString();
        this.message_num = parcel.readString();
        this.index_title = parcel.readString();
        this.disable_expire_time = parcel.readString();
        this.time = parcel.readString();
        this.uid = parcel.readString();
        this.overdue_num = parcel.readString();
        this.loan_button = parcel.readString();
        this.check_jindu = parcel.readString();
        this.disable_loan_id = parcel.readString();
        this.year_apr = parcel.readString();

        this.apr = parcel.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding the object from a
     * Parcel. createFromParcel delegates to the protected constructor, and newArray only allocates
     * a typed array of nulls of the given size.
     */
    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
