/*
 * Checks the format of 11-digit mobile numbers and of 18-character ID numbers, including the ID
 * check character.
 */
package com.melletec.app.utils;

import android.text.TextUtils;

/**
 * 手机号和身份证号的格式检查
 */
public class PhoneUtils {

    // 11 位, 1 开头
    public static boolean isMobileNumber(String number) {
        return !TextUtils.isEmpty(number) && number.matches("1\\d{10}");
    }

    // 18 位身份证号, 末位校验码
    public static boolean isValidIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The weighted sum modulo 11 indexes the check table, e.g. remainder 2 requires X; a
        // lower-case x also passes.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
