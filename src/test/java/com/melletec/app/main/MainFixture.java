package com.melletec.app.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.model.LoanInfoModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiLoanModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.server.Backend;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Users and loans for the main-screen tests (operator side and the app's own requests), and the screens they start. */
final class MainFixture {
    static final String PWD = "password1";

    private MainFixture() {
    }

    static Backend backend() {
        return AppRunner.server().backend();
    }

    static void setUp() {
        AppRunner.server();
        ApiFactory.sService = null;
        backend().setAutoSeconds(-1);
        // the server's configuration, as the app holds it after its first request
        AppRunner.idleUntil(() -> AppConfigManager.loadLayout(MyApplication.getInstance()).getKefu_qq() != null, 10000);
    }

    /** A registered, logged-in user; certified = identity, personal info and a default card passed. */
    static Backend.User user(String mobile, boolean certified) {
        AppRunner.register(mobile, PWD);
        Backend.User u = backend().user(mobile);
        if (certified) {
            certify(u);
        }
        return u;
    }

    /** The operator side of the required checks: identity, personal info and a default card. */
    static void certify(Backend.User u) {
        synchronized (backend()) {
            u.faceStatus = "Y";
            u.info = new JsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("id", "C" + u.mobile);
            c.addProperty("bank", "工商银行");
            c.addProperty("code", "ICBC");
            c.addProperty("card", "62220200" + u.mobile.substring(3));
            c.addProperty("mobile", u.mobile);
            c.addProperty("isdef", "1");
            u.cards.add(c);
        }
    }

    /** Applies for a loan with the app's requests (pay password first); returns its id. */
    static String applyLoan(Backend.User u, int amount, int days) {
        UserLoginModel pay = new UserLoginModel();
        pay.setPaypwd("135790");
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(pay);
        ApiFactory.getService().editPayPassword(body).toBlocking().single();
        LoanInfoModel loan = new LoanInfoModel();
        loan.setAmount(String.valueOf(amount));
        loan.setDays(String.valueOf(days));
        ApiLoanModel apply = new ApiLoanModel();
        apply.setPaypwd("135790");
        apply.setLoan(loan);
        ApiFactory.getService().createLoan(apply).toBlocking().single();
        return u.lastLoanId;
    }

    /** The main screen as the splash or guide opens it, its three tabs created. */
    static MainActivity main(Intent intent) {
        MainActivity main = start(MainActivity.class, intent != null ? intent
                : new Intent(MyApplication.getInstance(), MainActivity.class));
        idle();
        return main;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppRunner.start(type, intent);
    }

    static ActivityController<?> controller(Activity activity) {
        return AppRunner.controller(activity);
    }

    /** Ends every screen a test started, so no RxBus subscriber outlives it. */
    static void destroyAll() {
        AppRunner.destroyAll();
    }

    /** The screen the activity asked to start last, started as the system would, or null. */
    static Activity follow(Activity from) {
        return AppRunner.follow(from);
    }

    /** Lets a finished pull-to-refresh close: ultra-ptr keeps its header at least 500 ms of app time. */
    static void refreshDone() {
        idleFor(600);
    }

    /** A tap; ButterKnife takes the next tap, and a dialog binds its buttons, only after this frame. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for ms of real time, for replies that change nothing visible. */
    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        AppRunner.idleUntil(() -> System.currentTimeMillis() > end, ms + 5000);
    }

    static void idleFor(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on a slider at the given share of its width, as a finger would. */
    static void tap(SeekBar bar, float share) {
        float x = bar.getWidth() * share, y = bar.getHeight() / 2f;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The view of the tab fragment of the given class. */
    static View page(MainActivity main, Class<?> fragment) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The user leaves the main screen for another and comes back to it. */
    static void comeBack(MainActivity main) {
        refreshDone();
        controller(main).pause().stop().restart().resume();
        idle();
    }

    static int currentTab(MainActivity main) {
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    static List<String> texts(Activity a) {
        return AppRunner.texts(a.getWindow().getDecorView());
    }

    /** Logs in on the login screen the app opened: phone number, next step, password, login. */
    static void login(AuthActivity auth, String mobile) {
        ((EditText) auth.findViewById(R.id.et_phone_number)).setText(mobile);
        auth.findViewById(R.id.btn_next_step).performClick();
        View pwd = auth.findViewById(R.id.et_pass_word);
        AppRunner.idleUntil(() -> ((ViewPager) auth.findViewById(R.id.viewpager)).getCurrentItem() == 1, 10000);
        ((EditText) pwd).setText(PWD);
        auth.findViewById(R.id.btn_login).performClick();
        AppRunner.idleUntil(auth::isFinishing, 10000);
        assertEquals(true, auth.isFinishing());
    }
}
