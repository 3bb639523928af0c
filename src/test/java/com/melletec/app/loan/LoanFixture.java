package com.melletec.app.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.model.LoanInfoModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiLoanModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.UserSession;
import com.melletec.server.Backend;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Users, cards and loans for the loan tests, set up as the operator and the app's own requests would. */
final class LoanFixture {
    static final String PAY = "246810";

    private LoanFixture() {
    }

    static Backend backend() {
        return AppRunner.server().backend();
    }

    /**
     * A logged-in user who passed the required certifications (operator side) and holds the given cards
     * (the first is the default); with a pay password when payPwd is not null.
     */
    static Backend.User user(String mobile, String payPwd, String... cards) {
        AppRunner.server();
        ApiFactory.sService = null;
        backend().setAutoSeconds(-1);
        AppRunner.register(mobile, "password1");
        Backend.User u = backend().user(mobile);
        u.faceStatus = "Y";
        u.info = new JsonObject();
        bind(u, cards);
        UserLoginModel login = new UserLoginModel();
        if (payPwd != null) {
            login.setPaypwd(payPwd);
            ApiUserLoginModel body = new ApiUserLoginModel();
            body.setUser(login);
            ApiFactory.getService().editPayPassword(body).toBlocking().single();
        }
        login.setUmobile(mobile);
        login.setPassword("password1");
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(login);
        body.setUserfingerprint(new ApiUserLoginModel.UserFingerPrint());
        UserSession.saveUser(MyApplication.getInstance(), ApiFactory.getService().loginUser(body).toBlocking().single());
        return u;
    }

    /** Binds the cards on the server, as the card screen leaves them (the first one bound is the default). */
    static void bind(Backend.User u, String... cards) {
        synchronized (backend()) {
            for (String no : cards) {
                JsonObject c = new JsonObject();
                c.addProperty("id", "C" + no.substring(no.length() - 6));
                c.addProperty("bank", u.cards.isEmpty() ? "工商银行" : "招商银行");
                c.addProperty("code", u.cards.isEmpty() ? "ICBC" : "CMB");
                c.addProperty("card", no);
                c.addProperty("mobile", u.mobile);
                c.addProperty("isdef", u.cards.isEmpty() ? "1" : "0");
                u.cards.add(c);
            }
        }
    }

    /** The "loan" extra as HomeFragment builds it for 1000 yuan over 14 days with the default card. */
    static LoanInfoModel homeLoan(String maskedCard) {
        LoanInfoModel loan = new LoanInfoModel();
        loan.setAmount("1000");
        loan.setDays("14");
        loan.setFee("56.00");
        loan.setPaid_amount("944.00");
        loan.setBank_name("工商银行");
        loan.setBank_card(maskedCard);
        loan.setInterest("7.00");
        return loan;
    }

    /** A user's application for 1000 yuan over 14 days, sent with the app's request (left in review). */
    static Backend.Loan applyLoan(Backend.User u) {
        ApiLoanModel body = new ApiLoanModel();
        body.setPaypwd(PAY);
        body.setLoan(homeLoan(""));
        body.setUserfingerprint(new ApiLoanModel.UserFingerPrint());
        ApiFactory.getService().createLoan(body).toBlocking().single();
        return loan(u.lastLoanId);
    }

    /** The same loan, approved and paid out by the operator. */
    static Backend.Loan paidOutLoan(Backend.User u) {
        Backend.Loan l = applyLoan(u);
        backend().reviewLoan(l.id, true, "");
        backend().disburseLoan(l.id);
        return l;
    }

    static Backend.Loan loan(String id) {
        for (Backend.Loan l : backend().loans) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    /** Picks the coupon worth money on the coupon page the screen opened, as the page's link does. */
    static void pickCoupon(Activity from, int money) throws Exception {
        Activity web = follow(from);
        WebView view = find(web.getWindow().getDecorView(), WebView.class);
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        String page = new Scanner(new URL(url + "&ssid=" + AppPrefs.getString(from, "ssid")).openStream(), "UTF-8")
                .useDelimiter("\\A").next();
        Matcher m = Pattern.compile("yjb://coupon\\?id=\\d+&money=" + money + "&type=\\w+").matcher(page);
        assertTrue(page, m.find());
        Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, m.group());
    }

    /** Runs the screen's timers a second at a time, letting replies land, until the condition holds. */
    static void runTimersUntil(BooleanSupplier condition, int maxSeconds) {
        runTimers(condition, maxSeconds);
        assertTrue("not reached in " + maxSeconds + " s", condition.getAsBoolean());
    }

    static void runTimers(BooleanSupplier condition, int maxSeconds) {
        for (int i = 0; i < maxSeconds && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                AppRunner.idleUntil(condition, 150);
            } catch (AssertionError notYet) {
                // the next second
            }
        }
    }

    /** Types digits on the pay password popup that is showing. */
    static void typePassword(String digits) {
        GridView grid = find(popup(), GridView.class);
        for (char d : digits.toCharArray()) {
            grid.performItemClick(null, d == '0' ? 10 : d - '1', 0);
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes a second tap only after that). */
    static void click(View v) {
        v.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? AppRunner.texts(d.getWindow().getDecorView()) : java.util.Collections.emptyList();
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Starts a screen as AppRunner.start does. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return AppRunner.start(type, intent);
    }

    /** Starts the screen the activity asked for last, as the system would (null if none). */
    static Activity follow(Activity from) {
        return AppRunner.follow(from);
    }

    /** Hands a finished screen's result to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        Shadows.shadowOf(to).receiveResult(from.getIntent(), Shadows.shadowOf(from).getResultCode(),
                Shadows.shadowOf(from).getResultIntent());
    }

    /** Destroys every screen started here, so no RxBus subscriber outlives its test. */
    static void destroyAll() {
        AppRunner.destroyAll();
    }
}
