package com.melletec.app.account;

import android.app.Activity;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.model.UserInfoApiModel;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.utils.UserSession;
import com.melletec.app.widget.NumberKeyboard;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Typing, clicking and reading on the account screens; the stub server's view of a user. */
final class Screens {
    private Screens() {
    }

    /**
     * Before each test: the stub server, a service built against its address, and ButterKnife's
     * click debounce open again (a click that ended the previous test leaves it shut for the JVM).
     */
    static void setUp() {
        AppRunner.server();
        ApiFactory.sService = null;
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and returns the toast that follows (after the server's reply, if the click asks it). */
    static String clickForToast(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        AppRunner.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The label that offers to send the code again. */
    static String again(Activity a) {
        return a.getString(R.string.afresh_obtain_seccode);
    }

    /** Waits for the countdown's first tick, then runs its remaining ticks at once (the screen's own handler). */
    static void endCountdown(Activity a, String handlerField, int labelId) {
        AppRunner.idleUntil(() -> text(a, labelId).equals(again(a) + "(59)"), 5000);
        Handler handler = ReflectionHelpers.getField(a, handlerField);
        for (int i = 0; i < 59; i++) {
            handler.handleMessage(handler.obtainMessage(1));
        }
    }

    /** Presses the digits on the pay-password keypad of SetPayPwdActivity (cells 1-9, then 0 in cell 10). */
    static void keypad(Activity a, String digits) {
        GridView grid = ((NumberKeyboard) a.findViewById(R.id.virtualKeyboardView)).getGridView();
        for (char c : digits.toCharArray()) {
            int cell = c == '0' ? 10 : c - '1';
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
    }

    /** Sets the user's first pay password with the app's request, as SetPayPwdActivity does. */
    static void setPayPassword(String paypwd) {
        UserLoginModel user = new UserLoginModel();
        user.setPaypwd(paypwd);
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(user);
        if (ApiFactory.getService().editPayPassword(body).toBlocking().single().getResultCode() != 200) {
            throw new AssertionError("pay password refused");
        }
    }

    /** A registered user who is logged out again; the app's own requests. */
    static void registerLoggedOut(String mobile, String password) {
        AppRunner.register(mobile, password);
        UserSession.clearLoginState(MyApplication.getInstance());
    }

    /** Logs in with the app's request; the server's user as it answers (null when refused). */
    static UserInfoModel serverLogin(String mobile, String password) {
        UserLoginModel user = new UserLoginModel();
        user.setUmobile(mobile);
        user.setPassword(password);
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(user);
        body.setUserfingerprint(new ApiUserLoginModel.UserFingerPrint());
        UserInfoResultModel result = ApiFactory.getService().loginUser(body).toBlocking().single();
        return result.getResultCode() == 200 ? ((UserInfoApiModel) result.getData().getList()).getUser() : null;
    }
}
