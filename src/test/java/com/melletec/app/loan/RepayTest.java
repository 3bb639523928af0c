/*
 * Pays back a paid-out loan of 1000 through each channel the repay screen offers, with the
 * in-process backend answering the app's requests and serving the payment pages. Each test reaches
 * RepayActivity by tapping repay on the loan details and picks a channel by list position.
 * Position 0 leads to the Alipay transfer screen, 1 to the Alipay redirect screen and 2 to bank
 * card. The tests then follow the started screens and dialogs and check the amounts shown, the
 * order the backend recorded and the loan status. repayChecks covers the failure paths.
 */
package com.melletec.app.loan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.ui.activity.AlipayActivity;
import com.melletec.app.ui.activity.AlipayEjbActivity;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.activity.LoanRecordActivity;
import com.melletec.app.ui.activity.MainActivity;
import com.melletec.app.ui.activity.Repay1Activity;
import com.melletec.app.ui.activity.RepayActivity;
import com.melletec.server.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.HashMap;

import static com.melletec.app.loan.LoanFixture.PAY;
import static com.melletec.app.loan.LoanFixture.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Paying a loan back (or its extension fee) by Alipay transfer, Alipay redirect or bank card. */
@RunWith(RobolectricTestRunner.class)
public class RepayTest {
    private static final MyApplication app = MyApplication.getInstance();

    @After
    public void tearDown() {
        LoanFixture.destroyAll();
    }

    /** The repay screen as the loan's details open it. */
    private static RepayActivity openRepay(LoanDetailActivity detail) {
        // The repay button sits in bottom_group, which shows only once the loan has loaded, so the
        // click waits for it.
        AppRunner.idleUntil(() -> detail.findViewById(R.id.bottom_group).isShown(), 10000);
        click(detail.findViewById(R.id.repay_money));
        return (RepayActivity) LoanFixture.follow(detail);
    }

    /**
     * Opens the details directly by loan id, skipping the records list that repayByBankCard goes
     * through.
     */
    private static RepayActivity openRepay(String loanId) {
        return openRepay(LoanFixture.start(LoanDetailActivity.class,
                new Intent(app, LoanDetailActivity.class).putExtra("id", loanId)));
    }

    /**
     * Registers the Alipay package with the shadow package manager so the app finds Alipay
     * installed. repayChecks leaves it out to reach the install prompt.
     */
    private static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        Shadows.shadowOf(app.getPackageManager()).installPackage(alipay);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the last order in the backend's list, read by each test right after its payment
     * creates one.
     */
    private static Backend.Order lastOrder() {
        return LoanFixture.backend().orders.get(LoanFixture.backend().orders.size() - 1);
    }

    @Test
    public void repayByAlipayTransfer() throws Exception {
        Backend.User u = LoanFixture.user("13811200031", PAY, "6222020200112233471");
        Backend.Loan l = LoanFixture.paidOutLoan(u);
        RepayActivity r = openRepay(l.id);
        // The amount is 1000.00 principal plus 7.00 interest. Channel 0 is checked by default, and
        // channel 1's row shows a handling fee of 5.04.
        assertEquals("1007.00", text(r, R.id.tv_repay_money));
        ListView channels = r.findViewById(R.id.lv);
        assertEquals(3, channels.getCount());
        assertTrue(((CheckBox) channels.getChildAt(0).findViewById(R.id.key_repay)).isChecked());
        assertEquals("手续费5.04元", ((TextView) channels.getAdapter().getView(1, null, channels)
                .findViewById(R.id.key_repay_time)).getText().toString());

        // Picks the 10 coupon from the coupon web page; the label then shows its value and type.
        click(r.findViewById(R.id.coupon_group));
        LoanFixture.pickCoupon(r, 10);
        assertEquals("10元pay", text(r, R.id.coupon));

        click(r.findViewById(R.id.repay));
        AlipayActivity a = (AlipayActivity) LoanFixture.follow(r);
        AppRunner.idleUntil(() -> text(a, R.id.name_info).length() > 0, 10000);
        // The transfer screen shows 1007.00 − 10 = 997.00 and the order's rcode, which it also
        // copies to the clipboard.
        Backend.Order order = lastOrder();
        assertEquals("997.00元", text(a, R.id.repay_money));
        assertEquals(order.rcode, text(a, R.id.name_info));
        assertEquals(order.rcode, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm)); // the transfer warning

