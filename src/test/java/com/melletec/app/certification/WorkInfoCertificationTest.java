/*
 * Exercises the work-information form, started directly: with no extras it creates a record, and
 * with a userwork extra taken from user/user/credit it edits one. Fields are filled with Ui
 * pickers and typed text, and results are read from the backend user's work object. The tests walk
 * the required-field messages in order, a refused work phone, the location-settings round trip,
 * and a location attempt that ends with no fix.
 */
package com.melletec.app.certification;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.model.CUserWorkModel;
import com.melletec.app.model.UserVCreditResultModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.certificationCenter.WorkInfoCertificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The standalone work-information form (nothing starts it): saved as a new record without "userwork", as an edit
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkInfoCertificationTest {

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server();
        ApiFactory.sService = null;
        // No permissions are granted here; the location-settings path relies on coarse location
        // being denied, and the last test grants it itself.
        Ui.config();
    }

    /** The user's work record as user/user/credit hands it to the certification screens. */
    private static CUserWorkModel storedWork() {
        // A blocking call made after the first save, so it returns the record just created.
        return ((UserVCreditResultModel) ApiFactory.getService().getUserCredit().toBlocking().single()
                .getData().getList()).getUservcredit().getUserwork();
    }

    @Test
    public void workInfoIsCreatedThenEdited() {
        AppRunner.register("13700000401", "password1");
        WorkInfoCertificationActivity form = AppRunner.start(WorkInfoCertificationActivity.class, new Intent());
        Ui.pick(form, R.id.rl_user_work_industry, 1);
        Ui.pick(form, R.id.rl_user_work_position, 2);
        Ui.pick(form, R.id.rl_user_work_month_wages, 3);
        Ui.type(form, R.id.et_company_name, "城西商贸");
        // Area rows 3, 1, 0 give the province, city and district asserted below.
        Ui.area(form, R.id.ll_company_address, 3, 1, 0);
        Ui.click(form, R.id.btn_save);
        Ui.toast("数据提交成功");
        assertTrue(form.isFinishing());
        assertEquals("浙江省 宁波市 海曙区", AppRunner.server().backend().user("13700000401").work.get("area").getAsString());

        // With userwork the form is filled from the stored record, and saving edits it; only the
        // phone changes here.
        WorkInfoCertificationActivity edit = AppRunner.start(WorkInfoCertificationActivity.class,
                new Intent().putExtra("userwork", storedWork()));
        assertEquals("服务业", Ui.text(edit, R.id.et_industry_select));
        Ui.type(edit, R.id.et_mobile, "0574-8888888");
        Ui.click(edit, R.id.btn_save);
        Ui.toast("数据提交成功");
        assertEquals("0574-8888888", AppRunner.server().backend().user("13700000401").work.get("phone").getAsString());
    }

    @Test
    public void requiredFieldsServerRefusalAndLocationSettings() {
        AppRunner.register("13700000402", "password1");
        WorkInfoCertificationActivity form = AppRunner.start(WorkInfoCertificationActivity.class, new Intent());
        String[] messages = {"请选择从事行业", "请选择职位", "请选择月收入", "请选择单位名称", "请输入单位所在地"};
        Runnable[] steps = {() -> Ui.pick(form, R.id.rl_user_work_industry, 0), () -> Ui.pick(form, R.id.rl_user_work_position, 0),
                () -> Ui.pick(form, R.id.rl_user_work_month_wages, 0), () -> Ui.type(form, R.id.et_company_name, "某公司")};
        // Iteration i runs steps 0 to i-1, then saves expecting message i; the fifth message, for
        // the area, stays until the area is picked after the loop.
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) steps[i - 1].run();
            Ui.click(form, R.id.btn_save);
            Ui.toast(messages[i]);
        }
        // a work phone the server cannot take
        Ui.area(form, R.id.ll_company_address, 0, 0, 0);
        // A two-digit phone gets through the required-field checks but not the save.
        Ui.type(form, R.id.et_mobile, "12");
        Ui.click(form, R.id.btn_save);
        Ui.toast("单位电话不正确");

        // location refused for good: settings, and on return it is asked again
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // With location denied, the tap shows permission_reuse_tips2, and its positive button
        // starts the settings screen.
        Ui.click(form, R.id.iv_location);
        assertEquals(form.getString(R.string.permission_reuse_tips2), Ui.message());
        Ui.button(AlertDialog.BUTTON_POSITIVE);
        Object first = Ui.dialog();
        // Coming back from settings cancelled must show a new dialog, not the first one left
        // showing.
        shadowOf(form).receiveResult(Ui.next(form), Activity.RESULT_CANCELED, null);
        assertTrue(Ui.dialog() != first && Ui.dialog().isShowing());
    }

    @Test
    public void failedLocationLeavesNoPlaceholderInANewRecord() {
        AppRunner.register("13700000403", "password1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        WorkInfoCertificationActivity form = AppRunner.start(WorkInfoCertificationActivity.class, new Intent());
        // Same placeholder rule as the personal form: after 11 s with no fix, the failure toast
        // shows and the field is emptied.
        Ui.click(form, R.id.iv_location);
        assertEquals("定位中...", Ui.text(form, R.id.et_address_detail));
        Ui.settle(11000);
        Ui.toast("定位失败");
        assertEquals("", Ui.text(form, R.id.et_address_detail));
    }
}
