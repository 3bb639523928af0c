/*
 * Robolectric tests drive the home tab inside a fully started main screen, against the server and
 * backend that AppRunner provides. Each test arranges users, checks and loans on the operator side
 * through MainFixture. It then makes the tab reload by leaving the main screen and coming back,
 * and polls the main looper until the expected text appears, because replies arrive
 * asynchronously. Screens the tab starts are read from the activity's shadow, and dialogs from the
 * latest ShadowDialog.
 */
package com.melletec.app.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.model.LoanInfoModel;
import com.melletec.app.model.UserInfoApiModel;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.AuthActivity;
import com.melletec.app.ui.activity.ConfirmLoanActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.fragment.HomeFragment;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.UserSession;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.melletec.app.main.MainFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: credit and loan state, the sliders and their fee, applying for a loan, the notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // Resets the API service and waits until the app holds the server configuration, so every
        // test starts with it already loaded.
        MainFixture.setUp();
    }

    @After
    public void tearDown() {
        // Ending every started screen keeps one test's RxBus subscribers from reacting to the next
        // test's posts.
        MainFixture.destroyAll();
    }

    private static View home(MainActivity main) {
        // Found among the main screen's fragments; null if no HomeFragment exists.
        return MainFixture.page(main, HomeFragment.class);
    }

    /** What the borrow button opened (it answers after its 500 ms click throttle). */
    private static Intent borrow(MainActivity main) {
        MainFixture.settle(600); // taps closer than 500 ms count once
        home(main).findViewById(R.id.btn_borrow_money).performClick();
        // The next screen may only start after asynchronous work, so the looper is polled for up
        // to 10 s until one is recorded.
        AppRunner.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        // Taking the intent consumes it, so a later call only sees the screen its own tap opened.
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty list when nothing is showing lets tests assert that a dialog was dismissed.
        return d != null && d.isShowing() ? AppRunner.texts(d.getWindow().getDecorView()) : Arrays.asList();
    }

    @Test
    public void loggedOutShowsTheConfigurationAndSlidersSetTheFee() {
        // No user has been registered, so the tab shows the configuration's defaults.
        View home = home(MainFixture.main(null));
        assertEquals(Arrays.asList("最高可借(元)", "1000", "1000", "已成功借款0次", "未绑定银行卡", "立即申请"),
                Arrays.asList(text(home, R.id.tv_borrowing_status), text(home, R.id.tv_line_of_credit),
                        text(home, R.id.tv_useful_credit), text(home, R.id.tv_total_loan_times),
                        text(home, R.id.tv_card_number), text(home, R.id.btn_borrow_money)));
        // The default is 1000 for 14 days. Interest is 1000×14×0.05% = 7.00, the daily rate the
        // tip dialog states. The fee of 56.00 fits 1000×14×0.4%, and the amount paid out is 1000 −
        // 56 = 944.00.
        assertEquals(Arrays.asList("1000元", "14天", "56.00", "944.00", "7.00"), fee(home));

        // Share 0 is the far left of the amount slider, its minimum of 500, so the fee and
        // interest halve to 28.00 and 3.50.
        MainFixture.tap((SeekBar) home.findViewById(R.id.seek_bar), 0);
        assertEquals(Arrays.asList("500元", "14天", "28.00", "472.00", "3.50"), fee(home));
        MainFixture.tap((SeekBar) home.findViewById(R.id.seek_bar_day), 1); // the very end: the last option
        // At 30 days the figures fit a lower daily fee rate: 500×30×0.3% = 45.00, paid out 455.00,
        // with interest 500×30×0.05% = 7.50.
        assertEquals(Arrays.asList("500元", "30天", "45.00", "455.00", "7.50"), fee(home));
        MainFixture.tap((SeekBar) home.findViewById(R.id.seek_bar_day), 0);
        // At 7 days the fee is 500×7×0.5% = 17.50, so the fee rate depends on the term while the
        // interest rate stays the same.
        assertEquals(Arrays.asList("500元", "7天", "17.50", "482.50", "1.75"), fee(home));
    }

    private static List<String> fee(View home) {
        // The order matches the assertions: amount label, days label, fee, amount paid out,
        // interest.
        return Arrays.asList(text(home, R.id.tv_pop), text(home, R.id.tv_pop_day), text(home, R.id.tv_fee),
                text(home, R.id.tv_total_paid_amount), text(home, R.id.tv_interest));
    }

    @Test
    public void explanationsCustomerServiceAndActivityCentre() {
        MainActivity main = MainFixture.main(null);
        View home = home(main);
        // The interest title opens a tip dialog with the daily rate, and its positive button
        // closes it.
        MainFixture.click(home.findViewById(R.id.tv_interest_title));
        assertTrue(dialog().containsAll(Arrays.asList("提示", "日利率0.05%")));
        MainFixture.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(dialog().isEmpty());
        MainFixture.click(home.findViewById(R.id.tv_fee_title));
        assertTrue(dialog().containsAll(Arrays.asList("提示", "服务费=借款金额×天数×日费率")));
        MainFixture.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The total-amount row opens a custom dialog showing the current default figures and both
        // explanations. It is closed by its own confirm view rather than by an AlertDialog button.
        MainFixture.click(home.findViewById(R.id.ll_total_amount));
        assertTrue(dialog().containsAll(Arrays.asList("56.00", "944.00", "7.00", "服务费=借款金额×天数×日费率", "日利率0.05%")));
        MainFixture.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertTrue(dialog().isEmpty());

        MainFixture.click(home.findViewById(R.id.ib_kefu));
        // The customer-service button starts an activity whose data is a chat URI, not a screen
        // class.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", shadowOf(main).getNextStartedActivity().getDataString());
        MainFixture.click(home.findViewById(R.id.ib_notice));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The notice button opens the web view on the activity-centre page under the server's base
        // URL.
        assertEquals(AppRunner.server().getBaseUrl() + "page/activity_center", web.getStringExtra("webview_url"));
    }

    @Test
    public void applyOpensCertificationUntilChecksAreDoneThenConfirmLoan() {
        // The user is registered and logged in, but has passed none of the required checks.
        Backend.User u = MainFixture.user("13900000201", false);
        MainActivity main = MainFixture.main(null);
        View home = home(main);
        // Waiting for the credit proves the user info has arrived before the labels are read.
        AppRunner.idleUntil(() -> "1000".equals(text(home, R.id.tv_useful_credit)), 10000);
        assertEquals("已成功借款0次", text(home, R.id.tv_total_loan_times));
        assertEquals("立即申请", text(home, R.id.btn_borrow_money));
        // While uncertified, the borrow button leads to the certification centre instead of a
        // loan.
        assertEquals(CertificationCenterActivity.class.getName(), borrow(main).getComponent().getClassName());

        // the checks are passed meanwhile; back on the main screen the tab reloads
        MainFixture.certify(u);
        MainFixture.comeBack(main);
        // The button label switches from the apply wording to the borrow wording once the reloaded
        // info reports the checks as done.
        AppRunner.idleUntil(() -> "马上借款".equals(text(home, R.id.btn_borrow_money)), 10000);
        // This is the bank name plus the card's last four digits. certify stores 62220200 followed
        // by the mobile without its first three digits, which for this user ends in 0201.
        assertEquals("工商银行(0201)", text(home, R.id.tv_card_number));
        Intent confirm = borrow(main);
        assertEquals(ConfirmLoanActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen receives the slider defaults, the derived figures and the default
        // card's bank as one parcelable loan.
        LoanInfoModel loan = confirm.getParcelableExtra("loan");
        assertEquals(Arrays.asList("1000", "14", "56.00", "944.00", "7.00", "工商银行"), Arrays.asList(loan.getAmount(),
                loan.getDays(), loan.getFee(), loan.getPaid_amount(), loan.getInterest(), loan.getBank_name()));
    }

    @Test
    public void loggedOutApplyLogsInFirstThenTakesTheSameRoute() {
        // The user exists and is certified, but the stored login is cleared, so the main screen
        // starts logged out.
        MainFixture.certify(MainFixture.user("13900000211", false));
        UserSession.clearLoginState(MyApplication.getInstance());
        MainActivity main = MainFixture.main(null);
        // While logged out, borrowing opens the login screen with the flag loan.
        Intent login = borrow(main);
        assertEquals("loan", login.getStringExtra("flag"));
        // The login screen is started from the intent the app asked for. Logging in there must
        // carry the main screen on to the confirm screen with no further tap, because the user is
        // already certified.
        MainFixture.login((AuthActivity) MainFixture.start(AuthActivity.class, login), "13900000211");
        AppRunner.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        Intent confirm = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmLoanActivity.class.getName(), confirm.getComponent().getClassName());
        LoanInfoModel loan = confirm.getParcelableExtra("loan");
        assertEquals(Arrays.asList("1000", "14", "56.00", "7.00"),
                Arrays.asList(loan.getAmount(), loan.getDays(), loan.getFee(), loan.getInterest()));
    }

    @Test
    public void loanStepsWhileInReviewThenFreezeCountdown() {
        // A certified user, with a loan of 800 for 7 days applied through the app's own requests.
        Backend.User u = MainFixture.user("13900000221", true);
        String loanId = MainFixture.applyLoan(u, 800, 7);
        MainActivity main = MainFixture.main(null);
        View home = home(main);
        ListView steps = (ListView) home.findViewById(R.id.lv_borrowing_status);
        // While the loan is in review, the list holds one step, the submission.
        AppRunner.idleUntil(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 1, 10000);
        assertEquals("借款审核中", text(home, R.id.tv_borrowing_status));
        assertTrue(MainFixture.texts(main).containsAll(Arrays.asList("申请已提交", "借款800元，期限7天")));
        // No freeze countdown is shown while the loan is only in review.
        assertEquals(View.GONE, home.findViewById(R.id.ll_freezing_time).getVisibility());

        // The operator refuses the loan with a reason, and coming back to the main screen reloads
        // the tab.
        MainFixture.backend().reviewLoan(loanId, false, "资料不符");
        MainFixture.comeBack(main);
        View freezing = home.findViewById(R.id.ll_freezing_time);
        // The countdown first shows just under seven days left.
        AppRunner.idleUntil(() -> freezing.isShown() && text(home, R.id.tv_freezing_time).startsWith("06天23时59分"), 10000);
        String before = text(home, R.id.tv_freezing_time);
        AppRunner.idleUntil(() -> !before.equals(text(home, R.id.tv_freezing_time)), 5000); // it counts down
        assertTrue(MainFixture.texts(main).contains("审核未通过"));
        // only the first step hides its date, also on a row the list recycles from it
        View recycled = steps.getAdapter().getView(1, steps.getAdapter().getView(0, null, steps), steps);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.tv_status_date).getVisibility());
        // While frozen, a tap on the wallet area shows a toast and starts nothing.
        MainFixture.click(home.findViewById(R.id.rl_wallet_bg));
        assertEquals("您的借款申请未通过，冻结期内暂不能借款", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // the operator lifts the freeze and a new loan is in review: the countdown stops
        synchronized (MainFixture.backend()) {
            // The change is made under the backend's monitor, the same lock MainFixture.certify
            // takes when it edits a user.
            u.disableUntil = 0;
        }
        MainFixture.applyLoan(u, 500, 7);
        MainFixture.comeBack(main);
        // A new loan in review hides the countdown.
        AppRunner.idleUntil(() -> !freezing.isShown(), 10000);
        String stopped = text(home, R.id.tv_freezing_time);
        // Settling 1.5 s of real time shows the timer was stopped and not merely hidden, since a
        // running countdown would have changed the text.
        MainFixture.settle(1500);
        assertEquals(stopped, text(home, R.id.tv_freezing_time));
    }

    @Test
    public void creditRaiseNoticeOnlyWhenTheCreditGrew() {
        Backend.User u = MainFixture.user("13900000231", false);
        MainActivity main = MainFixture.main(null);
        View home = home(main);
        // The first credit the tab sees is 1000.
        AppRunner.idleUntil(() -> "1000".equals(text(home, R.id.tv_line_of_credit)), 10000);
        MainFixture.settle(500);
        assertTrue(dialog().isEmpty()); // the first credit seen is only stored

        synchronized (MainFixture.backend()) {
            u.work = new JsonObject(); // an optional check passed: +500
        }
        MainFixture.comeBack(main);
        AppRunner.idleUntil(() -> "1500".equals(text(home, R.id.tv_line_of_credit)), 10000);
        // The raise dialog writes the new credit with a thousands separator, 1,500, while the
        // credit view shows 1500.
        assertTrue(dialog().contains("恭喜您，额度提升至1,500元"));
        // After closing, another reload must not repeat the notice, because the stored credit now
        // equals the new one.
        MainFixture.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        MainFixture.comeBack(main);
        MainFixture.settle(1000);
        assertFalse(dialog().contains("恭喜您，额度提升至1,500元"));
    }

    @Test
    public void endedSessionLogsOutAndShowsTheDefaultsAgain() {
        Backend.User u = MainFixture.user("13900000241", true);
        synchronized (MainFixture.backend()) {
            // The extra check lifts this user's credit to 1500 before the screen opens.
            u.work = new JsonObject();
        }
        MainActivity main = MainFixture.main(null);
        View home = home(main);
        AppRunner.idleUntil(() -> "1500".equals(text(home, R.id.tv_line_of_credit)), 10000);
        assertEquals("工商银行(0241)", text(home, R.id.tv_card_number));
        // Fetches the same user info the main screen loads, blocking the test thread until the
        // reply arrives.
        UserInfoResultModel reply = ApiFactory.getService().getUserInfo().toBlocking().single();
        UserInfoModel overdue = ((UserInfoApiModel) reply.getData().getList()).getUser();
        // The reply's time is copied onto the user model before posting.
        overdue.setTime(reply.getTime());
        overdue.setOverdue_num("1"); // a loan overdue, as the main screen hands it on
        // The post reaches the home tab directly through RxBus, without any reload.
        RxBus.getInstance().post(overdue);
        MainFixture.idle();
        // An overdue loan disables the borrow button.
        assertFalse(home.findViewById(R.id.btn_borrow_money).isEnabled());

        UserLoginModel pwd = new UserLoginModel(); // the password changed on another device ends this session
        pwd.setOldpassword(MainFixture.PWD);
        pwd.setPassword("password2");
        ApiUserLoginModel body = new ApiUserLoginModel();
        body.setUser(pwd);
        ApiFactory.getService().editLoginPassword(body).toBlocking().single();
        MainFixture.comeBack(main);
        // The next reload finds the session ended, and the tab falls back to the logged-out
        // defaults.
        AppRunner.idleUntil(() -> "未绑定银行卡".equals(text(home, R.id.tv_card_number)), 10000);
        assertEquals(Arrays.asList("1000", "1000", "立即申请"), Arrays.asList(text(home, R.id.tv_line_of_credit),
                text(home, R.id.tv_useful_credit), text(home, R.id.btn_borrow_money)));
        // The button is enabled again, so the overdue state does not outlive the session.
        assertTrue(home.findViewById(R.id.btn_borrow_money).isEnabled());
        // The login flag in the preferences is cleared as well.
        assertFalse(AppPrefs.getBoolean(main, "isLogin"));
    }
}
