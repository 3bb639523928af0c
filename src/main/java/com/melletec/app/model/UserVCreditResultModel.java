/*
 * Wraps one UserVCreditModel under the uservcredit name; it holds null until set.
 */
package com.melletec.app.model;

public class UserVCreditResultModel {
    private UserVCreditModel uservcredit;

    public UserVCreditModel getUservcredit() {
        return uservcredit;
    }

    public void setUservcredit(UserVCreditModel uservcredit) {
        this.uservcredit = uservcredit;
    }
}
