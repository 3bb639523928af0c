/*
 * Drives AuthActivity under Robolectric against the stub server that AppRunner runs. The tests
 * cover the phone step on pager page 0, the password login on page 1 and the SMS-code registration
 * on page 2. Each test starts the activity with AppRunner.start, types into fields and clicks. It
 * then either idles the main looper until a condition holds or reads the toast the click raises.
 * Outcomes are checked in AppPrefs, in the backend's own records and in the intents the activity
 * starts. Screens.setUp runs before each test and AppRunner.destroyAll after it.
 */
package com.melletec.app.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.model.event.NextStepEvent;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.FindBackPwdActivity;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import rx.Subscription;

import static com.melletec.app.account.Screens.clickForToast;
import static com.melletec.app.account.Screens.text;
import static com.melletec.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and registration on the one pager of AuthActivity: phone, password, SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    /**
     * JUnit builds a new instance for each test, so this is read again per test; it serves as the
     * context for AppPrefs and for the intents built here.
     */
    private final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        Screens.setUp();
    }

    /**
     * Page 0 is the phone step, page 1 the password login and page 2 the registration, as the
     * asserts in the tests below show.
     */
    private static ViewPager pager(AuthActivity a) {
        return a.findViewById(R.id.viewpager);
    }

    /** Types the phone and waits for the page the server's answer leads to. */
    private static void nextStep(AuthActivity a, String mobile, int page) {
        type(a, R.id.et_phone_number, mobile);
        a.findViewById(R.id.btn_next_step).performClick();
        // The click only sends the request, and the page changes once the reply is handled on the
        // main looper. So the looper is idled until the current item equals page, giving up at the
        // 10000 limit. A number the backend knows leads to page 1 and an unknown number to page 2.
        AppRunner.idleUntil(() -> pager(a).getCurrentItem() == page, 10000);
    }

    @Test
    public void loginWithPasswordSavesSessionAndHonoursFlag() {
        // The pay password is set so that haspaypwd reads true after the login. The login state is
        // cleared so that it is the login on page 1 that writes the session to AppPrefs again.
        AppRunner.register("15709010001", "secret123");
        Screens.setPayPassword("123456");
        UserSession.clearLoginState(app);
        // A one-element array lets the lambda hand the flag of the NextStepEvent it receives back
        // to the test.
        String[] forwarded = new String[1];
        Subscription s = RxBus.getInstance().toObservable(NextStepEvent.class).subscribe(e -> forwarded[0] = e.getFlag());
        // The flag and id extras are what the test later expects to reappear: the flag in the
        // NextStepEvent and the id in the LoanDetailActivity intent.
        AuthActivity a = AppRunner.start(AuthActivity.class,
                new Intent(app, AuthActivity.class).putExtra("flag", "loanScheme").putExtra("id", "42"));

        nextStep(a, "15709010001", 1);
        assertEquals("登录", text(a, R.id.toolbar_title));
        type(a, R.id.et_pass_word, "secret123");
        a.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the activity, so waiting for isFinishing waits for the
        // server's reply to be handled.
        AppRunner.idleUntil(a::isFinishing, 10000);
        // Unsubscribing here keeps later NextStepEvents from writing into the array after the
        // assertion point.
        s.unsubscribe();

        assertTrue(AppPrefs.getBoolean(app, "isLogin"));
        assertEquals("15709010001", AppPrefs.getString(app, "mobile"));
        assertTrue(AppPrefs.getBoolean(app, "haspaypwd"));
        assertEquals("15709010001", ApiFactory.getService().getUserInfo().toBlocking().single()
                .getData().getList().getUser().getUmobile()); // the saved ssid is a live session
        assertEquals("loanScheme", forwarded[0]);
        // This is the intent AuthActivity started on finishing: LoanDetailActivity, with the id
        // "42" carried over from the starting intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("id"));
    }

    @Test
    public void registerWithCodeOpensCallbackPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("coupon", "7");
        // gotoAuth starts AuthActivity from the application. Its intent is taken from the
        // application's shadow and started here, so the callback URL and the params travel in its
        // extras.
        UserSession.gotoAuth("http://127.0.0.1/page/invite", params); // as the web view asks for a login
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthActivity a = AppRunner.start(AuthActivity.class, intent);

        nextStep(a, "15709010002", 2);
        assertEquals("注册", text(a, R.id.toolbar_title));
        // The number is shown masked: 15709010002 becomes 157, four stars, then the last four
        // digits 0002.
        assertEquals("验证码已发送到157****0002", text(a, R.id.tv_phone_number));
        // The code button shows again(a) with the seconds left, so "(59)" is the first tick after
        // sending. The button must stay unclickable while it counts.
        AppRunner.idleUntil(() -> text(a, R.id.tv_get_auth_code).equals(Screens.again(a) + "(59)"), 5000);
        assertFalse(a.findViewById(R.id.tv_get_auth_code).isClickable());
        // The real code is read back from the backend under the "register" purpose rather than
        // guessed.
        type(a, R.id.et_auth_code, AppRunner.server().backend().smsCode("15709010002", "register"));
        type(a, R.id.et_login_pwd, "newpass88");
        ((CheckBox) a.findViewById(R.id.cb_agree_user_agreement)).setChecked(true);
        a.findViewById(R.id.btn_confirm).performClick();
        AppRunner.idleUntil(a::isFinishing, 10000);

        // The new user exists on the server. haspaypwd is false because no pay password was ever
        // set for this number.
        assertNotNull(AppRunner.server().backend().user("15709010002"));
        assertTrue(AppPrefs.getBoolean(app, "isLogin"));
        assertFalse(AppPrefs.getBoolean(app, "haspaypwd"));
        // After registering, the callback page opens in WebViewActivity with the URL and the
        // params map that gotoAuth was given, so coupon is still "7".
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page/invite", web.getStringExtra("webview_url"));
        assertEquals("7", ((HashMap<?, ?>) web.getSerializableExtra("parameterMap")).get("coupon"));
    }

    @Test
    public void resendCodeAfterCountdown() {
        AuthActivity a = AppRunner.start(AuthActivity.class, new Intent(app, AuthActivity.class));
        nextStep(a, "15709010003", 2);
        // The countdown is ended through the handler field named "timerHandler". Afterwards the
        // button is expected to read again(a) with no seconds and to be clickable.
        Screens.endCountdown(a, "timerHandler", R.id.tv_get_auth_code);
        assertEquals(Screens.again(a), text(a, R.id.tv_get_auth_code));
        assertTrue(a.findViewById(R.id.tv_get_auth_code).isClickable());

        // The backend clock is moved on by 60 before the second request, which the test then
        // expects to succeed and to restart the countdown at 59.
        AppRunner.server().backend().advanceClock(60);
        assertEquals("发送验证码成功,请注意查收", clickForToast(a, R.id.tv_get_auth_code));
        AppRunner.idleUntil(() -> text(a, R.id.tv_get_auth_code).equals(Screens.again(a) + "(59)"), 5000);
        assertFalse(a.findViewById(R.id.tv_get_auth_code).isClickable());
        a.finish();
    }

    @Test
    public void linksOfThePages() {
        Screens.registerLoggedOut("15709010006", "secret123");
        AuthActivity a = AppRunner.start(AuthActivity.class, new Intent(app, AuthActivity.class));
        // The WeChat button on page 0 is expected to toast the WeChat-not-installed message.
        assertEquals("手机还未安装微信,请安装微信后重试!", clickForToast(a, R.id.iv_wechat_login));

        nextStep(a, "15709010006", 1);
        a.findViewById(R.id.tv_forget_pwd).performClick();
        Intent find = shadowOf(a).getNextStartedActivity();
        assertEquals(FindBackPwdActivity.class.getName(), find.getComponent().getClassName());
        // The "login" type selects the find-back page for the login password, as
        // PasswordScreensTest shows with its title.
        assertEquals("login", find.getStringExtra("type"));

        // Back on page 1 returns to page 0, as checksMessagesAndRefusals asserts, so nextStep can
        // enter a second number.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        nextStep(a, "15709010007", 2);
        a.findViewById(R.id.tv_user_agreement).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement link opens the URL of reg_contract from the layout config, so the expected
        // value is read from that same config.
        assertEquals(AppConfigManager.loadLayout(a).getReg_contract().getUrl(), web.getStringExtra("webview_url"));

        a.findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void checksMessagesAndRefusals() {
        Screens.registerLoggedOut("15709010004", "secret123");
        AuthActivity a = AppRunner.start(AuthActivity.class, new Intent(app, AuthActivity.class));
        // Ten digits are refused with a toast, and the pager stays on page 0.
        type(a, R.id.et_phone_number, "1570901000");
        assertEquals("请输入正确的手机号码", clickForToast(a, R.id.btn_next_step));
        assertEquals(0, pager(a).getCurrentItem());

        nextStep(a, "15709010004", 1);
        assertEquals("请输入登录密码", clickForToast(a, R.id.btn_login));
        type(a, R.id.et_pass_word, "wrong-pass");
        // The empty password is caught before any request. "wrong-pass" reaches the server, and
        // the toast shows its refusal.
        assertEquals("密码错误", clickForToast(a, R.id.btn_login));

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pager(a).getCurrentItem());
        assertEquals("", text(a, R.id.toolbar_title));
        nextStep(a, "15709010005", 2);
        // Registration checks run in this order: code, then password, then agreement. The
        // five-character "short" is not refused at this step; the next refusal is for the
        // agreement.
        assertEquals("请填写手机验证码", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.et_auth_code, "000000");
        assertEquals("请设置登录密码", clickForToast(a, R.id.btn_confirm));
        type(a, R.id.et_login_pwd, "short");
        assertEquals("请同意用户协议", clickForToast(a, R.id.btn_confirm));

        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back goes from page 2 to page 0, and the second, on page 0, finishes the
        // activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedRequestsSayWhatFailed() throws java.io.IOException {
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // Binding port 0 gets a free port from the system; closing it leaves an address with no
        // listener, so requests to it fail to connect.
        closed.close();
        AppConfigManager.loadLayout(app); // the config is fetched from the live server, once per JVM
        String live = System.getProperty("api.base.url");
        // Only the API base URL is pointed at the dead port, after the config has been loaded.
        System.setProperty("api.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        try {
            AuthActivity a = AppRunner.start(AuthActivity.class,
                    new Intent(app, AuthActivity.class).putExtra("mobile", "15709010008"));
            type(a, R.id.et_pass_word, "secret123");
            // Both kinds of request fail to connect and are expected to show their own messages:
            // one for the login and one for the phone step.
            assertEquals("登录失败", clickForToast(a, R.id.btn_login));
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals("操作失败,请重试", clickForToast(a, R.id.btn_next_step));
        } finally {
            // The live URL is restored, and sService is reset to null so no service built against
            // the dead port is left for later tests.
            System.setProperty("api.base.url", live);
            ApiFactory.sService = null;
        }
    }
}