        click(a.findViewById(R.id.repay));
        ShadowActivity.IntentForResult alipay = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertTrue(alipay.intent.getDataString().startsWith("alipays://"));
        Shadows.shadowOf(a).receiveResult(alipay.intent, Activity.RESULT_OK, null); // back from Alipay
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status.findViewById(R.id.layout1).isShown());
        click(status.findViewById(R.id.confirm));
        // Ten seconds of polling with nothing paid on the server moves the dialog to its second
        // layout.
        LoanFixture.runTimers(() -> false, 10); // polling; nothing paid yet
        assertTrue(status.findViewById(R.id.layout2).isShown());

        LoanFixture.backend().confirmPayment(order.rcode); // the transfer arrives
        // Once the backend confirms the rcode, polling sees it, the dialog shows the success
        // layout, and the loan's status becomes "31".
        LoanFixture.runTimersUntil(() -> status.findViewById(R.id.layout3).isShown(), 10);
        assertEquals("还款成功", ((TextView) status.findViewById(R.id.pay_status)).getText().toString());
        assertEquals("31", l.status);
        click(status.findViewById(R.id.ll_bottom));
        // The dialog's bottom finishes both the transfer screen and the repay screen under it.
        assertTrue(a.isFinishing() && r.isFinishing());
    }

    @Test
    public void repayByAlipayRedirect() throws Exception {
        Backend.User u = LoanFixture.user("13811200032", PAY, "6222020200112233472");
        Backend.Loan l = LoanFixture.paidOutLoan(u);
        RepayActivity r = openRepay(l.id);
        // This must come before the tap on repay, because without Alipay channel 1 stops at a
        // toast, as repayChecks shows.
        installAlipay();
        ((ListView) r.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        click(r.findViewById(R.id.repay));
        // The order is requested before the redirect screen starts, so the test waits for the
        // started intent instead of following at once.
        AppRunner.idleUntil(() -> Shadows.shadowOf(r).peekNextStartedActivity() != null, 10000);
        AlipayEjbActivity e = (AlipayEjbActivity) LoanFixture.follow(r);
        Backend.Order order = lastOrder();
        // The order carries the channel fee, 1007.00 + 5.04 = 1012.04, while the screen still
        // shows the loan amount of 1007.00.
        assertEquals("1012.04", order.amount.toPlainString());
        assertEquals("1007.00元", text(e, R.id.tv_amount));
        ShadowActivity.IntentForResult page = Shadows.shadowOf(e).getNextStartedActivityForResult();
        new URL(page.intent.getDataString() + "&act=pay").openStream().close(); // paid on the payment page

        // The payment page returns OK. Confirming the dialog shows the confirm view, and polling
        // runs until the success dialog appears.
        Shadows.shadowOf(e).receiveResult(page.intent, Activity.RESULT_OK, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(e.findViewById(R.id.ll_repay_confirm).isShown());
        LoanFixture.runTimersUntil(() -> LoanFixture.dialogTexts().contains("还款成功"), 10);
        // Confirming success sends the user to MainActivity with action_repay and the loan id, and
        // finishes this screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Intent main = Shadows.shadowOf(e).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("action_repay", main.getAction());
        assertEquals(l.id, main.getStringExtra("id"));
        assertTrue(e.isFinishing());
        assertEquals("31", l.status);
    }

    @Test
    public void repayByBankCard() throws Exception {
        // The user has no cards yet, so the home tab first shows the unbound text.
        Backend.User u = LoanFixture.user("13811200033", PAY);
        MainActivity main = LoanFixture.start(MainActivity.class, new Intent(app, MainActivity.class));
        TextView card = main.findViewById(R.id.tv_card_number);
        AppRunner.idleUntil(() -> "未绑定银行卡".equals(card.getText().toString()), 10000);
        LoanFixture.runTimers(() -> false, 3); // the main screen's own user info is in, the refresh closed
        LoanFixture.bind(u, "6222020200112233473", "6214830112345679"); // bound after login
        AppRunner.controller(main).pause().stop().restart().resume(); // the home tab shows again
        // The first bound card becomes the default, shown with the last four digits of its number,
        // 3473.
        AppRunner.idleUntil(() -> "工商银行(3473)".equals(card.getText().toString()), 10000);
        // A 30 coupon is added straight to the user's backend record, so the coupon page offers it
        // next to the 10 one.
        Backend.Coupon coupon = new Backend.Coupon();
        coupon.id = "90033";
        coupon.type = "pay";
        coupon.money = 30;
        coupon.title = "还款券";
        u.coupons.add(coupon);
        Backend.Loan l = LoanFixture.paidOutLoan(u);
        // This time the repay screen is reached through the records list, so the final close can
        // be checked to finish every screen on the way.
        LoanRecordActivity records = LoanFixture.start(LoanRecordActivity.class, new Intent(app, LoanRecordActivity.class));
        ListView list = records.findViewById(R.id.lv);
        AppRunner.idleUntil(() -> list.getCount() == 1, 10000);
        list.performItemClick(null, 0, 0);
        LoanDetailActivity detail = (LoanDetailActivity) LoanFixture.follow(records);
        RepayActivity r = openRepay(detail);
        click(r.findViewById(R.id.coupon_group));
        LoanFixture.pickCoupon(r, 10);
        click(r.findViewById(R.id.coupon_group));
        LoanFixture.pickCoupon(r, 30); // replaces the first coupon
        ((ListView) r.findViewById(R.id.lv)).performItemClick(null, 2, 2);
        click(r.findViewById(R.id.repay));

        Repay1Activity p = (Repay1Activity) LoanFixture.follow(r);
        assertEquals("银行卡支付", text(p, R.id.toolbar_title));
        // 1007.00 − 30.00 = 977.00, because only the last picked coupon counts.
        assertEquals("977.00", text(p, R.id.repay_money));
        assertEquals("工商银行 尾号：3473", text(p, R.id.card_info));
        click(p.findViewById(R.id.choose_card));
        BankCardManageActivity cards = (BankCardManageActivity) LoanFixture.follow(p);
        ListView cardList = cards.findViewById(R.id.lv_bank_card);
        AppRunner.idleUntil(() -> cardList.getAdapter() != null && cardList.getAdapter().getCount() == 2, 10000);
        // Tapping the second card sets the result that returnResult hands back to the pay screen.
        click(cardList.getAdapter().getView(1, null, cardList));
        LoanFixture.returnResult(cards, p);
        assertEquals("招商银行 尾号：5679", text(p, R.id.card_info));

        click(p.findViewById(R.id.next_step));
        // A wrong password yields a toast and opens the keyboard again, so the right one is typed
        // on the new popup.
        LoanFixture.typePassword("135790");
        AppRunner.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        LoanFixture.typePassword(PAY); // the keyboard opened again
        AppRunner.idleUntil(() -> LoanFixture.dialogTexts().contains("还款申请提交成功"), 10000);
        assertTrue(LoanFixture.dialogTexts().contains("还款申请已提交，请等待处理结果"));
        assertEquals("31", l.status);
        // The order records the discounted amount and names the chosen card at the start of its
        // message, and the coupon is marked used.
        Backend.Order order = lastOrder();
        assertEquals("977.00", order.amount.toPlainString());
        assertTrue(order.msg.startsWith("招商银行(5679)"));
        assertTrue(coupon.used);

        // Closing the success dialog finishes the whole chain, from the records list to the pay
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        assertTrue(p.isFinishing() && r.isFinishing() && detail.isFinishing() && records.isFinishing());
    }

    /** Alipay missing, the call link, and a transfer not confirmed in time. */
    @Test
    public void repayChecks() throws Exception {
        Backend.Loan l = LoanFixture.paidOutLoan(LoanFixture.user("13811200034", PAY, "6222020200112233474"));
        RepayActivity r = openRepay(l.id);
        ((ListView) r.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        // Without Alipay installed, channel 1 shows the install prompt toast.
        click(r.findViewById(R.id.repay));
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());

        // The call link needs CALL_PHONE; once it is granted, tapping the span starts a tel:
        // intent.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE);
        TextView phone = r.findViewById(R.id.phone_call);
        ((Spanned) phone.getText()).getSpans(0, phone.length(), ClickableSpan.class)[0].onClick(phone);
        assertEquals("tel:400-000-0000", Shadows.shadowOf(r).getNextStartedActivity().getDataString());

        ((ListView) r.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        click(r.findViewById(R.id.repay));
        AlipayActivity a = (AlipayActivity) LoanFixture.follow(r);
        // Channel 0 passes the transfer details as a serializable map whose type is "1".
        assertEquals("1", ((HashMap<?, ?>) a.getIntent().getSerializableExtra("alipay")).get("type"));
        AppRunner.idleUntil(() -> text(a, R.id.name_info).length() > 0, 10000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        Shadows.shadowOf(app).checkActivities(true); // nothing here opens alipays:// links
        click(a.findViewById(R.id.repay));
        assertEquals("请检查您是否安装了支付宝！", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(app).checkActivities(false);
        click(a.findViewById(R.id.repay));
        // A cancelled result still leads to the status dialog. Confirming starts polling, which,
        // with nothing paid, ends in the failure dialog within 40 seconds.
        Shadows.shadowOf(a).receiveResult(Shadows.shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        LoanFixture.runTimersUntil(() -> LoanFixture.dialogTexts().contains("还款确认失败"), 40);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm)); // 重试
        assertTrue(LoanFixture.dialogTexts().contains("正在确认还款结果"));
        // No payment reached the backend, so the loan keeps status "21" instead of the repaid
        // "31".
        assertEquals("21", l.status);
    }
}
