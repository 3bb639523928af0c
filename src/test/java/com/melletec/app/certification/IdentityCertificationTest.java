/*
 * Drives the identity certification screen under Robolectric against the in-process server from
 * AppRunner, reaching it the way a user does, through the first row of the certification centre.
 * The licence check refuses every real capture, so card captures and liveness results are injected
 * with callOnActivityResult. The tests then read the backend user record to see which images and
 * fields were uploaded. Each test registers its own mobile, so the record it reads belongs only to
 * that test.
 */
package com.melletec.app.certification;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.megvii.livenesslib.util.LivenessResultModel;
import com.melletec.app.AppRunner;
import com.melletec.app.R;
import com.melletec.app.model.CUserFaceModel;
import com.melletec.app.model.UserVCreditResultModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.ui.activity.certificationCenter.IdentityCertificationActivity;
import com.melletec.app.ui.activity.certificationCenter.liveness.ResultActivity;
import com.melletec.app.utils.ImageSaver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Identity: the Megvii licence refuses every capture; card images and a liveness result, once captured, go to the
 * server through the presenter, and the identity is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityCertificationTest {

    @After
    public void tearDown() {
        // Runs after each test, so no screen started here stays alive into the next test.
        AppRunner.destroyAll();
    }

    @Before
    public void setUp() {
        // The server comes up first, then Ui.config waits up to 10 s for the app's layout
        // configuration fetched from it.
        AppRunner.server();
        ApiFactory.sService = null;
        Ui.config();
        // Storage and camera are granted up front, so a tap on a card image reaches the licence
        // check rather than a permission dialog; the second test denies camera later to reach that
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /** The identity screen as the certification centre opens it for this user. */
    private IdentityCertificationActivity open(String mobile) {
        AppRunner.register(mobile, "password1");
        return fromCentre();
    }

    private IdentityCertificationActivity fromCentre() {
        CertificationCenterActivity centre = AppRunner.start(CertificationCenterActivity.class, new Intent());
        ListView all = (ListView) centre.findViewById(R.id.lv_check_all);
        // The centre fills its list asynchronously: wait up to 10 s for an adapter, then let 1 s
        // of timed work run before tapping.
        AppRunner.idleUntil(() -> all.getAdapter() != null, 10000);
        Ui.settle(1000);
        // Row 0 of the centre list opens the identity screen; row 1 opens the personal-info form
        // in PersonalInfoCertificationTest.
        Ui.row(all, 0);
        // follow builds the activity the centre started; the centre is then finished, so only the
        // identity screen stays live.
        IdentityCertificationActivity id = (IdentityCertificationActivity) AppRunner.follow(centre);
        centre.finish();
        return id;
    }

    /** What a capture screen hands back (the stand-ins never open, the licence refuses). */
    private static Intent captured(String... kv) {
        Intent data = new Intent();
        // Takes arguments as name/value pairs and stores each value as bytes, e.g.
        // captured("idcardImg", "a") gives one extra idcardImg holding the bytes of "a"; an odd
        // count fails on the last name.
        for (int i = 0; i < kv.length; i += 2) data.putExtra(kv[i], kv[i + 1].getBytes());
        return data;
    }

    private static LivenessResultModel liveness(int code, String text, String image) {
        // Builds the model through its Parcelable CREATOR, writing an int, a string and a string
        // list in the order CREATOR reads them; a null image writes an empty list.
        Parcel p = Parcel.obtain();
        p.writeInt(code);
        p.writeString(text);
        p.writeStringList(image == null ? Collections.<String>emptyList() : Collections.singletonList(image));
        // Rewind so createFromParcel starts reading at the first int.
        p.setDataPosition(0);
        return LivenessResultModel.CREATOR.createFromParcel(p);
    }

    @Test
    public void capturedImagesGoForOcrAndIdentityIsSaved() {
        IdentityCertificationActivity id = open("13700000201");
        // Before OCR only next step is visible; save appears once the form opens.
        assertEquals(View.VISIBLE, id.findViewById(R.id.btn_next_step).getVisibility());
        assertEquals(View.GONE, id.findViewById(R.id.btn_save).getVisibility());

        // Request code 101 carries a card capture: side 0 with the card and portrait images, then
        // side 1 with only the card image.
        shadowOf(id).callOnActivityResult(101, Activity.RESULT_OK, captured("idcardImg", "card-face", "portraitImg", "head")
                .putExtra("side", 0));
        shadowOf(id).callOnActivityResult(101, Activity.RESULT_OK, captured("idcardImg", "card-emblem").putExtra("side", 1));
        Ui.click(id, R.id.btn_next_step);
        // OCR done: the form opens and liveness is asked for at once, which the licence refuses
        Ui.toast("授权失败，请重试");
        assertEquals(View.VISIBLE, id.findViewById(R.id.btn_save).getVisibility());
        // Uploaded images are stored as paths under files/; this face object is queried again
        // after the save for idcard_no and face_best.
        JsonObject face = AppRunner.server().backend().user("13700000201").face;
        assertTrue(face.get("idcard_face").getAsString().startsWith("files/"));
        assertTrue(face.get("face_photo").getAsString().startsWith("files/"));

        // ImageSaver writes the bytes under the key imageBestData, and the path it returns is what
        // the liveness result carries as its best image.
        String best = ImageSaver.saveImage(id, "best".getBytes(), "imageBestData");
        // Request code 100 carries the liveness result; here it has the success code, unlike the
        // timeout in the next test.
        shadowOf(id).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("result", liveness(R.string.verify_success, "验证成功", best)));
        Ui.type(id, R.id.et_user_name, "张三");
        Ui.type(id, R.id.et_id_card, "110105199003071239");
        // Save needs a name, a well-formed card number and the liveness photo; the next test shows
        // a number ending 1230 refused where 1239 passes.
        Ui.click(id, R.id.btn_save);
        Ui.toast("数据提交成功");
        assertTrue(id.isFinishing());
        // faceStatus becomes Y only after a full save; the next test shows it stays N when the
        // server refuses.
        assertEquals("Y", AppRunner.server().backend().user("13700000201").faceStatus);
        assertEquals("110105199003071239", face.get("idcard_no").getAsString());
        assertTrue(face.get("face_best").getAsString().startsWith("files/"));

        // opened again (the centre's userFace extra, from user/user/credit): the stored identity, read only
        CUserFaceModel stored = ((UserVCreditResultModel) ApiFactory.getService().getUserCredit().toBlocking().single()
                .getData().getList()).getUservcredit().getUserface();
        // Started directly with the userFace extra: with a stored identity the name is filled, the
        // card number is locked and save is hidden.
        IdentityCertificationActivity again = AppRunner.start(IdentityCertificationActivity.class,
                new Intent().putExtra("userFace", stored));
        assertEquals("张三", Ui.text(again, R.id.et_user_name));
        assertFalse(again.findViewById(R.id.et_id_card).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.btn_save).getVisibility());
    }

    @Test
    public void licenceRefusesEveryCaptureAndChecksShowTheirMessages() {
        IdentityCertificationActivity id = open("13700000202");

        // A tap on a card image first runs the online licence check behind a progress dialog; on
        // refusal the dialog closes, a toast shows and no capture screen starts, so Ui.next
        // returns null.
        Ui.click(id, R.id.iv_id_card1);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("联网授权中...", shadowOf(progress).getMessage().toString());
        Ui.toast("授权失败，请重试");
        assertFalse(progress.isShowing());
        assertNull(Ui.next(id));

        // Next step checks the portrait side first, then the emblem side; a capture with no side
        // extra counts as the portrait side.
        Ui.click(id, R.id.btn_next_step);
        Ui.toast("请上传身份证人像面");
        shadowOf(id).callOnActivityResult(101, Activity.RESULT_OK, captured("idcardImg", "a", "portraitImg", "b"));
        Ui.click(id, R.id.btn_next_step);
        Ui.toast("请上传身份证国徽面");
        shadowOf(id).callOnActivityResult(101, Activity.RESULT_OK, captured("idcardImg", "c").putExtra("side", 1));
        Ui.click(id, R.id.btn_next_step);
        // With both sides present, OCR runs and liveness is requested, which the licence refuses
        // again.
        Ui.toast("授权失败，请重试");

        // Save checks the name, then whether a card number is present, then its format, and stops
        // at the first failure.
        Ui.click(id, R.id.btn_save);
        Ui.toast("您的姓名不能为空");
        Ui.type(id, R.id.et_user_name, "李四");
        Ui.click(id, R.id.btn_save);
        Ui.toast("身份证号不能为空");
        Ui.type(id, R.id.et_id_card, "110105199003071230");
        Ui.click(id, R.id.btn_save);
        Ui.toast("身份证号格式不对");
        // without a liveness photo the server refuses the identity
        Ui.type(id, R.id.et_id_card, "110105199003071239");
        Ui.click(id, R.id.btn_save);
        Ui.toast("请先上传图片");
        assertEquals("N", AppRunner.server().backend().user("13700000202").faceStatus);

        // a failed liveness result shows its own screen
        shadowOf(id).callOnActivityResult(100, Activity.RESULT_OK,
                new Intent().putExtra("result", liveness(R.string.liveness_detection_failed_timeout, "检测超时", null)));
        // A failed liveness code opens ResultActivity showing the result's text; result_next
        // closes it.
        ResultActivity result = (ResultActivity) AppRunner.follow(id);
        assertTrue(AppRunner.texts(result.getWindow().getDecorView()).contains("检测超时"));
        Ui.click(result, R.id.result_next);
        assertTrue(result.isFinishing());

        // camera refused: the reminder, and settings asks again on return
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // With camera denied, the tap shows the permission reminder, and its positive button
        // starts the settings screen.
        Ui.click(id, R.id.iv_id_card2);
        assertEquals("相机权限缺失此功能无法正常使用。\n请前往\"设置\"-\"权限管理\"-打开相机权限。", Ui.message());
        Ui.button(AlertDialog.BUTTON_POSITIVE);
        Intent settings = Ui.next(id);
        // Coming back from settings with RESULT_CANCELED while camera is still denied shows the
        // reminder again.
        shadowOf(id).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(Ui.dialog().isShowing());
    }
}
