/*
 * Robolectric tests of WebViewActivity, driven through the shadow WebView. open() starts the
 * screen through WebViewLauncher and puts the loaded URL into the shadow's history. render()
 * fetches that URL from the test server and feeds its title and progress 100 to the screen's
 * WebChromeClient. tap() offers a link to the screen's WebViewClient and loads it only when the
 * client does not take it. Tests cover query parameters, relative URLs and titles, reload and
 * back, the round trip through login on an expired session, and the link commands for coupons,
 * share, login, complete, tel, qq and alipays.
 */
package com.melletec.app.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.model.CouponModel;
import com.melletec.app.net.RetrofitClient;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view: pages with parameters, title and progress, reload and back, and the page commands. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * RetrofitClient's base URL, read once the server is up. Tests append paths such as
     * "page/invite" straight to it, so it ends with "/".
     */
    private String base;

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server();
        base = RetrofitClient.getBaseUrl();
    }

    @Test
    public void showsPageWithParameters() throws Exception {
        String ssid = AppRunner.register("13913000001", "abc12345").getSsid();
        HashMap<String, String> params = new HashMap<>();
        params.put("android", ssid);
        WebViewActivity a = open(base + "page/invite", params);
        // The params map is appended as a query string: "?android=" followed by the session id.
        assertEquals(base + "page/invite?android=" + ssid, shadowOf(web(a)).getLastLoadedUrl());

        ProgressBar progress = a.findViewById(R.id.webview_progress);
        // Progress below 100 shows the bar at that value. render() later reports 100, which hides
        // the bar (GONE).
        shadowOf(web(a)).getWebChromeClient().onProgressChanged(web(a), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        String html = render(a);
        // The invite page embeds the user's uid as the invite code.
        assertTrue(html, html.contains("您的邀请码：" + AppRunner.server().backend().user("13913000001").uid));
        assertEquals("邀请好友", title(a));
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void relativeUrlsAndUrlTitles() throws Exception {
        WebViewActivity a = open("/page/help_center", null);
        // A path starting with "/" is resolved against the base URL: "/page/help_center" becomes
        // base + "page/help_center".
        assertEquals(base + "page/help_center", shadowOf(web(a)).getLastLoadedUrl());
        render(a);
        assertEquals("帮助中心", title(a));
        // A title equal to the page's own URL leaves the toolbar title unchanged.
        shadowOf(web(a)).getWebChromeClient().onReceivedTitle(web(a), base + "page/help_center");
        assertEquals("帮助中心", title(a));
    }

    @Test
    public void reloadAndBack() throws Exception {
        WebViewActivity a = open(base + "page/about_us", null);
        a.findViewById(R.id.iv_refresh).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the looper ran
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());

        // A link the client does not take is loaded and pushed onto the history. With a page to go
        // back to, the toolbar button goes back instead of closing the screen, and the back key
        // afterwards closes it.
        tap(a, "http://127.0.0.1/next");
        assertEquals("http://127.0.0.1/next", shadowOf(web(a)).getLastLoadedUrl());
        navigationButton(a).performClick();
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiredSessionLogsInAndComesBack() throws Exception {
        AppRunner.register("13913000002", "abc12345");
        // A session id the server does not know, so the invite page renders with the "重新登录" link.
        AppPrefs.putString(MyApplication.getInstance(), "ssid", "no-such-session");
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "personal");
        WebViewActivity a = open(base + "page/invite", params);
        tap(a, link(render(a), "重新登录"));
        assertEquals("会话已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The default is true, so false here means a stored false, not a missing key.
        assertFalse(AppPrefs.getBooleanWithDefault(a, "isLogin", true)); // logged out before the login page

        AuthActivity auth = (AuthActivity) AppRunner.follow(a);
        ((TextView) auth.findViewById(R.id.et_phone_number)).setText("13913000002");
        auth.findViewById(R.id.btn_next_step).performClick();
        TextView password = auth.findViewById(R.id.et_pass_word);
        AppRunner.idleUntil(() -> password.isShown(), 10000);
        password.setText("abc12345");
        auth.findViewById(R.id.btn_login).performClick();
        AppRunner.idleUntil(auth::isFinishing, 10000);

        // After the login, the web view reopens the same page with its original parameters and the
        // new ssid under "android".
        WebViewActivity back = (WebViewActivity) AppRunner.follow(auth);
        String url = shadowOf(web(back)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(base + "page/invite?"));
        assertTrue(url, url.contains("from=personal"));
        assertTrue(url, url.contains("android=" + AppPrefs.getString(auth, "ssid")));
    }

    @Test
    public void couponLinkHandsCouponToLoanScreen() throws Exception {
        AppRunner.register("13913000003", "abc12345");
        Backend.Coupon coupon = null;
        // Keeps the last coupon of type "loan" the user holds.
        for (Backend.Coupon c : AppRunner.server().backend().user("13913000003").coupons) {
            if ("loan".equals(c.type)) coupon = c;
        }
        CouponModel[] picked = new CouponModel[1];
        // Subscribes before the tap and unsubscribes after it. The one-slot array lets the lambda
        // store the coupon it receives.
        Subscription s = RxBus.getInstance().toObservable(CouponModel.class).subscribe(c -> picked[0] = c);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "loan");
        params.put("money", "500");
        WebViewActivity a = open(base + "page/select_coupon", params);
        tap(a, "yjb://coupon?id=" + coupon.id + "&money=" + coupon.money + "&type=loan");
        s.unsubscribe();

        assertEquals(coupon.id, picked[0].getId());
        // The model's money is a string, so it is compared with String.valueOf of the server's
        // value.
        assertEquals(String.valueOf(coupon.money), picked[0].getMoney());
        assertEquals("loan", picked[0].getType());
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherPageCommands() throws Exception {
        WebViewActivity a = open(base + "page/about_us", null);
        tap(a, "tel:4000000000");
        // A tel: link starts ACTION_DIAL with the same URI.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        tap(a, "yjb://share?type=wcfriend&url=http%3A%2F%2F127.0.0.1%2F&title=t&content=c");
        assertEquals("WEIXIN 分享失败", ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes startActivity throw when no installed activity matches,
        // which the qq and alipays links report with a toast.
        shadowOf(app).checkActivities(true); // neither QQ nor Alipay is installed
        tap(a, "yjb://qq");
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        tap(a, "alipays://platformapi/startapp?appId=20000067");
        assertEquals("无法跳转到支付宝，请检查您是否安装了支付宝！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The login link starts AuthActivity with no extras and closes the web view.
        tap(a, "yjb://login");
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), login.getComponent().getClassName());
        assertNull(login.getExtras());
        assertTrue(a.isFinishing());

        // A second screen is opened because the first one has finished.
        WebViewActivity b = open(base + "page/about_us", null);
        tap(b, "yjb://complete");
        assertTrue(b.isFinishing());
    }

    @Test
    public void shareLinkWithoutTypeSharesNothing() throws Exception {
        WebViewActivity a = open(base + "page/invite", null);
        tap(a, "yjb://share?url=http%3A%2F%2F127.0.0.1%2F&title=t&content=c");
        // The check relies on no toast having been shown earlier in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Opens the web view as the app's screens do, through WebViewLauncher. */
    private WebViewActivity open(String url, HashMap<String, String> params) {
        WebViewLauncher.startWebViewWithParams(app, url, params);
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity a = AppRunner.start(WebViewActivity.class, intent);
        // The first page goes into the shadow's history, so a later tap gives back navigation
        // something to return to.
        shadowOf(web(a)).pushEntryToHistory(shadowOf(web(a)).getLastLoadedUrl());
        return a;
    }

    /** Does what the browser does with the loaded page: fetches it, then reports its title and the end of loading. */
    private static String render(WebViewActivity a) throws Exception {
        WebView web = web(a);
        // The \A delimiter makes the Scanner return the whole stream as one token.
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            String html = in.useDelimiter("\\A").next();
            // (?s) lets .* cross line breaks. If the page has no <title>, replaceAll matches
            // nothing and the whole HTML is reported as the title.
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            return html;
        }
    }

    /** A tap on a link: the screen's client takes it, or the web view follows it. */
    @SuppressWarnings("deprecation")
    private static void tap(WebViewActivity a, String href) {
        WebView web = web(a);
        // The client's answer decides the outcome: true means the screen handled the link itself,
        // false means it is loaded and added to the history as a browser would.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href)) {
            web.loadUrl(href);
            shadowOf(web).pushEntryToHistory(href);
        }
    }

    private static String link(String html, String text) {
        // text goes into the pattern as it is, so it must contain no regex metacharacters. Only
        // the exact form <a href="...">text</a> matches. The HTML is the failure message.
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + text + "</a>").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webview);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private static View navigationButton(Activity a) {
        // Returns the toolbar's first ImageButton child, the navigation button, or fails the test
        // if there is none.
        android.view.ViewGroup toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
