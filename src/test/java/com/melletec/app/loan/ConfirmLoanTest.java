/*
 * Drives the loan confirmation screen with a loan built by LoanFixture.homeLoan for the user's
 * stored bank number. The tests check the amounts shown, switching cards through
 * BankCardManageActivity, choosing a coupon, the agreement check and the pay password typed on the
 * popup. Each test creates its own backend user through LoanFixture with a pay password, cards and
 * coupons, then reads the resulting loan from the backend. Without a pay password, the flow passes
 * through SetPayPwdActivity, whose result is handed back to the confirmation screen to finish the
 * submit.
 */
package com.melletec.app.loan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.ConfirmLoanActivity;
import com.melletec.app.ui.activity.FindBackPwdActivity;
import com.melletec.app.ui.activity.SetPayPwdActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.widget.NumberKeyboard;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static com.melletec.app.loan.LoanFixture.PAY;
import static com.melletec.app.loan.LoanFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Confirming a loan opened from the home screen: what it shows, card, coupon, agreement, pay password. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmLoanTest {
    private final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        LoanFixture.destroyAll();
    }

    private ConfirmLoanActivity open() {
        // Reads bankNum from AppPrefs when called, which is after the test's user has been
        // created.
        Intent intent = new Intent(app, ConfirmLoanActivity.class)
                .putExtra("loan", LoanFixture.homeLoan(AppPrefs.getString(app, "bankNum")));
        return LoanFixture.start(ConfirmLoanActivity.class, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmLoan() throws Exception {
        // Pay password PAY and two cards; the first card, ending 3445, is shown by default.
        Backend.User u = LoanFixture.user("13811200001", PAY, "6222020200112233445", "6214830112345678");
        Backend.Coupon second = new Backend.Coupon();
        second.id = "90001";
        second.type = "loan";
        second.money = 30;
        second.title = "借款券";
        u.coupons.add(second); // a second loan coupon besides the new user's 20 yuan one
        ConfirmLoanActivity a = open();
        // Worked: 1,000 borrowed for 14 days shows 56.00 of expenses, so 1000 − 56 = 944.00
        // reaches the account; interest of 7.00 is shown separately.
        assertEquals("1,000.00", text(a, R.id.tv_loan_amount));
        assertEquals("14", text(a, R.id.tv_loan_deadline));
        assertEquals("56.00", text(a, R.id.tv_total_expenses));
        assertEquals("7.00", text(a, R.id.tv_interest));
        assertEquals("944.00", text(a, R.id.tv_amount_to_account));
        assertEquals("工商银行 尾号：3445", text(a, R.id.tv_account_bank));

        click(a.findViewById(R.id.account_bank));
        BankCardManageActivity cards = (BankCardManageActivity) LoanFixture.follow(a);
        ListView list = cards.findViewById(R.id.lv_bank_card);
        // The card list loads asynchronously: wait for both cards, and row 1 is the second card.
        AppRunner.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        click(list.getAdapter().getView(1, null, list));
        // Hands the card screen's result back to the confirmation screen, which switches to the
        // card ending 5678.
        LoanFixture.returnResult(cards, a);
        assertEquals("招商银行 尾号：5678", text(a, R.id.tv_account_bank));

        click(a.findViewById(R.id.rl_coupon));
        // Picking the 20 coupon and then the 30 one shows that a second pick replaces the first:
        // 944 + 30 = 974.00.
        LoanFixture.pickCoupon(a, 20);
        click(a.findViewById(R.id.rl_coupon));
        LoanFixture.pickCoupon(a, 30);
        assertEquals("30元loan", text(a, R.id.tv_coupon));
        assertEquals("974.00", text(a, R.id.tv_amount_to_account));

        click(a.findViewById(R.id.cb_agree_loan_agreement));
        // With the agreement checked, confirm opens the pay-password popup, and the right password
        // submits the loan.
        click(a.findViewById(R.id.btn_confirm));
        LoanFixture.typePassword(PAY);
        AppRunner.idleUntil(() -> LoanFixture.dialogTexts().contains("申请已提交，请等待处理结果"), 10000);
        // lastLoanId points at the loan just made; its paid amount matches the 974.00 shown.
        Backend.Loan loan = LoanFixture.loan(u.lastLoanId);
        assertEquals(1000, loan.amount);
        assertEquals(14, loan.days);
        assertEquals("6214830112345678", loan.card.get("card").getAsString());
        assertEquals("90001", loan.couponId);
        assertEquals("974.00", loan.paid.toPlainString());

        // Closing the submitted dialog finishes the confirmation screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        assertTrue(a.isFinishing());
    }

    /** The checks before a loan is sent, the rule dialogs, the agreement link and a wrong pay password. */
    @Test
    public void checksBeforeSubmit() {
        LoanFixture.user("13811200002", PAY, "6222020200112233446");
        ConfirmLoanActivity a = open();
        // Without the agreement, confirm only toasts.
        click(a.findViewById(R.id.btn_confirm));
        assertEquals("请先同意<<安禾借款协议>>", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.tv_total_expenses_tips));
        assertTrue(LoanFixture.dialogTexts().contains("服务费=借款金额×天数×日费率"));
        click(a.findViewById(R.id.tv_interest_title));
        assertTrue(LoanFixture.dialogTexts().contains("日利率0.05%"));

        // The agreement link starts the web view on the contract page, with amount and days passed
        // as strings.
        click(a.findViewById(R.id.tv_loan_agreement));
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertTrue(web.getStringExtra("webview_url").endsWith("page/loan_apply_contract"));
        HashMap<?, ?> params = (HashMap<?, ?>) web.getSerializableExtra("parameterMap");
        assertEquals("1000", params.get("amount"));
        assertEquals("14", params.get("days"));

        click(a.findViewById(R.id.cb_agree_loan_agreement));
        click(a.findViewById(R.id.btn_confirm));
        LoanFixture.typePassword("111111");
        AppRunner.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // A wrong password toasts and creates no loan for this user.
        assertTrue(LoanFixture.backend().loans.stream().noneMatch(l -> l.uid.equals(LoanFixture.backend().user("13811200002").uid)));

        // Confirm reopens the popup; its forgot-password text starts FindBackPwdActivity with type
        // pay.
        click(a.findViewById(R.id.btn_confirm));
        clickText(LoanFixture.popup(), "忘记密码?");
        Intent forgot = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(FindBackPwdActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("pay", forgot.getStringExtra("type"));
    }

    /** Without a pay password the user sets one first, and the new password submits the loan. */
    @Test
    public void setPayPasswordThenSubmit() {
        // A null pay password means confirm asks the user to set one first.
        Backend.User u = LoanFixture.user("13811200003", null, "6222020200112233447");
        ConfirmLoanActivity a = open();
        click(a.findViewById(R.id.cb_agree_loan_agreement));
        click(a.findViewById(R.id.btn_confirm));
        assertTrue(LoanFixture.dialogTexts().contains("立刻设置交易密码后进行借款"));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        SetPayPwdActivity set = (SetPayPwdActivity) LoanFixture.follow(a);
        GridView keys = ((NumberKeyboard) set.findViewById(R.id.virtualKeyboardView)).getGridView();
        // The password is keyed twice, six presses each, as set and confirm entries that must
        // match.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 6; i++) {
                keys.performItemClick(null, 4, 0); // "5"
            }
        }
        click(set.findViewById(R.id.btn_confirm));
        AppRunner.idleUntil(set::isFinishing, 10000);
        // Returning the setter's result to the confirmation screen submits the loan with the new
        // password, without a second confirm tap.
        LoanFixture.returnResult(set, a);
        AppRunner.idleUntil(() -> LoanFixture.dialogTexts().contains("申请已提交，请等待处理结果"), 10000);
        assertEquals("1", LoanFixture.loan(u.lastLoanId).status);
        // The backend now holds a hash for the new pay password.
        assertFalse(u.payHash == null);
    }

    private static void clickText(View root, String text) {
        // Looks through the touchable views for a TextView whose text equals this string exactly;
        // it throws if there is none.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                click(v);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }
}
