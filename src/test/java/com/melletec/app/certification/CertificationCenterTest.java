/*
 * Drives CertificationCenterActivity against the stub server. open builds the centre and waits for
 * the required-items list to fill. status and title read cells from fresh adapter rows of either
 * list. The first test checks titles, statuses and colours, and the screen and extras each item
 * opens. It also checks that a resume reloads the statuses after the backend records an operator
 * pass or a bound card. The second test covers the alert for a locked item and the
 * storage-permission dialogs on the identity item: retry, send to the app settings and come back,
 * or leave.
 */
package com.melletec.app.certification;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.model.CUserInfoModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.WebViewActivity;
import com.melletec.app.ui.activity.certificationCenter.BankCardActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.activity.certificationCenter.IdentityCertificationActivity;
import com.melletec.app.ui.activity.certificationCenter.PersonalInfoCertificationActivity;
import com.melletec.app.ui.activity.certificationCenter.WorkInfoCertificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certification centre: item statuses from user/user/credit, refresh, the alert gate, and the screen each item opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationCenterTest {
    /**
     * Set by open, which has to run before any of the helpers below.
     */
    private ActivityController<CertificationCenterActivity> controller;
    private CertificationCenterActivity centre;

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server();
        ApiFactory.sService = null;
        Ui.config();
    }

    private void open() {
        controller = Robolectric.buildActivity(CertificationCenterActivity.class, new Intent()).setup();
        centre = controller.get();
        // Waits on the required-items list only; the extra-items list is read later without a wait
        // of its own.
        AppRunner.idleUntil(() -> list(R.id.lv_check_all).getAdapter() != null, 10000);
        Ui.settle(1000);
    }

    private ListView list(int id) {
        return (ListView) centre.findViewById(id);
    }

    /** The status text of row i and its colour. */
    private TextView status(int listId, int i) {
        ListView lv = list(listId);
        // Built with no recycled view, so it shows the adapter's current data rather than what was
        // last drawn on screen.
        return (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_status);
    }

    private String title(int listId, int i) {
        ListView lv = list(listId);
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void centreShowsEachItemAndOpensItsScreen() {
        AppRunner.register("13700000101", "password1");
        open();

        assertEquals("完成必填认证即可借款", Ui.text(centre, R.id.tv_tips));
        assertEquals(Arrays.asList("身份认证", "个人信息", "银行卡"),
                Arrays.asList(title(R.id.lv_check_all, 0), title(R.id.lv_check_all, 1), title(R.id.lv_check_all, 2)));
        // A fresh user has passed nothing, so the first required item is unpassed and drawn in
        // red.
        assertEquals("未认证", status(R.id.lv_check_all, 0).getText().toString());
        assertEquals(centre.getResources().getColor(R.color.red), status(R.id.lv_check_all, 0).getCurrentTextColor());
        ListView all = list(R.id.lv_check_all);
        // The required marker shows on rows of the required list and is gone on the extra list.
        assertEquals(View.VISIBLE, all.getAdapter().getView(0, null, all).findViewById(R.id.iv_required).getVisibility());
        assertEquals(Arrays.asList("工作信息", "手机运营商", "芝麻信用", "社保"), Arrays.asList(title(R.id.lv_check_ext, 0),
                title(R.id.lv_check_ext, 1), title(R.id.lv_check_ext, 2), title(R.id.lv_check_ext, 3)));
        ListView ext = list(R.id.lv_check_ext);
        assertEquals(View.GONE, ext.getAdapter().getView(0, null, ext).findViewById(R.id.iv_required).getVisibility());

        // personal info, with the user's records
        Ui.row(all, 1);
        Intent next = Ui.next(centre);
        assertEquals(PersonalInfoCertificationActivity.class.getName(), next.getComponent().getClassName());
        // The personal-info screen receives the user record, whose is_pass is "N" for this new
        // user.
        assertEquals("N", ((CUserInfoModel) next.getParcelableExtra("userinfo")).getIs_pass());
        assertTrue(next.hasExtra("userwork"));
        // bank card: none yet, so the add screen in mode 1
        Ui.row(all, 2);
        next = Ui.next(centre);
        assertEquals(BankCardActivity.class.getName(), next.getComponent().getClassName());
        // Mode 1 while the user has no card; once one is bound the item opens the manage screen in
        // mode 0.
        assertEquals(1, next.getIntExtra("extra_mode", -1));
        // identity, after the storage permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.row(all, 0);
        next = Ui.next(centre);
        assertEquals(IdentityCertificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("userFace"));
        // work info, with the user's record
        Ui.row(ext, 0);
        next = Ui.next(centre);
        assertEquals(WorkInfoCertificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("userwork"));
        // operator certification: its page in the web view
        Ui.row(ext, 1);
        next = Ui.next(centre);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The operator item opens its certification page, identified by item=mobile in the URL.
        assertTrue(next.getStringExtra("webview_url").contains("page/cert?item=mobile"));
        // the add-credit page
        Ui.click(centre, R.id.tv_right_title);
        assertTrue(Ui.next(centre).getStringExtra("webview_url").endsWith("page/add_vcredit"));

        // the operator certification passes on the server; a refresh shows it
        AppRunner.server().backend().user("13700000101").webCerts.add("mobile");
        controller.pause().resume(); // back on the centre: it reloads
        AppRunner.idleUntil(() -> "已认证".equals(status(R.id.lv_check_ext, 1).getText().toString()), 10000);
        // A passed item is drawn in green.
        assertEquals(centre.getResources().getColor(R.color.text_green), status(R.id.lv_check_ext, 1).getCurrentTextColor());
        Ui.settle(1000);
        // with a card bound, the bank item opens the manage screen
        Ui.bind("13700000101", "ICBC", "6222020000000001016", "", "", "");
        controller.pause().resume(); // back on the centre: it reloads
        AppRunner.idleUntil(() -> "已认证".equals(status(R.id.lv_check_all, 2).getText().toString()), 10000);
        Ui.settle(1000);
        Ui.row(all, 2);
        next = Ui.next(centre);
        assertEquals(BankCardManageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("extra_mode", -1));
        controller.pause().stop().destroy();
    }

    @Test
    public void lockedItemShowsAlertAndRefusedPermissionShowsItsDialogs() {
        AppRunner.register("13700000102", "password1");
        // The operator check is passed while the required items are still open, which locks it.
        AppRunner.server().backend().user("13700000102").webCerts.add("mobile");
        open();

        // a passed operator check is locked while the required items are open: the alert, nothing opens
        Ui.row(list(R.id.lv_check_ext), 1);
        assertEquals("请先完成必填认证项", Ui.message());
        assertEquals(null, Ui.next(centre));
        // The alert is closed before the permission cases begin.
        Ui.dialog().dismiss();

        // storage refused, the system would ask again: retry or leave
        shadowOf(centre.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Ui.row(list(R.id.lv_check_all), 0);
        Dialog retry = Ui.dialog();
        assertEquals(centre.getString(R.string.permission_refuse_tips), Ui.message());
        // The positive button retries, and a new dialog replaces the first while nothing opens.
        Ui.button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Ui.dialog() != retry && Ui.dialog().isShowing());
        assertEquals(null, Ui.next(centre));

        // refused for good: the settings, and on return the identity screen once it is granted
        shadowOf(centre.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        Ui.row(list(R.id.lv_check_all), 0);
        assertEquals(centre.getString(R.string.permission_reuse_tips2), Ui.message());
        Ui.button(AlertDialog.BUTTON_POSITIVE);
        Intent next = Ui.next(centre);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The settings screen returns with code 0 and no data; with the permission now granted,
        // the centre opens the identity screen.
        shadowOf(centre).receiveResult(next, 0, null);
        assertEquals(IdentityCertificationActivity.class.getName(), Ui.next(centre).getComponent().getClassName());

        // leaving from the retry dialog closes the centre
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Denied again with the rationale on, so the retry dialog appears and its negative button
        // is tested.
        shadowOf(centre.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Ui.row(list(R.id.lv_check_all), 0);
        Ui.button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(centre.isFinishing());
        controller.pause().stop().destroy();
    }
}
