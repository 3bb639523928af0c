/*
 * Robolectric tests of the app's start-up sequence. The package's launcher intent starts
 * SplashActivity, and the main looper is idled past the countdown. MainFixture.follow then picks
 * up the activity that each finishing screen started. The tests check which screen comes next:
 * GuideActivity on a first run, MainActivity once the guide flag is stored. They also cover the
 * countdown label and the skip tap. The splash banner is cached as JSON under "app_splash_banner"
 * in AppPrefs, and the tests check how it is shown, replaced by the server's banner and followed
 * on a tap.
 */
package com.melletec.app.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.SplashActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.ui.activity.guide.GuideActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash (banner, countdown, skip), the first-run guide, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashGuideTest {
    private final MyApplication app = MyApplication.getInstance();

    @Before
    public void setUp() {
        MainFixture.setUp();
    }

    @After
    public void tearDown() {
        MainFixture.destroyAll();
    }

    /**
     * Starts the splash with the package manager's launcher intent, the same intent a home-screen
     * launch sends.
     */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return MainFixture.start(SplashActivity.class, intent);
    }

    @Test
    public void launcherEndsOnGuideFirstThenOnMainWithThreeTabs() throws ReflectiveOperationException {
        // Reflection resets AppConfigManager's static "layout" to null and "fetched" to false, so
        // the splash must fetch the configuration again.
        for (String name : new String[]{"layout", "fetched"}) { // a first run: no configuration fetched yet
            java.lang.reflect.Field f = AppConfigManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, name.equals("fetched") ? (Object) false : null);
        }
        Activity splash = launch();
        // 4000 ms runs past the countdown, which starts at 3 seconds, before the wait for the
        // splash to finish.
        MainFixture.idleFor(4000);
        AppRunner.idleUntil(splash::isFinishing, 10000);
        Activity guide = MainFixture.follow(splash);
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The guide has three pages, and the start button is tapped after moving to the last one,
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        MainFixture.idle();
        guide.findViewById(R.id.btn_start).performClick();
        // The flag stored here is what the second launch in this test sees when it goes straight
        // to MainActivity.
        assertTrue(AppPrefs.getBoolean(app, "isGuideFirst"));
        assertTrue(guide.isFinishing());
        Activity first = MainFixture.follow(guide);
        MainFixture.idle();
        // the home tab has the server's configuration, fetched during the splash
        assertEquals(View.VISIBLE, first.findViewById(R.id.ib_kefu).getVisibility());
        assertEquals("立即申请", ((TextView) first.findViewById(R.id.btn_borrow_money)).getText().toString());

        // later runs: splash, then straight to the main screen
        Activity second = launch();
        MainFixture.idleFor(4000);
        AppRunner.idleUntil(second::isFinishing, 10000);
        Activity main = MainFixture.follow(second);
        assertTrue(main instanceof MainActivity);
        MainFixture.idle();
        assertTrue(MainFixture.texts(main).containsAll(Arrays.asList("首页", "还款", "我的")));
    }

    @Test
    public void countdownLabelAndSkip() {
        Activity splash = launch();
        TextView timer = (TextView) splash.findViewById(R.id.tv_timer);
        // The label counts down one per second: "3 跳过" at once, "2 跳过" after 1000 ms.
        assertEquals("3 跳过", timer.getText().toString());
        MainFixture.idleFor(1000);
        assertEquals("2 跳过", timer.getText().toString());
        timer.performClick();
        AppRunner.idleUntil(splash::isFinishing, 10000);
        // No guide flag is set in this test, so skipping leads to the guide.
        assertTrue(MainFixture.follow(splash) instanceof GuideActivity);
        // the countdown was cancelled: its end opens nothing more
        MainFixture.idleFor(4000);
        // After the countdown's full time has passed, the settle gives any late posted work a
        // chance, so a null next activity means nothing more was started.
        MainFixture.settle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void freshBannerCachedAndTapOpensItsLink() {
        Activity splash = launch();
        ImageView banner = (ImageView) splash.findViewById(R.id.banner);
        // String.valueOf turns a not-yet-written (null) pref into "null", so the check stays false
        // instead of throwing until the banner JSON is saved.
        AppRunner.idleUntil(() -> String.valueOf(AppPrefs.getString(app, "app_splash_banner")).contains("splash_1000.png"), 10000);
        AppRunner.idleUntil(() -> banner.getDrawable() != null, 10000);
        banner.performClick();
        // A banner tap finishes the splash and hands the banner's href to the next screen as
        // "url". That screen then opens WebViewActivity with the same href as "webview_url".
        assertTrue(splash.isFinishing());
        String href = AppRunner.server().getBaseUrl() + "page/activity_center";
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(href, next.getStringExtra("url"));
        Activity main = MainFixture.follow(splash);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(href, web.getStringExtra("webview_url"));
    }

    @Test
    public void cachedBannerShownAtOnceAndReplacedOnlyWhenChanged() {
        // The cache holds the same image name the server returns, but a different href.
        AppPrefs.putString(app, "app_splash_banner", "{\"img\":\"img/splash_1000.png\",\"href\":\"http://old/\"}");
        Activity splash = launch();
        AppRunner.idleUntil(() -> ((ImageView) splash.findViewById(R.id.banner)).getDrawable() != null, 10000);
        MainFixture.settle(1500); // the fresh banner has the same image: the cache stays
        assertTrue(AppPrefs.getString(app, "app_splash_banner").contains("http://old/"));
        splash.findViewById(R.id.banner).performClick();
        // The cached href is used on a tap, which shows the fresh banner did not overwrite the
        // cache.
        assertEquals("http://old/", shadowOf(splash).getNextStartedActivity().getStringExtra("url"));

        // A different image name makes the fresh banner differ, so the cache is replaced, href
        // included.
        AppPrefs.putString(app, "app_splash_banner", "{\"img\":\"img/splash_old.png\",\"href\":\"http://old/\"}");
        launch();
        AppRunner.idleUntil(() -> AppPrefs.getString(app, "app_splash_banner").contains("splash_1000.png"), 10000);
        assertTrue(AppPrefs.getString(app, "app_splash_banner").contains("page/activity_center"));
    }
}
