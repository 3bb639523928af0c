/*
 * Drives the personal and work information form under Robolectric, opened from the second row of
 * the certification centre, and fills each picker, text field and contact row through Ui. The
 * PhoneBook provider, registered on the contacts authority, answers the data URIs the contact
 * picker hands back, and a fake ResolveInfo lets the form's ACTION_PICK intent resolve. Saved
 * values are checked in the backend user's info and work records. One test saves a new record and
 * then edits it; the other walks each required field's message in screen order and the
 * contact-number refusals.
 */
package com.melletec.app.certification;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.activity.certificationCenter.PersonalInfoCertificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal and work information: the pickers, the phone book, the location without a fix, each required field's
 * message, and the save as a new record and as an edit.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoCertificationTest {

    /** The phone book: contact 1 and 4 have mobiles, 2 has no number, 3 a short one. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with at most one row keyed by the URI's last segment: ids 1, 3 and 4
         * index the list below, so .../data/4 gives the spaced 137 number named 联系人4. Id 2 returns
         * an empty cursor. The projection, selection and sort arguments are ignored, and a
         * non-numeric id, or one above 4, throws.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.Contacts.DISPLAY_NAME});
            String id = uri.getLastPathSegment();
            // Numbers keep spaces, dashes and a +86 prefix, so the form must strip them: contact 1
            // shows later as 13900000001.
            if (!id.equals("2")) c.addRow(new Object[]{Arrays.asList("", "+86 139-0000-0001", "", "12345", "137 0000 0399").get(
                    Integer.parseInt(id)), "联系人" + id});
            return c;
        }
        /**
         * The form only reads contacts, so the type and write methods return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        AppRunner.server();
        ApiFactory.sService = null;
        Ui.config();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.contacts";
        picker.activityInfo.name = "ContactPicker";
        // Makes ACTION_PICK for phone numbers resolvable, so the form can start the picker and the
        // test can read that intent with Ui.next.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK).setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE), picker);
        // Contacts and coarse location are granted up front; the second test denies contacts once,
        // at its step for the second contact's phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The form as the certification centre opens it, with the user's records. */
    private PersonalInfoCertificationActivity open() {
        CertificationCenterActivity centre = AppRunner.start(CertificationCenterActivity.class, new Intent());
        ListView all = (ListView) centre.findViewById(R.id.lv_check_all);
        // Same wait as the identity test: up to 10 s for the list adapter, then 1 s of timed work.
        AppRunner.idleUntil(() -> all.getAdapter() != null, 10000);
        Ui.settle(1000);
        // Row 1 opens this form; the edit in the first test relies on the centre passing back the
        // records saved just before.
        Ui.row(all, 1);
        PersonalInfoCertificationActivity form = (PersonalInfoCertificationActivity) AppRunner.follow(centre);
        centre.finish();
        return form;
    }

    /** Chooses a contact in the phone book for the row the user tapped. */
    private static void contact(Activity a, int row, int id) {
        // Taps the contact row, then answers the picker intent it started with a data URI for the
        // given PhoneBook id, e.g. id 4 fills the number 13700000399.
        Ui.click(a, row);
        shadowOf(a).receiveResult(Ui.next(a), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.contacts/data/" + id)));
    }

    /** Filling in the form, field by field in screen order. */
    private static List<Runnable> steps(Activity a) {
        // Seventeen steps, one per required field in the same order as the second test's messages,
        // so step i-1 fills the field whose message is i. Area picks take province, city and
        // district rows, e.g. 2, 1, 1 gives 广东省 深圳市 南山区.
        return Arrays.asList(
                () -> Ui.area(a, R.id.ll_place, 2, 1, 1),
                () -> Ui.type(a, R.id.et_address_detail, "科技园1号"),
                () -> Ui.pick(a, R.id.rl_place_type, 1),
                () -> Ui.pick(a, R.id.rl_place_time, 2),
                () -> Ui.pick(a, R.id.rl_account_type, 0),
                () -> Ui.pick(a, R.id.rl_marital_status, 1),
                () -> Ui.pick(a, R.id.rl_relationship, 0),
                () -> Ui.type(a, R.id.et_user_name, "赵一"),
                () -> contact(a, R.id.rl_phone_number, 1),
                () -> Ui.pick(a, R.id.rl_relationship1, 1),
                () -> Ui.type(a, R.id.et_user_name1, "钱四"),
                () -> contact(a, R.id.rl_phone_number1, 4),
                () -> Ui.pick(a, R.id.rl_user_work_industry, 3),
                () -> Ui.pick(a, R.id.rl_user_work_position, 0),
                () -> Ui.pick(a, R.id.rl_user_work_month_wages, 1),
                () -> Ui.type(a, R.id.et_company_name, "深南科技"),
                () -> Ui.area(a, R.id.ll_company_address, 0, 0, 3));
    }

    @Test
    public void newUserSavesTheFormAndEditsItLater() {
        AppRunner.register("13700000301", "password1");
        PersonalInfoCertificationActivity form = open();
        // no location fix: the address is typed by hand
        Ui.click(form, R.id.iv_location);
        // The location tap writes a placeholder into the address field; after 11 s with no fix the
        // failure toast shows and the placeholder is cleared rather than kept.
        assertEquals("定位中...", Ui.text(form, R.id.et_address_detail));
        Ui.settle(11000);
        Ui.toast("定位失败");
        assertEquals("", Ui.text(form, R.id.et_address_detail));
        for (Runnable step : steps(form)) step.run();
        assertEquals("广东省 深圳市 南山区", Ui.text(form, R.id.tv_place));
        assertEquals("13900000001", Ui.text(form, R.id.tv_phone_number_select));
        // The contact's display name replaces the name typed just before it, because the contact
        // step runs after the typing step.
        assertEquals("联系人1", Ui.text(form, R.id.et_user_name));
        Ui.click(form, R.id.btn_save);
        Ui.toast("数据提交成功");
        assertTrue(form.isFinishing());
        JsonObject info = AppRunner.server().backend().user("13700000301").info;
        assertEquals("广东省 深圳市 南山区", info.get("area").getAsString());
        // Row 1 of the place-type picker is saved as 2, and the edit below shows it as 租房.
        assertEquals("2", info.get("home_type").getAsString());
        // The second contact's spaced number is stored as digits only.
        assertEquals("13700000399", info.get("linkman2_mobile").getAsString());
        assertEquals("北京市 北京市 海淀区", AppRunner.server().backend().user("13700000301").work.get("area").getAsString());

        // the saved records come back into the form; an edit keeps the record
        form = open();
        assertEquals("租房", Ui.text(form, R.id.tv_place_type_select));
        assertEquals("信息技术", Ui.text(form, R.id.et_industry_select));
        Ui.type(form, R.id.et_company_name, "南山软件");
        Ui.click(form, R.id.btn_save);
        Ui.toast("数据提交成功");
        assertEquals(info.get("info_id"), AppRunner.server().backend().user("13700000301").info.get("info_id"));
        assertEquals("南山软件", AppRunner.server().backend().user("13700000301").work.get("company").getAsString());
    }

    @Test
    public void eachMissingFieldHasItsMessageAndTheServerRefusalShows() {
        AppRunner.register("13700000302", "password1");
        PersonalInfoCertificationActivity form = open();
        List<String> messages = Arrays.asList("请选择现居住地", "请填写详细地址", "请选择居住方式", "请选择居住时长", "请选择户口类型",
                "请选择婚姻状况", "请选择第一联系人关系", "请填写第一联系人姓名", "请选择第一联系人电话", "请选择第二联系人关系",
                "请填写第二联系人姓名", "请选择第二联系人电话", "请选择从事行业", "请选择职位", "请选择月收入", "请选择单位名称",
                "请输入单位所在地");
        List<Runnable> steps = steps(form);
        // Iteration i fills the fields for messages 0 to i-1 and then expects message i, so
        // iteration 0 saves an empty form.
        for (int i = 0; i < messages.size(); i++) {
            // At i == 12 the usual step 11, the second contact's phone, is replaced by the
            // permission-refused path.
            if (i == 12) {
                // contact 2 asked for again after a refusal: the chosen contact fills contact 2
                shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
                // With contacts denied and a rationale due, the tap shows permission_refuse_tips;
                // contacts is granted before the positive button, so the retry starts the picker.
                shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS, true);
                Ui.click(form, R.id.rl_phone_number1);
                assertEquals(form.getString(R.string.permission_refuse_tips), Ui.message());
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
                Ui.button(AlertDialog.BUTTON_POSITIVE);
                shadowOf(form).receiveResult(Ui.next(form), Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://com.android.contacts/data/4")));
                assertEquals("13700000399", Ui.text(form, R.id.tv_phone_number_select1));
                // The picked contact fills only the second number; the first contact's number is
                // unchanged.
                assertEquals("13900000001", Ui.text(form, R.id.tv_phone_number_select));
            } else if (i > 0) {
                steps.get(i - 1).run();
            }
            Ui.click(form, R.id.btn_save);
            Ui.toast(messages.get(i));
        }
        // Step 16 fills the company area, the last required field, so the saves below reach the
        // contact-number checks.
        steps.get(16).run();
        // a number that is no mobile, a contact without one (typed by hand then), the same as contact 1: refused
        contact(form, R.id.rl_phone_number1, 3);
        Ui.toast("手机号码格式不正确，请重新选择");
        // Contact 2 has no row, so the form asks for the number to be typed by hand.
        contact(form, R.id.rl_phone_number1, 2);
        Ui.toast("获取联系人失败，请手动输入");
        // The typed number equals the first contact's number, which save refuses.
        Ui.type(form, R.id.et_phone_number_select1, "13900000001");
        Ui.click(form, R.id.btn_save);
        Ui.toast("联系人手机号不能重复");
        // None of the saves reached the backend, so the user still has no info record.
        assertEquals(null, AppRunner.server().backend().user("13700000302").info);
    }
}
