/*
 * Carries login and password-change inputs as plain strings, with a getter and setter for each.
 * Nothing validates or combines the fields. Setters store their argument as given, null included,
 * and getters return it unchanged, so any field a caller leaves unset reads back as null. Unlike
 * the Parcelable models, it cannot be passed through a Parcel.
 */
package com.melletec.app.model;

public class UserLoginModel {
    private String umobile;
    private String password;
    private String smscode;
    private String oldpassword;
    private String paypwd;//支付密码
    private String oldpaypwd;//旧支付密码
    private String wx_code;// 是用微信登陆传过来的一个code。然后，用这个code。获取openid

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getOldpaypwd() {
        return oldpaypwd;
    }

    public void setOldpaypwd(String oldpaypwd) {
        this.oldpaypwd = oldpaypwd;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getUmobile() {
        return umobile;
    }

    public void setUmobile(String umobile) {
        this.umobile = umobile;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
