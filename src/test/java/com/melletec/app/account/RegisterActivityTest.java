/*
 * Tests BindWechatActivity's phone step and RegisterActivity against the stub server. The phone
 * step opens AuthActivity on its login page for a number the backend knows, and RegisterActivity
 * for a new one. next types the number, clicks, idles until the bind screen has a started intent
 * pending, and follows it with AppRunner.follow to get the opened activity. Successful login or
 * registration from there is expected to finish the bind screen as well.
 */
package com.melletec.app.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.BindWechatActivity;
import com.melletec.app.ui.activity.RegisterActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melletec.app.account.Screens.clickForToast;
import static com.melletec.app.account.Screens.text;
import static com.melletec.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat binding's phone step and RegisterActivity (code request, registration, agreement). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        Screens.setUp();
    }

    /** The screen BindWechatActivity opens for the number. */
    private static Activity next(BindWechatActivity bind, String mobile) {
        type(bind, R.id.et_mobile_number, mobile);
        bind.findViewById(R.id.btn_next).performClick();
        // peekNextStartedActivity leaves the intent in place, so AppRunner.follow can still take
        // it afterwards.
        AppRunner.idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000);
        return AppRunner.follow(bind);
    }

    private static RegisterActivity register(String mobile) {
        // The number arrives only as the mobile extra; no phone step runs before RegisterActivity.
        return AppRunner.start(RegisterActivity.class, new Intent().putExtra("mobile", mobile));
    }

    @Test
    public void bindWechatOpensLoginWithThePhone() {
        Screens.registerLoggedOut("15709020001", "secret123");
        BindWechatActivity bind = AppRunner.start(BindWechatActivity.class, new Intent());
        Activity login = next(bind, "15709020001");
        assertTrue(login instanceof AuthActivity);
        assertEquals("登录", text(login, R.id.toolbar_title));
        // Spaces are stripped because the shown phone number may be grouped with spaces.
        assertEquals("15709020001", text(login, R.id.et_phone_number).replace(" ", ""));
        type(login, R.id.et_pass_word, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        AppRunner.idleUntil(login::isFinishing, 10000);
        assertEquals("15709020001", AppPrefs.getString(app, "mobile"));
        // Logging in from the opened screen also finishes the bind screen.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void registerFromBindWechat() {
        BindWechatActivity bind = AppRunner.start(BindWechatActivity.class, new Intent());
        Activity reg = next(bind, "15709020002");
        assertTrue(reg instanceof RegisterActivity);
        assertEquals("验证码已发送到157****0002", text(reg, R.id.tv_phone_number));

        // The code comes from the backend under the "register" purpose.
        type(reg, R.id.et_auth_code, AppRunner.server().backend().smsCode("15709020002", "register"));
        type(reg, R.id.et_login_pwd, "newpass88");
        ((CheckBox) reg.findViewById(R.id.cb_agree_user_agreement)).setChecked(true);
        reg.findViewById(R.id.btn_confirm).performClick();
        AppRunner.idleUntil(reg::isFinishing, 10000);

        assertNotNull(AppRunner.server().backend().user("15709020002"));
        assertTrue(AppPrefs.getBoolean(app, "isLogin"));
        assertEquals("15709020002", AppPrefs.getString(app, "mobile"));
        // The registration also finishes the bind screen that opened it.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void requestCodeWithCountdown() {
        RegisterActivity a = register("15709020003");
        assertEquals("发送验证码成功,请注意查收", clickForToast(a, R.id.tv_auth_code_btn));
        assertNotNull(AppRunner.server().backend().smsCode("15709020003", "register"));
        // RegisterActivity keeps its countdown in the field named "countdownHandler".
        Screens.endCountdown(a, "countdownHandler", R.id.tv_auth_code_btn);
        assertEquals(Screens.again(a), text(a, R.id.tv_auth_code_btn));
        assertTrue(a.findViewById(R.id.tv_auth_code_btn).isClickable());
        a.finish();
    }

    @Test
    public void agreementOpensItsPage() {
        RegisterActivity a = register("15709020004");
        a.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checksMessagesAndRefusals() {
        Screens.registerLoggedOut("15709020005", "secret123");
        BindWechatActivity bind = AppRunner.start(BindWechatActivity.class, new Intent());
        type(bind, R.id.et_mobile_number, "1570902000");
        assertEquals("请输入正确的手机号码", clickForToast(bind, R.id.btn_next));

        RegisterActivity a = register("15709020006");
        // RegisterActivity checks the code, then the login password, then the agreement, the same
        // order as AuthActivity's page 2.
        assertEquals("请填写手机验证码", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.et_auth_code, "000000");
        assertEquals("请设置登录密码", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.et_login_pwd, "newpass88");
        assertEquals("请同意用户协议", clickForToast(a, R.id.btn_confirm));

        RegisterActivity taken = register("15709020005");
        // A number the backend already knows is refused when the code is requested, before any
        // code is sent.
        assertEquals("该手机号已注册", clickForToast(taken, R.id.tv_auth_code_btn));
        a.finish();
    }
}
