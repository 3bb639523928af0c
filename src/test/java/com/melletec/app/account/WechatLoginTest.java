/*
 * Runs WeChat login from AuthActivity with no real WeChat. setUp installs a fake WeChat package
 * carrying the signature the SDK checks. loginWithWechat captures the auth request the app starts
 * and builds a successful SendAuth.Resp that echoes the request's state and transaction. It
 * delivers that response through MMessageActV2 and then follows WXEntryActivity to the next screen
 * it opens, if any. On first use the test binds a phone and registers with the stub server's SMS
 * code. A second login with the same code then opens nothing and leaves that mobile logged in.
 */
package com.melletec.app.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.CheckBox;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.BindWechatActivity;
import com.melletec.app.ui.activity.RegisterActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.UserSession;
import com.melletec.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.melletec.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat login from the login page: WeChat's answer, the bind step on first use, a straight login after. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    private final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        Screens.setUp();
        PackageInfo wechat = new PackageInfo(); // WeChat installed, signed as the SDK checks it
        wechat.packageName = "com.tencent.mm";
        // The signature string is read by reflection from the SDK's own class, so it always equals
        // the value the SDK compares against.
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE"))};
        // Without this package the SDK would treat WeChat as absent.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** Taps the WeChat icon; WeChat grants the request and answers with the code as it does (MMessageActV2). */
    private Activity loginWithWechat(AuthActivity auth, String code) {
        auth.findViewById(R.id.iv_wechat_login).performClick();
        // Rebuilt from the extras of the intent the app sent toward WeChat, to obtain the state
        // and transaction the answer must echo.
        SendAuth.Req req = new SendAuth.Req(shadowOf(app).getNextStartedActivity().getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Delivered from the app's context to its own package name, the way WeChat's reply
        // arrives.
        MMessageActV2.send(app, answer);
        WXEntryActivity entry = (WXEntryActivity) AppRunner.follow(auth);
        // WXEntryActivity finishes once it has handled the answer and the server's reply; up to 10
        // seconds are allowed.
        AppRunner.idleUntil(entry::isFinishing, 10000);
        // Returns the screen WXEntryActivity opened, or null when it opened none, as happens when
        // the WeChat account is already bound.
        return AppRunner.follow(entry);
    }

    @Test
    public void firstTimeBindsThePhoneThenLogsStraightIn() {
        AuthActivity auth = AppRunner.start(AuthActivity.class, new Intent(app, AuthActivity.class));
        // The first login with this code has no bound account, so the bind screen appears.
        BindWechatActivity bind = (BindWechatActivity) loginWithWechat(auth, "wx-account-1");
        type(bind, R.id.et_mobile_number, "15709050001");
        bind.findViewById(R.id.btn_next).performClick();
        // The bind screen moves on only after the server answers, so the test waits for its next
        // intent.
        AppRunner.idleUntil(() -> shadowOf(bind).peekNextStartedActivity() != null, 10000);
        RegisterActivity reg = (RegisterActivity) AppRunner.follow(bind);
        // The stub backend hands out the SMS code it issued for this mobile and the purpose
        // "register".
        type(reg, R.id.et_auth_code, AppRunner.server().backend().smsCode("15709050001", "register"));
        type(reg, R.id.et_login_pwd, "newpass88");
        ((CheckBox) reg.findViewById(R.id.cb_agree_user_agreement)).setChecked(true);
        reg.findViewById(R.id.btn_confirm).performClick();
        AppRunner.idleUntil(reg::isFinishing, 10000);
        // Finishing registration also finishes the bind screen and the login screen beneath it.
        assertTrue(bind.isFinishing() && auth.isFinishing());
        // Logged out again so the second round has to log in through WeChat.
        UserSession.clearLoginState(app);

        AuthActivity again = AppRunner.start(AuthActivity.class, new Intent(app, AuthActivity.class));
        // The same WeChat code now maps to the bound account: no further screen, and the login
        // screen closes.
        assertNull(loginWithWechat(again, "wx-account-1"));
        assertTrue(again.isFinishing());
        assertTrue(AppPrefs.getBoolean(app, "isLogin"));
        assertEquals("15709050001", AppPrefs.getString(app, "mobile"));
    }
}
