/*
 * Tests adding, viewing and choosing bank cards against the stub server. Screens are driven
 * through the Ui helper and the local wheel helper. That helper taps a view, waits until
 * Robolectric reports a popup other than the one shown before, turns the popup's WheelView and
 * taps its complete view. Each test sets up a user, drives BankCardActivity or
 * BankCardManageActivity, and checks three things. These are the toasts, the list rows as read by
 * row, and the cards the backend stores for that mobile. The first test sets the user up by
 * registering and storing the mobile through login. The second registers without storing the
 * mobile.
 */
package com.melletec.app.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.R;
import com.melletec.app.certification.Ui;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.certificationCenter.BankCardActivity;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bank cards: adding one (bank, province, city and branch wheels, bind SMS code), the card detail with "set as
 * default", and the manage screen that lists, refreshes and hands back cards.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @After
    public void tearDown() {
        // Runs after each test, passed or failed.
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server();
        // Dropping the cached service makes ApiFactory build a new one against the server just
        // started.
        ApiFactory.sService = null;
        Ui.config();
    }

    /** A logged-in user; the login screen keeps the mobile in the prefs. */
    private static void login(String mobile) {
        AppRunner.register(mobile, "password1");
        // The card screens read the mobile from the prefs; without it both the code request and
        // the add button stop at the phone check, as the second test shows.
        AppPrefs.putString(MyApplication.getInstance(), "mobile", mobile);
    }

    /** Opens a wheel popup by tapping the view, turns the wheel to the item, taps "完成". */
    private static WheelView wheel(Activity a, int open, int wheelId, int completeId, int item) {
        // Popups are compared by reference, so only a newly created PopupWindow ends the wait
        // below.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Ui.click(a, open);
        AppRunner.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before, 10000);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelView wheel = (WheelView) popup.findViewById(wheelId);
        // Set before tapping complete, so the complete handler reads this item.
        wheel.setCurrentItem(item);
        popup.findViewById(completeId).performClick();
        // Returned so callers can read the wheel's displayed values after the choice.
        return wheel;
    }

    private static void bank(Activity a, int item) {
        wheel(a, R.id.rl_bank, R.id.wheel_pop, R.id.tv_pop_complete, item);
    }

    private static void area(Activity a, int province, int city) {
        // Province first, then city: the city wheel is opened second.
        wheel(a, R.id.rl_bank_provice, R.id.wheel_province, R.id.tv_province_complete, province);
        wheel(a, R.id.rl_bank_city, R.id.wheel_city, R.id.tv_city_complete, city);
    }

    private static void sms(Activity a) {
        Ui.click(a, R.id.tv_get_code);
        // The code counts as sent once the get-code label switches to its countdown prefix.
        AppRunner.idleUntil(() -> Ui.text(a, R.id.tv_get_code).startsWith("重新获取("), 10000);
    }

    private static List<String> row(ListView list, int i) {
        // A fresh row view from the adapter with no recycled view, so it reflects the adapter's
        // current data; the third entry is a fixed marker only when tv_def is visible, else empty,
        // so rows compare as plain lists.
        View row = list.getAdapter().getView(i, null, list);
        return Arrays.asList(((TextView) row.findViewById(R.id.tv_bank_name)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_bank_card_no)).getText().toString(),
                row.findViewById(R.id.tv_def).getVisibility() == View.VISIBLE ? "默认" : "");
    }

    @Test
    public void cardAddedWithBranchAndSmsCodeShowsInTheList() {
        login("13700000501");
        ActivityController<BankCardManageActivity> manage = Robolectric.buildActivity(BankCardManageActivity.class,
                new Intent().putExtra("extra_mode", 0)).setup();
        MultiStateView state = (MultiStateView) manage.get().findViewById(R.id.mv_state);
        // With no cards the view state becomes 2, whose view holds the empty-list description
        // checked next.
        AppRunner.idleUntil(() -> state.getViewState() == 2, 10000);
        assertEquals("您还没有添加银行卡\n请点击右上角添加",
                ((TextView) state.getView(2).findViewById(R.id.tv_empty_description)).getText().toString());

        Ui.click(manage.get(), R.id.tv_add);
        BankCardActivity add = (BankCardActivity) AppRunner.follow(manage.get());
        assertEquals("添加银行卡", Ui.text(add, R.id.toolbar_title));
        assertEquals("请绑定本人名下的储蓄卡", Ui.text(add, R.id.tv_bank_tips));
        // Typed with spaces; the list later shows only the last four digits, 1234.
        Ui.type(add, R.id.et_bank_card_no, "6217 0000 0000 0001 234");
        // Item 6 is chosen, and the same index of the wheel's values is read back.
        assertEquals("邮储银行", wheel(add, R.id.rl_bank, R.id.wheel_pop, R.id.tv_pop_complete, 6).getDisplayedValues()[6]);
        // The address and branch section appears for this bank; the last test shows a bank without
        // it.
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_bank_detail).getVisibility());
        area(add, 0, 0);
        // The branch wheel lists the backend's branches for the chosen bank, province and city;
        // item 1 is chosen and fills the branch field.
        String[] branches = wheel(add, R.id.et_bank_branch_name, R.id.wheel_branch, R.id.tv_branch_complete, 1).getDisplayedValues();
        assertEquals(Arrays.asList("北京市分行营业部", "北京海淀支行"), Arrays.asList(branches));
        assertEquals("北京海淀支行", Ui.text(add, R.id.et_bank_branch_name));
        sms(add);
        // The mobile 13700000501 is shown masked, keeping its first three and last four digits.
        assertEquals("验证码已发送到137****0501", Ui.text(add, R.id.tv_code_tips));
        // The code the stub backend issued for this mobile under the purpose "bindcard".
        Ui.type(add, R.id.et_code, AppRunner.server().backend().smsCode("13700000501", "bindcard"));
        Ui.click(add, R.id.btn_add);
        Ui.toast("绑定成功");
        assertTrue(add.isFinishing());
        JsonObject card = AppRunner.server().backend().user("13700000501").cards.get(0);
        // The stored card carries the area and city codes of the first province and city, the
        // chosen branch, and isdef "1", since it is the user's only card.
        assertEquals(Arrays.asList("110000", "110100", "北京海淀支行", "1"),
                Arrays.asList(card.get("area").getAsString(), card.get("city").getAsString(),
                        card.get("branch").getAsString(), card.get("isdef").getAsString()));

        // the list refreshes on RefreshBankCardSuccess
        ListView list = (ListView) manage.get().findViewById(R.id.lv_bank_card);
        // The manage screen, still open underneath, reloads its list without any action from the
        // test.
        AppRunner.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
        assertEquals(Arrays.asList("邮储银行", "尾号1234", "默认"), row(list, 0));
        manage.pause().stop().destroy();
    }

    @Test
    public void eachCheckHasItsMessageAndAStaleBranchIsDropped() {
        AppRunner.register("13700000502", "password1");
        // no mobile kept: the code and the card ask for it
        BankCardActivity noPhone = AppRunner.start(BankCardActivity.class, new Intent().putExtra("extra_mode", 1));
        // With no mobile stored, even the code request stops at the phone check.
        Ui.click(noPhone, R.id.tv_get_code);
        Ui.toast("请输入预留手机号");
        Ui.type(noPhone, R.id.et_bank_card_no, "6222020000000004564");
        Ui.click(noPhone, R.id.btn_add);
        // A typed card number does not get past the phone check either.
        Ui.toast("请输入预留手机号");

        AppPrefs.putString(MyApplication.getInstance(), "mobile", "13700000502");
        BankCardActivity add = AppRunner.start(BankCardActivity.class, new Intent().putExtra("extra_mode", 1));
        assertEquals("收款银行卡", Ui.text(add, R.id.toolbar_title));
        // With the mobile stored, the add button reports the first missing input in a fixed order:
        // card number, SMS code, bank, province, city, branch.
        Ui.click(add, R.id.btn_add);
        Ui.toast("请输入银行卡号");
        Ui.type(add, R.id.et_bank_card_no, "6222020000000004564");
        Ui.click(add, R.id.btn_add);
        Ui.toast("请输入短信验证码");
        Ui.type(add, R.id.et_code, "000000");
        Ui.click(add, R.id.btn_add);
        Ui.toast("请选择银行");
        bank(add, 7);
        // Tapping the branch field before a city is chosen gets the city toast.
        Ui.click(add, R.id.et_bank_branch_name);
        Ui.toast("请选择城市");
        Ui.click(add, R.id.btn_add);
        Ui.toast("请选择省份");
        wheel(add, R.id.rl_bank_provice, R.id.wheel_province, R.id.tv_province_complete, 2);
        Ui.click(add, R.id.btn_add);
        Ui.toast("请选择城市");
        wheel(add, R.id.rl_bank_city, R.id.wheel_city, R.id.tv_city_complete, 1);
        Ui.click(add, R.id.btn_add);
        Ui.toast("请选择开户行");
        // a branch of Shenzhen, then the city changes to Guangzhou: the Shenzhen branch is not sent
        wheel(add, R.id.et_bank_branch_name, R.id.wheel_branch, R.id.tv_branch_complete, 0);
        assertEquals("深圳南山支行", Ui.text(add, R.id.et_bank_branch_name));
        // Changing the city to item 0 leaves the add button asking for a branch again.
        wheel(add, R.id.rl_bank_city, R.id.wheel_city, R.id.tv_city_complete, 0);
        Ui.click(add, R.id.btn_add);
        Ui.toast("请选择开户行");
        // no branch of this bank in Guangzhou: typed by hand; the code was never sent, then a wrong one
        Ui.click(add, R.id.et_bank_branch_name);
        // With no branch list for this bank and city, the field becomes typeable.
        Ui.toast("暂无支行信息,请手动输入");
        assertEquals(InputType.TYPE_CLASS_TEXT, // the keyboard types into it again
                ((TextView) add.findViewById(R.id.et_bank_branch_name)).getInputType() & InputType.TYPE_MASK_CLASS);
        Ui.type(add, R.id.et_bank_branch_name, "广州天河支行");
        // A real code is issued only now, so the 000000 typed earlier does not match it.
        sms(add);
        Ui.click(add, R.id.btn_add);
        Ui.toast("验证码错误");
        // The refused attempt stores nothing on the backend.
        assertTrue(AppRunner.server().backend().user("13700000502").cards.isEmpty());
        // the voice code asked for within the server's wait: refused, said so, and the countdown stops
        Ui.click(add, R.id.tv_voice_code_tips);
        // The get-code label returns to its default text once the refusal stops the countdown.
        AppRunner.idleUntil(() -> Ui.text(add, R.id.tv_get_code).equals("获取验证码"), 10000);
        // Only the start of the refusal toast is compared.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("验证码发送太频繁"));
    }

    @Test
    public void detailSetsDefaultAndManageScreenHandsBackACard() {
        login("13700000503");
        // Two cards on the backend before the list loads: the first with empty area, city and
        // branch, and the second with codes, a branch and the mobile 13700000504, which its detail
        // shows masked.
        Ui.bind("13700000503", "ICBC", "6217990000000007894", "", "", "");
        Ui.bind("13700000504", "PSBC", "6217990000000005674", "310000", "310100", "上海市分行营业部");
        ActivityController<BankCardManageActivity> manage = Robolectric.buildActivity(BankCardManageActivity.class,
                new Intent().putExtra("extra_mode", 0)).setup();
        ListView list = (ListView) manage.get().findViewById(R.id.lv_bank_card);
        AppRunner.idleUntil(() -> list.getAdapter() != null, 10000);
        Ui.settle(1000);
        // The first card bound is the default and is listed first.
        assertEquals(Arrays.asList("工商银行", "尾号7894", "默认"), row(list, 0));
        assertEquals(Arrays.asList("邮储银行", "尾号5674", ""), row(list, 1));

        Ui.row(list, 1);
        BankCardActivity detail = (BankCardActivity) AppRunner.follow(manage.get());
        assertEquals("银行卡详情", Ui.text(detail, R.id.toolbar_title));
        // The card number is masked down to its last four digits, 5674, in groups of four.
        assertEquals(Arrays.asList("上海市 上海市", "上海市分行营业部", "邮储银行", "**** **** **** 5674", "137****0504"),
                Arrays.asList(Ui.text(detail, R.id.tv_bank_address), Ui.text(detail, R.id.tv_show_bank_branch),
                        Ui.text(detail, R.id.tv_show_bank_name), Ui.text(detail, R.id.tv_show_bank_no),
                        Ui.text(detail, R.id.tv_show_phone)));
        Ui.click(detail, R.id.btn_default);
        Ui.toast("设置成功");
        assertTrue(detail.isFinishing());
        // The second card stored, index 1, is now the default on the backend.
        assertEquals("1", AppRunner.server().backend().user("13700000503").cards.get(1).get("isdef").getAsString());
        // After the change the list reloads with the new default moved to the top.
        AppRunner.idleUntil(() -> row(list, 0).get(0).equals("邮储银行"), 10000);
        // The earlier default loses its marker and moves to the second row.
        assertEquals(Arrays.asList("工商银行", "尾号7894", ""), row(list, 1));

        // a card of a bank that needs no branch shows no address or branch row
        Ui.row(list, 1);
        BankCardActivity other = (BankCardActivity) AppRunner.follow(manage.get());
        assertEquals(View.GONE, other.findViewById(R.id.ll_bank_address).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_bank_branch).getVisibility());

        // the service phone dials
        Ui.click(manage.get(), R.id.tv_tips);
        Intent dial = Ui.next(manage.get());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        manage.pause().stop().destroy();

        // picking a card for a loan or a repayment hands it back
        BankCardManageActivity pick = AppRunner.start(BankCardManageActivity.class, new Intent().putExtra("extra_mode", 1));
        assertEquals("选择银行卡", Ui.text(pick, R.id.toolbar_title));
        ListView cards = (ListView) pick.findViewById(R.id.lv_bank_card);
        AppRunner.idleUntil(() -> cards.getAdapter() != null, 10000);
        // Row 1 is again the first card bound, since the default moved to the top.
        Ui.row(cards, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The chosen card comes back as a parcelable under "BankInfo".
        assertEquals("工商银行", ((BankCardInfoModel) shadowOf(pick).getResultIntent().getParcelableExtra("BankInfo")).getBank());
        assertTrue(pick.isFinishing());
    }
}
