package com.melletec.app.certification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.MyApplication;
import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserBankModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.utils.AppConfigManager;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the certification and bank-card tests do on a screen: tap, type, read, pick, wait. */
public final class Ui {
    private Ui() {
    }

    /** The server's layout configuration is in (the app fetches it on its first use). */
    public static void config() {
        AppRunner.idleUntil(() -> AppConfigManager.loadLayout(MyApplication.getInstance()).getLoan_repay_phone() != null, 10000);
    }

    /** A card bound with the app's own requests (bind SMS code, then user/bank/create). */
    public static void bind(String mobile, String code, String card, String area, String city, String branch) {
        SmsCodeModel sms = new SmsCodeModel();
        sms.setMobile(mobile);
        sms.setType("bindcard");
        ApiSmsCodeModel body = new ApiSmsCodeModel();
        body.setSmscode(sms);
        ApiFactory.getService().sendSmsCode(body).toBlocking().single();
        ApiUserBankModel.UserBankModel bank = new ApiUserBankModel.UserBankModel();
        bank.setCode(code);
        bank.setCard(card);
        bank.setMobile(mobile);
        bank.setArea(area);
        bank.setCity(city);
        bank.setBranch(branch);
        bank.setSmscode(AppRunner.server().backend().smsCode(mobile, "bindcard"));
        ApiUserBankModel model = new ApiUserBankModel();
        model.setUserbank(bank);
        if (ApiFactory.getService().createBankCard(model).toBlocking().single().getResultCode() != 200) throw new AssertionError(card);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text (the app's work lands on the main looper). */
    public static void toast(String text) {
        AppRunner.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
        ShadowToast.reset();
    }

    /** Taps row i of a list as the user does. */
    public static void row(ListView list, int i) {
        list.getAdapter().getView(i, null, list).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    /** Opens a picker by tapping the view, chooses the given row in each of its levels, confirms. */
    public static void pick(Activity a, int id, int... rows) {
        click(a, id);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        android.view.ViewGroup levels = (android.view.ViewGroup) shadowOf(d).getView();
        for (int i = 0; i < rows.length; i++) {
            ListView level = (ListView) levels.getChildAt(i);
            level.performItemClick(null, rows[i], rows[i]);
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    /** An area picker; it opens once the province asset has been read. */
    public static void area(Activity a, int id, int... rows) {
        AppRunner.idleUntil(() -> {
            Object before = ShadowDialog.getLatestDialog();
            a.findViewById(id).performClick();
            return ShadowDialog.getLatestDialog() != before;
        }, 5000);
        ShadowDialog.getLatestDialog().dismiss();
        pick(a, id, rows);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest dialog (AlertDialog of the support library or the platform). */
    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps a button of the latest support AlertDialog (its click arrives through the looper). */
    public static void button(int which) {
        ((android.support.v7.app.AlertDialog) dialog()).getButton(which).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    /** Lets the screen's timed work run (pull-to-refresh ends, countdowns tick). */
    public static void settle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    public static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
