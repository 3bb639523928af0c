package com.melletec.app.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melletec.app.MyApplication;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.event.LogoutEvent;
import com.melletec.app.ui.activity.AuthActivity;

import java.util.HashMap;

/**
 * The login state in AppPrefs: "ssid" (sent with every request), "isLogin", "haspaypwd",
 * "bankName" and "bankNum".
 */
public class UserSession {
    public static void saveUser(Context context, UserInfoResultModel result) {
        AppPrefs.putString(context, "ssid", result.getSsid());
        AppPrefs.putBoolean(context, "isLogin", true);
        UserInfoModel user = result.getData().getList().getUser();
        if (user != null) {
            saveUserInfo(context, user);
        }
    }

    /**
     * Keeps the pay-password flag and the card of the user info, at login and whenever it loads again.
     */
    public static void saveUserInfo(Context context, UserInfoModel user) {
        AppPrefs.putBoolean(context, "haspaypwd", "1".equals(user.getHas_paypwd()));
        AppPrefs.putString(context, "bankName", user.getBankname());
        AppPrefs.putString(context, "bankNum", user.getBankcard());
    }

    /**
     * Forgets everything saveUser wrote, so the next user starts clean.
     */
    public static void clearLoginState(Context context) {
        AppPrefs.putString(context, "ssid", null);
        AppPrefs.putBoolean(context, "isLogin", false);
        AppPrefs.putBoolean(context, "haspaypwd", false);
        AppPrefs.putString(context, "bankName", null);
        AppPrefs.putString(context, "bankNum", null);
    }

    /**
     * Clears the login state and posts LogoutEvent. May run on any thread (SessionErrorHandler
     * calls it on the I/O thread); the event is posted on the main thread.
     */
    public static void logout() {
        clearLoginState(MyApplication.getInstance());
        new Handler(Looper.getMainLooper()).post(() -> RxBus.getInstance().post(new LogoutEvent()));
    }

    /**
     * Opens the login screen; after login it opens url with params (may be null) again.
     */
    public static void gotoAuth(String url, HashMap<String, String> params) {
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("call_back_url", url);
        intent.putExtra("call_back_map", params);
        context.startActivity(intent);
    }
}
