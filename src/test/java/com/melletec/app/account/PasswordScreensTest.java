/*
 * Exercises the screens that find back, change and set the login and pay passwords, against the
 * stub server. Each test checks a successful path and the order in which each screen refuses
 * incomplete or wrong input. The backend field reads issued SMS codes and stored users directly.
 * Screens.serverLogin asks the server whether a password works; it gives null when it does not, as
 * the asserts expect. Pages that serve both passwords are told which one by the "type" extra that
 * start puts in.
 */
package com.melletec.app.account;

import android.app.Activity;
import android.content.Intent;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.FindBackPwdActivity;
import com.melletec.app.ui.activity.ModifyLoginPwdActivity;
import com.melletec.app.ui.activity.ModifyPayPwdActivity;
import com.melletec.app.ui.activity.SetPayPwdActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melletec.app.account.Screens.clickForToast;
import static com.melletec.app.account.Screens.serverLogin;
import static com.melletec.app.account.Screens.text;
import static com.melletec.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding back, changing and setting the login and pay passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    private final MyApplication app = MyApplication.getInstance();
    /**
     * Taken at construction, so the stub server is obtained before each test body runs.
     */
    private final Backend backend = AppRunner.server().backend();

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        Screens.setUp();
    }

    /**
     * Values used here for the type extra are "login" and "pay" for FindBackPwdActivity, and
     * "confirm" and "setting" for SetPayPwdActivity.
     */
    private static <T extends Activity> T start(Class<T> type, String pageType) {
        return AppRunner.start(type, new Intent(MyApplication.getInstance(), type).putExtra("type", pageType));
    }

    @Test
    public void findBackLoginPassword() {
        Screens.registerLoggedOut("15709030001", "secret123");
        AppPrefs.putString(app, "mobile", "15709030001"); // saved at the last login
        FindBackPwdActivity a = start(FindBackPwdActivity.class, "login");
        assertEquals("找回登录密码", text(a, R.id.toolbar_title));
        // The number field is filled in from the mobile saved in AppPrefs.
        assertEquals("15709030001", text(a, R.id.et_mobile_number));
        assertEquals("发送验证码成功,请注意查收", clickForToast(a, R.id.tv_get_auth_code));
        // The code is the one the backend issued for the "resetpassword" purpose.
        type(a, R.id.et_auth_code, backend.smsCode("15709030001", "resetpassword"));
        type(a, R.id.et_new_pwd, "another456");
        assertEquals("找回登录密码成功", clickForToast(a, R.id.btn_modify));
        assertTrue(a.isFinishing());
        // The server now accepts the new password and refuses the old one.
        assertNotNull(serverLogin("15709030001", "another456"));
        assertNull(serverLogin("15709030001", "secret123"));
    }

    @Test
    public void findBackPayPassword() {
        AppRunner.register("15709030002", "secret123");
        AppPrefs.putString(app, "mobile", "15709030002");
        FindBackPwdActivity a = start(FindBackPwdActivity.class, "pay");
        assertEquals("找回交易密码", text(a, R.id.toolbar_title));
        assertEquals("15709030002", text(a, R.id.et_mobile_number));
        assertEquals("发送验证码成功,请注意查收", clickForToast(a, R.id.tv_get_auth_code));
        // The pay password reset uses its own purpose, "resetpaypwd", not the login one.
        type(a, R.id.et_auth_code, backend.smsCode("15709030002", "resetpaypwd"));
        type(a, R.id.et_new_pwd, "246810");
        assertEquals("找回交易密码成功", clickForToast(a, R.id.btn_modify));
        assertTrue(a.isFinishing());
        // After the find-back, the server reports has_paypwd as "1", even though no pay password
        // was set before.
        assertEquals("1", serverLogin("15709030002", "secret123").getHas_paypwd());
    }

    @Test
    public void modifyLoginPasswordLogsOut() {
        AppRunner.register("15709030003", "secret123");
        ModifyLoginPwdActivity a = AppRunner.start(ModifyLoginPwdActivity.class, new Intent());
        type(a, R.id.et_old_pwd, "secret123");
        type(a, R.id.et_new_pwd, "changed789");
        type(a, R.id.et_new_pwd_confirm, "changed789");
        // A changed login password ends the session: isLogin turns false, while the server accepts
        // the new password.
        assertEquals("修改成功,请重新登录", clickForToast(a, R.id.btn_modify));
        assertTrue(a.isFinishing());
        assertFalse(AppPrefs.getBoolean(app, "isLogin"));
        assertNotNull(serverLogin("15709030003", "changed789"));
    }

    @Test
    public void modifyPayPassword() {
        AppRunner.register("15709030004", "secret123");
        Screens.setPayPassword("123456");
        // The stored pay hash is read before the change so the test can show that the change
        // replaced it.
        String before = backend.user("15709030004").payHash;
        ModifyPayPwdActivity a = AppRunner.start(ModifyPayPwdActivity.class, new Intent());
        type(a, R.id.et_old_pay_pwd, "123456");
        type(a, R.id.et_new_pay_pwd, "654321");
        type(a, R.id.et_new_pay_pwd_confirm, "654321");
        assertEquals("修改成功", clickForToast(a, R.id.btn_modify));
        assertTrue(a.isFinishing());
        assertNotEquals(before, backend.user("15709030004").payHash);
    }

    @Test
    public void setPayPasswordHandsItBackToTheLoan() {
        AppRunner.register("15709030005", "secret123");
        SetPayPwdActivity a = start(SetPayPwdActivity.class, "confirm"); // as the loan confirmation opens it
        Screens.keypad(a, "135790");
        // After the first keypad entry the confirm button stays disabled; the second entry repeats
        // the password.
        assertFalse(a.findViewById(R.id.btn_confirm).isEnabled());
        Screens.keypad(a, "135790");
        assertEquals("设置支付密码成功", clickForToast(a, R.id.btn_confirm));
        assertTrue(a.isFinishing());
        assertTrue(AppPrefs.getBoolean(app, "haspaypwd"));
        // The activity returns result code 2 with the password in the "pwd" extra, so the calling
        // screen receives it.
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("135790", shadowOf(a).getResultIntent().getStringExtra("pwd"));
        assertEquals("1", serverLogin("15709030005", "secret123").getHas_paypwd());
    }

    @Test
    public void forgotLinksOpenFindBack() {
        ModifyLoginPwdActivity login = AppRunner.start(ModifyLoginPwdActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_login_pwd).performClick();
        assertEquals("login", shadowOf(login).getNextStartedActivity().getStringExtra("type"));
        AppRunner.idleUntil(() -> true, 0); // the click debounce opens again
        ModifyPayPwdActivity pay = AppRunner.start(ModifyPayPwdActivity.class, new Intent());
        pay.findViewById(R.id.tv_forget_pay_pwd).performClick();
        Intent find = shadowOf(pay).getNextStartedActivity();
        assertEquals(FindBackPwdActivity.class.getName(), find.getComponent().getClassName());
        assertEquals("pay", find.getStringExtra("type"));
    }

    @Test
    public void loginPasswordChecksAndRefusals() {
        AppRunner.register("15709030006", "secret123");
        ModifyLoginPwdActivity m = AppRunner.start(ModifyLoginPwdActivity.class, new Intent());
        // The local checks run in order: old password, new password, confirmation, then match.
        // Only after all of these pass does the wrong old password reach the server, which refuses
        // it, and the session stays logged in.
        assertEquals("请输入原密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_old_pwd, "wrong-old");
        assertEquals("请输入新密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pwd, "changed789");
        assertEquals("请输入确认密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pwd_confirm, "changed780");
        assertEquals("两次输入密码不一致,请重新输入", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pwd_confirm, "changed789");
        assertEquals("原密码错误", clickForToast(m, R.id.btn_modify));
        assertTrue(AppPrefs.getBoolean(app, "isLogin"));

        FindBackPwdActivity f = start(FindBackPwdActivity.class, "login");
        // With no phone entered, the code button and the modify button each toast their own
        // message.
        assertEquals("请填写手机号", clickForToast(f, R.id.tv_get_auth_code));
        assertEquals("请输入手机号", clickForToast(f, R.id.btn_modify));
        type(f, R.id.et_mobile_number, "15709030006");
        assertEquals("请输入验证码", clickForToast(f, R.id.btn_modify));
        clickForToast(f, R.id.tv_get_auth_code);
        String code = backend.smsCode("15709030006", "resetpassword");
        // The wrong code is made to differ from the issued one: 111111 if the issued code is
        // 000000, otherwise 000000.
        type(f, R.id.et_auth_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("请输入新密码", clickForToast(f, R.id.btn_modify));
        type(f, R.id.et_new_pwd, "another456");
        // The new-password check comes before the server's code check, so the wrong code is only
        // refused once a new password is typed.
        assertEquals("验证码错误", clickForToast(f, R.id.btn_modify));
        // FindBackPwdActivity keeps its countdown in the handler field named "handler".
        Screens.endCountdown(f, "handler", R.id.tv_get_auth_code);
        assertEquals(Screens.again(f), text(f, R.id.tv_get_auth_code));
        assertTrue(f.findViewById(R.id.tv_get_auth_code).isClickable());

        f.finish();
    }

    @Test
    public void payPasswordChecksAndRefusals() {
        AppRunner.register("15709030008", "secret123");
        Screens.setPayPassword("123456");
        ModifyPayPwdActivity m = AppRunner.start(ModifyPayPwdActivity.class, new Intent());
        assertEquals("请输入原密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_old_pay_pwd, "111111");
        assertEquals("请输入新密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pay_pwd, "65432");
        assertEquals("请输入确认密码", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pay_pwd_confirm, "65432");
        // The six-digit rule is checked after all three fields are filled and before the match
        // check, so "65432" in both fields gets the length message.
        assertEquals("交易密码只能为6位数字", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pay_pwd, "654321");
        assertEquals("两次输入密码不一致,请重新输入", clickForToast(m, R.id.btn_modify));
        type(m, R.id.et_new_pay_pwd_confirm, "654321");
        // The set pay password is "123456", so "111111" passes the local checks and is refused as
        // the wrong old password.
        assertEquals("原支付密码错误", clickForToast(m, R.id.btn_modify));

        SetPayPwdActivity s = start(SetPayPwdActivity.class, "setting");
        Screens.keypad(s, "111111");
        Screens.keypad(s, "111112");
        // Two different keypad entries are refused on confirm, and the screen stays open.
        assertEquals("两次输入的密码不一致,请重试", clickForToast(s, R.id.btn_confirm));
        assertFalse(s.isFinishing());
    }
}
