/*
 * Groups a user's credit score with the state of each verification step, so the whole result can
 * travel between Android components as one Parcelable. The score, alert text and description link
 * are strings, and vcredit_step is an int. The individual checks are nested Parcelable models plus
 * two lists of CertificationCenterModel. writeToParcel writes these values in one order, and the
 * protected Parcel constructor reads them back in the same order. Nested objects and lists rely on
 * their own Parcelable code for their contents.
 */
package com.melletec.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserVCreditModel implements Parcelable {
    private String vcredit;//总分
    private String alertmsg;//提示语
    /**
     * The only primitive field, so it reads 0 until set, while every other field starts as null.
     */
    private int vcredit_step;//学信网人脸认证是否后需要点击下一步信用分展示
    private CUserInfoModel userinfo;//个人信息认证
    private CUserFaceModel userface;//面部认证
    private BankCardInfoModel userbank;//银行卡认证
    private CUserWorkModel userwork;//工作信息认证
    private CZMXYAndMobileModel zmxy;
    private CZMXYAndMobileModel mobile;//手机运营商认证
    private String sum_vcredit_desc;//信用分说明链接。
    private List<CertificationCenterModel> check_all;//信用分认证
    private List<CertificationCenterModel> check_ext;//信用分认证

    public String getVcredit() {
        return vcredit;
    }

    public int getVcredit_step() {
        return vcredit_step;
    }

    public void setVcredit_step(int vcredit_step) {
        this.vcredit_step = vcredit_step;
    }

    public void setVcredit(String vcredit) {

        this.vcredit = vcredit;
    }

    public CUserInfoModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(CUserInfoModel userinfo) {
        this.userinfo = userinfo;
    }

    public CUserFaceModel getUserface() {
        return userface;
    }

    public void setUserface(CUserFaceModel userface) {
        this.userface = userface;
    }

    public BankCardInfoModel getUserbank() {
        return userbank;
    }

    public void setUserbank(BankCardInfoModel userbank) {
        this.userbank = userbank;
    }

    public CUserWorkModel getUserwork() {
        return userwork;
    }

    public void setUserwork(CUserWorkModel userwork) {
        this.userwork = userwork;
    }

    public String getSum_vcredit_desc() {
        return sum_vcredit_desc;
    }

    public String getAlertmsg() {
        return alertmsg;
    }

    public void setAlertmsg(String alertmsg) {
        this.alertmsg = alertmsg;
    }

    public void setSum_vcredit_desc(String sum_vcredit_desc) {
        this.sum_vcredit_desc = sum_vcredit_desc;
    }

    public List<CertificationCenterModel> getCheck_all() {
        return check_all;
    }

    public void setCheck_all(List<CertificationCenterModel> check_all) {
        this.check_all = check_all;
    }

    public List<CertificationCenterModel> getCheck_ext() {
        return check_ext;
    }

    public void setCheck_ext(List<CertificationCenterModel> check_ext) {
        this.check_ext = check_ext;
    }

    public CZMXYAndMobileModel getZmxy() {
        return zmxy;
    }

    public void setZmxy(CZMXYAndMobileModel zmxy) {
        this.zmxy = zmxy;
    }

    public CZMXYAndMobileModel getMobile() {
        return mobile;
    }

    public void setMobile(CZMXYAndMobileModel mobile) {
        this.mobile = mobile;
    }

    public UserVCreditModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.vcredit);
        parcel.writeString(this.alertmsg);
        parcel.writeInt(this.vcredit_step);
        // writeParcelable records the concrete class name before the object's own data, and a null
        // writes only a marker. Each nested model therefore needs its own CREATOR, and a null
        // nested model comes back as null.
        parcel.writeParcelable(this.userinfo, i);
        parcel.writeParcelable(this.userface, i);
        parcel.writeParcelable(this.userbank, i);
        parcel.writeParcelable(this.userwork, i);
        parcel.writeParcelable(this.zmxy, i);
        parcel.writeParcelable(this.mobile, i);
        parcel.writeString(this.sum_vcredit_desc);
        // writeList writes the element count followed by each element through writeValue, so every
        // CertificationCenterModel must itself be writable by Parcel.
        parcel.writeList(this.check_all);
        parcel.writeList(this.check_ext);
    }

    protected UserVCreditModel(Parcel parcel) {
        this.vcredit = parcel.readString();
        this.alertmsg = parcel.readString();
        this.vcredit_step = parcel.readInt();
        // Each read passes the class loader of the expected type so the recorded class name can be
        // resolved; zmxy and mobile share CZMXYAndMobileModel.
        this.userinfo = parcel.readParcelable(CUserInfoModel.class.getClassLoader());
        this.userface = parcel.readParcelable(CUserFaceModel.class.getClassLoader());
        this.userbank = parcel.readParcelable(BankCardInfoModel.class.getClassLoader());
        this.userwork = parcel.readParcelable(CUserWorkModel.class.getClassLoader());
        this.zmxy = parcel.readParcelable(CZMXYAndMobileModel.class.getClassLoader());
        this.mobile = parcel.readParcelable(CZMXYAndMobileModel.class.getClassLoader());
        this.sum_vcredit_desc = parcel.readString();
        // readList only appends to a list it is given, so a fresh ArrayList has to exist before
        // each call. As a result, a list that was null when written comes back as an empty list,
        // not null.
        this.check_all = new ArrayList<CertificationCenterModel>();
        parcel.readList(this.check_all, CertificationCenterModel.class.getClassLoader());
        this.check_ext = new ArrayList<CertificationCenterModel>();
        parcel.readList(this.check_ext, CertificationCenterModel.class.getClassLoader());
    }

    /**
     * Android looks up this field by name to rebuild instances; newArray only allocates a typed
     * array of nulls.
     */
    public static final Creator<UserVCreditModel> CREATOR = new Creator<UserVCreditModel>() {
        @Override
        public UserVCreditModel createFromParcel(Parcel source) {
            return new UserVCreditModel(source);
        }

        @Override
        public UserVCreditModel[] newArray(int size) {
            return new UserVCreditModel[size];
        }
    };
}
