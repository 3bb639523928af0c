package com.melletec.app.utils;

import com.melletec.app.R;

public class BankIconUtils {
    /**
     * The drawable "bank_" + the bank code in lower case (e.g. bank_icbc), else "bank_default",
     * else 0 (no background).
     */
    public static int getBankIconRes(String bankCode) {
        int res = drawable("bank_" + (bankCode == null ? "" : bankCode.toLowerCase()));
        return res != 0 ? res : drawable("bank_default");
    }

    private static int drawable(String name) {
        try {
            return R.drawable.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }
}
