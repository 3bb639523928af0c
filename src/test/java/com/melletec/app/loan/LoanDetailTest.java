/*
 * Drives the loan details screen against the in-process backend. LoanFixture sets up a user and a
 * loan, the screen is started with the loan id, and the assertions read its views and the intents
 * it starts. The first test follows a paid-out loan of 1000 over 14 days through the contract
 * link, the repay button and the whole extension path to a bank-card payment, then checks that the
 * server-side loan moved. The second checks which buttons show for a loan in review and for one
 * already extended three times, and that another logged-in user is refused.
 */
package com.melletec.app.loan;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.ExtendLimitsActivity;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.RepayActivity;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.melletec.app.loan.LoanFixture.PAY;
import static com.melletec.app.loan.LoanFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A loan's details, and its extension screen. */
@RunWith(RobolectricTestRunner.class)
public class LoanDetailTest {
    @After
    public void tearDown() {
        LoanFixture.destroyAll();
    }

    /**
     * Starts the details for a loan id and waits until either the amount has loaded, which the
     * screen shows with the 元 suffix, or a toast appeared. The toast branch lets the refusal case
     * in buttonsAndRefusal return instead of waiting out the limit.
     */
    private static LoanDetailActivity open(String id) {
        LoanDetailActivity a = LoanFixture.start(LoanDetailActivity.class,
                new Intent(MyApplication.getInstance(), LoanDetailActivity.class).putExtra("id", id));
        AppRunner.idleUntil(() -> text(a, R.id.loan_money).endsWith("元") || ShadowToast.getTextOfLatestToast() != null, 10000);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    @Test
    public void loanDetail() {
        Backend.User u = LoanFixture.user("13811200021", PAY, "6222020200112233461");
        // The fixture loan is 1000 over 14 days with a fee of 56.00 and interest of 7.00, approved
        // and paid out, so it is waiting for repayment.
        Backend.Loan l = LoanFixture.paidOutLoan(u);
        LoanDetailActivity a = open(l.id);
        assertEquals("1,000.00元", text(a, R.id.loan_money));
        assertEquals("14天", text(a, R.id.loan_data));
        assertEquals("56.00元", text(a, R.id.tv_fee));
        assertEquals("7.00元", text(a, R.id.tv_interest));
        assertEquals("待还款", text(a, R.id.status));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Backend times are in seconds while SimpleDateFormat takes milliseconds, hence the factor
        // of 1000.
        assertEquals(day.format(l.arrivalTime * 1000), text(a, R.id.account_data));
        assertEquals(day.format(l.needRepayTime * 1000), text(a, R.id.repay_data));
        assertFalse(shown(a, R.id.actual_repay_data_group));
        assertFalse(shown(a, R.id.overdue_fee));
        List<String> steps = AppRunner.texts(a.findViewById(R.id.status_group));
        assertTrue(steps.containsAll(Arrays.asList("申请已提交", "审核通过", "放款成功")));
        assertFalse(steps.toString(), steps.toString().contains("1970")); // only the steps that happened
        assertTrue(shown(a, R.id.repay_money) && shown(a, R.id.extend_limit));

        TextView contracts = a.findViewById(R.id.agreement_introduction);
        assertEquals("《借款合同》《授权协议》", contracts.getText().toString());
        ((Spanned) contracts.getText()).getSpans(0, contracts.length(), ClickableSpan.class)[0].onClick(contracts);
        // Tapping the first contract span starts a web screen whose URL names the contract page
        // and whose parameter map carries the loan id.
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertTrue(web.getStringExtra("webview_url").endsWith("page/loan_contract"));
        assertEquals(l.id, ((HashMap<?, ?>) web.getSerializableExtra("parameterMap")).get("id"));

        click(a.findViewById(R.id.repay_money));
        Intent repay = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(RepayActivity.class.getName(), repay.getComponent().getClassName());
        // The repay amount is principal plus interest, 1000.00 + 7.00 = 1007.00, with no fee
        // added; the three payment channels travel with it.
        assertEquals("1007.00", repay.getStringExtra("money"));
        assertEquals("repay", repay.getStringExtra("type"));
        assertEquals(3, repay.getParcelableArrayListExtra("payment").size());

        click(a.findViewById(R.id.extend_limit));
        // follow starts the extension screen the details asked for, so its views can be read like
        // any started screen.
        ExtendLimitsActivity e = (ExtendLimitsActivity) LoanFixture.follow(a);
        assertEquals("1,000.00元", text(e, R.id.repay_money));
        assertEquals("56.00元", text(e, R.id.comprehensive_fee));
        assertEquals("14天", text(e, R.id.extend_days));
        assertEquals("63.00元", text(e, R.id.extend_fee)); // one more term's fee and the interest due
        assertEquals("63.00元", text(e, R.id.gross_serve_fee));
        assertFalse(shown(e, R.id.overdue_fee));
        click(e.findViewById(R.id.top4));
        assertTrue(LoanFixture.dialogTexts().contains("服务费=借款金额×天数×日费率"));
        click(e.findViewById(R.id.about_extend_limits));
        assertTrue(Shadows.shadowOf(e).getNextStartedActivity().getStringExtra("webview_url").endsWith("page/about_extend"));
        // Paying the extension reuses RepayActivity, told apart by the type extra "extend" and
        // carrying 63.00 instead of 1007.00.
        click(e.findViewById(R.id.pay));
        RepayActivity r = (RepayActivity) LoanFixture.follow(e);
        Intent pay = r.getIntent();
        assertEquals("extend", pay.getStringExtra("type"));
        assertEquals("展期还款", pay.getStringExtra("title"));
        assertEquals("63.00", pay.getStringExtra("money"));
        assertEquals(l.id, pay.getStringExtra("id"));
        assertEquals(Arrays.asList("展期", "63.00"), Arrays.asList(text(r, R.id.repay), text(r, R.id.tv_repay_money)));
        ((ListView) r.findViewById(R.id.lv)).performItemClick(null, 2, 2); // the extension fee by bank card
        click(r.findViewById(R.id.repay));
        // This is the bank-card pay screen; next_step opens the pay password popup that
        // typePassword types into.
        Activity p = LoanFixture.follow(r);
        click(p.findViewById(R.id.next_step));
        // The due time is captured before paying so the shift can be measured: 14 × 86400 =
        // 1,209,600 seconds.
        long due = l.needRepayTime;
        LoanFixture.typePassword(PAY);
        AppRunner.idleUntil(() -> LoanFixture.dialogTexts().contains("展期申请提交成功"), 10000);
        assertEquals(1, l.extendTimes);
        assertEquals(due + 14 * 86400L, l.needRepayTime); // moved by the loan's term
    }

    /** The buttons follow what the server allows; a loan of another user is refused. */
    @Test
    public void buttonsAndRefusal() {
        Backend.User u = LoanFixture.user("13811200022", PAY, "6222020200112233462");
        Backend.Loan l = LoanFixture.applyLoan(u);
        // A loan fresh from applyLoan is still in review, so the bottom buttons and the arrival
        // date stay hidden.
        LoanDetailActivity a = open(l.id);
        assertEquals("审核中", text(a, R.id.status));
        assertFalse(shown(a, R.id.bottom_group));
        assertFalse(shown(a, R.id.account_data_group));

        // The operator approves and pays out the same loan. The loop then pays three times with
        // kind "2" straight through the API, without any screen.
        LoanFixture.backend().reviewLoan(l.id, true, "");
        LoanFixture.backend().disburseLoan(l.id);
        for (int i = 0; i < 3; i++) { // extended as often as a loan may be
            ApiFactory.getService().payWithPassword("bank", "2", "", l.id, PAY, "").toBlocking().single();
        }
        // The screen is reopened so it reads the new state: repaying is still offered, but
        // extending no longer is.
        a = open(l.id);
        assertTrue(shown(a, R.id.repay_money));
        assertFalse(shown(a, R.id.extend_limit));

        // Registering another user logs them in and replaces the saved session, so the loan now
        // belongs to someone else. The toast is reset first so open can only stop on the new one.
        LoanFixture.user("13811200023", PAY, "6222020200112233463");
        ShadowToast.reset();
        open(l.id);
        assertEquals("借款不存在", ShadowToast.getTextOfLatestToast());
    }
}
