/*
 * Runs the identity certification screen: the user scans both sides of an ID card and passes a
 * face liveness check, and the screen submits those images with the entered name and ID number
 * through its presenter. An optional "userFace" record in the launch intent supplies status flags
 * that decide which sections and buttons show and which text fields can be edited. Tapping an
 * image asks for camera permission. A worker thread then fetches a network license and posts a
 * Message to handler, which starts the scanner or liveness screen. Their results return through
 * onActivityResult, which stores the image names in certificationCollection for later submission.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.LivenessResultModel;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.CUserFaceModel;
import com.melletec.app.model.FaceOcrModel;
import com.melletec.app.model.IdentityCertificationCollection;
import com.melletec.app.model.api.ApiFaceOcrModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.IdentityCertificationPresenter;
import com.melletec.app.mvp.view.FaceOcrView;
import com.melletec.app.net.RetrofitClient;
import com.melletec.app.ui.activity.certificationCenter.liveness.ResultActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.ImageSaver;
import com.melletec.app.utils.PhoneUtils;
import com.melletec.app.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements FaceOcrView so the presenter can report progress, OCR output and submission outcomes
 * back to this screen.
 */
public class IdentityCertificationActivity extends MvpActivity implements FaceOcrView {

    private static final String TAG = "IdentityCertificationActivity";
    /**
     * Request codes tell results apart in onActivityResult; both ID-card sides share
     * REQUEST_ID_CARD_SCAN and are distinguished by the "side" extra the scanner returns.
     */
    private static final int REQUEST_LIVENESS = 100;
    private static final int REQUEST_ID_CARD_SCAN = 101;
    /**
     * Used when opening the app settings screen; any return carrying this code, whatever its
     * result code, re-requests the camera permission.
     */
    public static final int REQUEST_CAMERA_SETTINGS = 103;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.iv_id_card1)
    ImageView ivIdCard1;
    @BindView(R.id.iv_id_card_face)
    ImageView ivIdCardFace;
    @BindView(R.id.iv_id_card2)
    ImageView ivIdCard2;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.ll_username)
    LinearLayout llUsername;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.ll_id_card_number)
    LinearLayout llIdCardNumber;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.username_line)
    View usernameLine;
    @BindView(R.id.id_card_face)
    View idCardFace;
    @BindView(R.id.ll_id_card_face)
    LinearLayout llIdCardFace;
    @BindView(R.id.ll_face)
    LinearLayout llFace;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.id_card_line)
    View idCardLine;
    @BindView(R.id.ll_id_card1)
    LinearLayout llIdCard1;

    /**
     * Holds the names of locally captured images and the liveness delta; it is written to and read
     * from the instance state so captures survive activity recreation.
     */
    private IdentityCertificationCollection certificationCollection = new IdentityCertificationCollection();
    /**
     * Parcelable record read from the "userFace" extra; null when the extra is absent, in which
     * case loadFaceData leaves every field below at its initial value.
     */
    private CUserFaceModel userFace;
    /**
     * Compared against "Y" and "N" together with verifyStatus to choose the layout and to decide
     * whether the face image can be tapped.
     */
    private String isPass;
    /**
     * Starts as the record's face id and is replaced by the id from the OCR result; it is passed
     * to submitCertification on save.
     */
    private String faceId;
    /**
     * Takes the values "Y", "N" or "D"; showOcrResult sets it to "D" after a successful OCR.
     */
    private String verifyStatus;
    /**
     * Assigned only inside the userFace branch of loadFaceData and sent with every license
     * request.
     */
    private String deviceUuid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_certification);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // The collection is restored before restoreSavedImages reads its files, and loadFaceData
        // runs last, so any server image it requests for the same view is queued after the local
        // one.
        certificationCollection.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            restoreSavedImages();
        loadFaceData();

    }

    @NonNull
    @Override
    public IdentityCertificationPresenter createPresenter() {
        return new IdentityCertificationPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        certificationCollection.onSaveInstanceState(outState);
    }

    /**
     * Sets the tip text from the layout config, then, when a userFace record exists, locks both
     * text fields and picks one of six layouts from the flags. The branch order matters: isPass
     * "N", verifyStatus "N" and an empty face_id reach the next-step layout at the second branch,
     * even though the fourth branch would also match because verifyStatus is "N".
     */
    private void loadFaceData() {
        AppLayoutModel layoutModel = AppConfigManager.loadLayout(IdentityCertificationActivity.this);
        tvTips.setText(layoutModel.getFace_desc());
        Intent intent = getIntent();
        userFace = intent.getParcelableExtra("userFace");
        if (userFace != null) {
            isPass = userFace.getIs_pass();
            verifyStatus = userFace.getVerify_status();
            // Both fields start locked; further down, each is unlocked only when the record's
            // value for it is empty, so a name or number that is already filled in stays
            // read-only.
            etUserName.setEnabled(false);
            etUserName.setClickable(false);
            etUserName.setFocusable(false);
            etUserName.setFocusableInTouchMode(false);
            etIdCard.setEnabled(false);
            etIdCard.setClickable(false);
            etIdCard.setFocusable(false);
            etIdCard.setFocusableInTouchMode(false);
            // Fully verified: no buttons and no tips, so the screen only displays the stored data.
            if (TextUtils.equals(isPass, "Y") && TextUtils.equals(verifyStatus, "Y")) {
                btnNextStep.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            } else if (TextUtils.equals(verifyStatus, "N") && TextUtils.equals(isPass, "N") && TextUtils.isEmpty(userFace.getFace_id())) {
                btnNextStep.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                llUsername.setVisibility(View.GONE);
                usernameLine.setVisibility(View.GONE);
                llIdCardNumber.setVisibility(View.GONE);
                idCardFace.setVisibility(View.GONE);
                llIdCardFace.setVisibility(View.GONE);
                llFace.setVisibility(View.GONE);
                idCardLine.setVisibility(View.GONE);
            } else if (TextUtils.equals(verifyStatus, "D")) {
                btnNextStep.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                tvTips.setVisibility(View.GONE);
            } else if (TextUtils.equals(verifyStatus, "N") || (TextUtils.equals(isPass, "N") && !TextUtils.isEmpty(userFace.getFace_id()))) {
                btnNextStep.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(userFace.getFace_id())) {
                btnNextStep.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            } else {
                btnNextStep.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                llUsername.setVisibility(View.GONE);
                usernameLine.setVisibility(View.GONE);
                llIdCardNumber.setVisibility(View.GONE);
                idCardFace.setVisibility(View.GONE);
                llIdCardFace.setVisibility(View.GONE);
                llFace.setVisibility(View.GONE);
                idCardLine.setVisibility(View.GONE);
            }
            if (userFace != null) {
                // Image paths in the record are relative, so each is prefixed with
                // RetrofitClient.getBaseUrl() before Picasso loads it.
                faceId = userFace.getFace_id();
                String user = userFace.getIdcard_name();
                String idcard = userFace.getIdcard_no();
                if (TextUtils.isEmpty(user)) {
                    etUserName.setEnabled(true);
                    etUserName.setClickable(true);
                    etUserName.setFocusable(true);
                    etUserName.setFocusableInTouchMode(true);
                }
                if (TextUtils.isEmpty(idcard)) {
                    etIdCard.setEnabled(true);
                    etIdCard.setClickable(true);
                    etIdCard.setFocusable(true);
                    etIdCard.setFocusableInTouchMode(true);
                }
                etUserName.setText(user);
                etIdCard.setText(idcard);
                if (!TextUtils.isEmpty(userFace.getFace_best()))
                    setFaceImage(RetrofitClient.getBaseUrl() + userFace.getFace_best());
                if (!TextUtils.isEmpty(userFace.getFace_photo()))
                    setIdCardPhotoImage(RetrofitClient.getBaseUrl() + userFace.getFace_photo());
                // When both flags are "Y", the two card views show bundled placeholder drawables
                // instead of the server images; the face and portrait images still load from the
                // server.
                if (!TextUtils.isEmpty(userFace.getIdcard_face())) {
                    if (TextUtils.equals(isPass, "Y") && TextUtils.equals(verifyStatus, "Y")) {
                        ivIdCard1.setImageResource(R.drawable.ic_idcar_face);
                    } else {
                        setIdCardFaceImage(RetrofitClient.getBaseUrl() + userFace.getIdcard_face());
                    }
                }
                if (!TextUtils.isEmpty(userFace.getIdcard_icon())) {
                    if (TextUtils.equals(isPass, "Y") && TextUtils.equals(verifyStatus, "Y")) {
                        ivIdCard2.setImageResource(R.drawable.ic_idcar_icon);
                    } else {
                        setIdCardIconImage(RetrofitClient.getBaseUrl() + userFace.getIdcard_icon());
                    }
                }
            }
            deviceUuid = ConUtil.getUUIDString(IdentityCertificationActivity.this);
        }

    }

    /**
     * The File overloads do nothing when given null and leave the view's current image in place;
     * the String overloads have no such check. Face and portrait views use a 250x250 square crop,
     * and the card-side views use a 400x240 crop.
     */
    private void setFaceImage(File image) {
        if (image != null) {
            Picasso.with(this).load(image).resize(250, 250).centerCrop().into(ivFace);
        }
    }

    private void setFaceImage(String url) {
        Picasso.with(this).load(url).resize(250, 250).centerCrop().into(ivFace);
    }

    private void setIdCardFaceImage(File image) {
        if (image != null) {
            Picasso.with(this).load(image).resize(400, 240).centerCrop().into(ivIdCard1);
        }
    }

    private void setIdCardFaceImage(String url) {
        Picasso.with(this).load(url).resize(400, 240).centerCrop().into(ivIdCard1);
    }

    private void setIdCardPhotoImage(File image) {
        if (image != null) {
            Picasso.with(this).load(image).resize(250, 250).centerCrop().into(ivIdCardFace);
        }
    }

    private void setIdCardPhotoImage(String url) {
        Picasso.with(this).load(url).resize(250, 250).centerCrop().into(ivIdCardFace);
    }

    private void setIdCardIconImage(File image) {
        if (image != null) {
            Picasso.with(this).load(image).resize(400, 240).centerCrop().into(ivIdCard2);
        }
    }

    private void setIdCardIconImage(String url) {
        Picasso.with(this).load(url).resize(400, 240).centerCrop().into(ivIdCard2);
    }

    /**
     * Puts each locally captured image back into its view after recreation, using the files named
     * in the restored collection.
     */
    private void restoreSavedImages() {
        setIdCardIconImage(certificationCollection.getIdCardIcon());
        setIdCardPhotoImage(certificationCollection.getIdCardFacePhoto());
        setIdCardFaceImage(certificationCollection.getIdCardFace());
        setFaceImage(certificationCollection.getBestFacePhoto());
    }

    /**
     * The face image opens liveness only when either flag is "N". The card images open the scanner
     * only when the record has no face_id; they read userFace directly, so a record is expected
     * here.
     */
    @OnClick({R.id.iv_face, R.id.iv_id_card1, R.id.iv_id_card2, R.id.btn_next_step, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_face:
                if (TextUtils.equals(verifyStatus, "N") || TextUtils.equals(isPass, "N")) {
                    requestCameraPermission(0);
                }
                break;
            case R.id.iv_id_card1:
                if (TextUtils.isEmpty(userFace.getFace_id())) {
                    requestCameraPermission(1);
                }
                break;
            case R.id.iv_id_card2:
                if (TextUtils.isEmpty(userFace.getFace_id())) {
                    requestCameraPermission(2);
                }
                break;
            case R.id.btn_next_step:
                // Without a face_id, the local captures go to OCR, with the card-front list first
                // and the back list second. For example, two front files (card and portrait) plus
                // one back file send three names.
                if (TextUtils.isEmpty(userFace.getFace_id())) {
                    List<String> faceImages = certificationCollection.getIdcardFaceImages();
                    if (faceImages.size() == 0) {
                        ToastUtils.show(this, "请上传身份证人像面");
                        return;
                    }
                    List<String> iconImages = certificationCollection.getIdcardIconImages();
                    if (iconImages.size() == 0) {
                        ToastUtils.show(this, "请上传身份证国徽面");
                        return;
                    }
                    List<String> ocrImages = new ArrayList<>();
                    ocrImages.addAll(faceImages);
                    ocrImages.addAll(iconImages);
                    ((IdentityCertificationPresenter) presenter).submitFaceOcrImages(ocrImages);
                } else {
                    // With a face_id, the request carries the server paths stored in the record;
                    // local captures are not used in this branch.
                    ApiFaceOcrModel faceOcrRequestModel = new ApiFaceOcrModel();
                    ApiFaceOcrModel.UserfaceBean userFaceBean = new ApiFaceOcrModel.UserfaceBean();
                    String face = userFace.getIdcard_face();
                    if (TextUtils.isEmpty(face)) {
                        ToastUtils.show(this, "请上传身份证人像面");
                        return;
                    }
                    userFaceBean.setIdcard_face(face);
                    String icon = userFace.getIdcard_icon();
                    if (TextUtils.isEmpty(icon)) {
                        ToastUtils.show(this, "请上传身份证国徽面");
                        return;
                    }
                    userFaceBean.setIdcard_icon(icon);
                    userFaceBean.setFace_photo(userFace.getFace_photo());
                    faceOcrRequestModel.setUserface(userFaceBean);
                    ((IdentityCertificationPresenter) presenter).submitFaceOcr(faceOcrRequestModel);
                }
                break;
            case R.id.btn_save:
                // Checks run in order: the name must be non-empty, then the number must be
                // non-empty, then PhoneUtils.isValidIdCard must accept it. The first failure shows
                // a toast and stops the save.
                String userName = etUserName.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.show(this, "您的姓名不能为空");
                    return;
                }
                String idCard = etIdCard.getText().toString();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(this, "身份证号不能为空");
                    return;
                }
                if (!PhoneUtils.isValidIdCard(idCard)) {
                    ToastUtils.show(this, "身份证号格式不对");
                    return;
                }
                List<String> livenessImages = certificationCollection.getLivenessImages();
                List<String> faceImages = certificationCollection.getIdcardFaceImages();
                List<String> iconImages = certificationCollection.getIdcardIconImages();
                // Images are concatenated in a fixed order: liveness images, then card-front, then
                // card-back. They are submitted with the liveness delta and the current faceId.
                List<String> imagesAll = new ArrayList<>();
                imagesAll.addAll(livenessImages);
                imagesAll.addAll(faceImages);
                imagesAll.addAll(iconImages);
                ((IdentityCertificationPresenter) presenter).submitCertification(userName, idCard, imagesAll, certificationCollection.getDelta(), userFace, faceId);
                break;

        }

    }

    /**
     * Passes -1, which matches none of the cases in requestCameraPermission, so a grant starts
     * nothing and only a denial shows the dialog again.
     */
    private void retryCameraPermission() {
        requestCameraPermission(-1);
    }

    /**
     * requestType 0 leads to liveness, 1 to the card front and 2 to the card back; the type
     * travels as Message.arg1 to handler, which picks the screen to start.
     */
    private void requestCameraPermission(final int requestType) {
        new RxPermissions(this).request("android.permission.CAMERA").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    if (requestType == 0) {
                        authorizeLiveness(requestType);
                    } else if (requestType == 1 || requestType == 2) {
                        authorizeIdCardQuality(requestType);
                    }
                } else {
                    showCameraPermissionDenied();
                }

            }
        });
    }

    /**
     * The settings button uses REQUEST_CAMERA_SETTINGS, so coming back re-requests permission.
     */
    private void showCameraPermissionDenied() {
        // The exit button is bound to a no-op, so it only closes the dialog and leaves the
        // activity open.
        new AlertDialog.Builder(this).setTitle("提醒")
                .setMessage("相机权限缺失此功能无法正常使用。\n请前往\"设置\"-\"权限管理\"-打开相机权限。")
                .setPositiveButton("设置", this::openPermissionSettings)
                .setNegativeButton("退出", IdentityCertificationActivity::onDialogIgnored).show();
    }

    /**
     * The dialog cannot be cancelled by tapping outside it or pressing back, so the user must
     * either retry the permission or close the activity.
     */
    private void showCameraPermissionDialog(String message) {
        new AlertDialog.Builder(this).setPositiveButton(R.string.btn_define, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                retryCameraPermission();
            }
        }).setNegativeButton(R.string.btn_cancel, this::finishOnCancel).setCancelable(false).setTitle(R.string.dialog_permission_title).setMessage(message).show();
    }

    /**
     * Like the dialog above, it cannot be cancelled; the positive button opens app settings so
     * onActivityResult can re-request permission on return.
     */
    private void showSettingsPermissionDialog(String message) {
        new AlertDialog.Builder(this).setPositiveButton(R.string.btn_setting, this::openCameraSettingsForResult).setNegativeButton(R.string.btn_cancel, this::closeOnDismiss).setCancelable(false).setTitle(R.string.dialog_permission_title).setMessage(message).show();
    }

    /**
     * Opens app settings with REQUEST_CAMERA_SETTINGS, so the return lands in the settings branch
     * of onActivityResult.
     */
    final void openPermissionSettings(DialogInterface dialog, int which) {
        DeviceUtils.openAppSettings(this, REQUEST_CAMERA_SETTINGS);
    }

    /**
     * Finishes the activity when the dialog's cancel button is pressed.
     */
    void closeOnDismiss(DialogInterface dialog, int which) {
        finish();
    }

    final void finishOnCancel(DialogInterface dialog, int which) {
        finish();
    }

    final void openCameraSettingsForResult(DialogInterface dialog, int which) {
        DeviceUtils.openAppSettings(this, REQUEST_CAMERA_SETTINGS);
    }

    /**
     * Static no-op listener; AlertDialog dismisses itself on a button press, so nothing else is
     * needed.
     */
    static void onDialogIgnored(DialogInterface dialog, int which) {
    }

    /**
     * Shows a progress dialog, then fetches the liveness license on a new thread, because the
     * fetch goes over the network. arg1 carries the request type; arg2 is 1 when
     * checkCachedLicense returns a positive value and 2 otherwise. The result goes to handler
     * because the UI work that follows must run on the main thread.
     */
    private void authorizeLiveness(final int requestType) {
        getProgressDialog().setMessage("联网授权中");
        getProgressDialog().show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(IdentityCertificationActivity.this);
                final LivenessLicenseManager licenseManager = new LivenessLicenseManager(IdentityCertificationActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(deviceUuid);
                Message message = new Message();
                message.arg1 = requestType;
                if (licenseManager.checkCachedLicense() > 0) {
                    message.arg2 = 1;
                } else {
                    message.arg2 = 2;
                }
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Same flow as authorizeLiveness, but it registers the ID-card quality license manager; both
     * card sides use this license.
     */
    private void authorizeIdCardQuality(final int requestType) {
        getProgressDialog().setMessage("联网授权中...");
        getProgressDialog().show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(IdentityCertificationActivity.this);
                final IDCardQualityLicenseManager licenseManager = new IDCardQualityLicenseManager(IdentityCertificationActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.takeLicenseFromNetwork(deviceUuid);
                Message message = new Message();
                message.arg1 = requestType;
                if (licenseManager.checkCachedLicense() > 0) {
                    message.arg2 = 1;
                } else {
                    message.arg2 = 2;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created during field initialization on the main thread, so its messages are handled there.
     * In both cases it dismisses the progress dialog that the authorize method showed.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg2) {
                case 1:
                    //有合法授权
                    getProgressDialog().dismiss();
                    if (msg.arg1 == 0) {//liveness
                        Intent intentLicense = new Intent(IdentityCertificationActivity.this, LivenessActivity.class);
                        startActivityForResult(intentLicense, REQUEST_LIVENESS);
                    } else if (msg.arg1 == 1) {//idCardScanFront
                        Intent intentScanFront = new Intent(IdentityCertificationActivity.this, IDCardScanActivity.class);
                        // The scanner takes "side" 0 for the portrait face and 1 for the emblem
                        // back, and returns that same key, which onActivityResult reads to decide
                        // where to store the images.
                        intentScanFront.putExtra("side", 0);
                        intentScanFront.putExtra("isvertical", false);
                        startActivityForResult(intentScanFront, REQUEST_ID_CARD_SCAN);
                    } else if (msg.arg1 == 2) {//idCardScanBack
                        Intent intentScanBank = new Intent(IdentityCertificationActivity.this, IDCardScanActivity.class);
                        intentScanBank.putExtra("side", 1);
                        intentScanBank.putExtra("isvertical", false);
                        startActivityForResult(intentScanBank, REQUEST_ID_CARD_SCAN);
                    }
                    break;
                case 2:
                    //无授权或授权过期
                    getProgressDialog().dismiss();
                    Toast.makeText(IdentityCertificationActivity.this, "授权失败，请重试", Toast.LENGTH_SHORT).show();
                    break;

            }

        }
    };


    /**
     * Only RESULT_OK is handled for liveness and scans, so a cancelled capture changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIVENESS && resultCode == RESULT_OK) {
            if (data != null) {
                LivenessResultModel model = data.getParcelableExtra("result");
                // The model's result code is compared with a string resource id; any other code
                // opens ResultActivity to show the failure. A success with an empty image list is
                // ignored.
                if (model.getResultcode() == R.string.verify_success) {
                    List<String> imageNames = model.getImgs();
                    if (imageNames.size() != 0) {
                        certificationCollection.saveLivenessImages(imageNames);
                        setFaceImage(certificationCollection.getBestFacePhoto());
                    }
                } else {
                    ResultActivity.start(this, model);
                }
            }
        } else if (requestCode == REQUEST_ID_CARD_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // A missing "side" extra defaults to 0 and is treated as the front.
                int side = data.getIntExtra("side", 0);
                byte[] cardImage = data.getByteArrayExtra("idcardImg");
                if (side == 0) {
                    String fileName = ImageSaver.saveImage(IdentityCertificationActivity.this, cardImage, "imageIdCardFace");
                    byte[] head = data.getByteArrayExtra("portraitImg");
                    String photoFileName = ImageSaver.saveImage(IdentityCertificationActivity.this, head, "imageIdCardFacePhoto");
                    // The front stores two names in a fixed order, the card image first and the
                    // portrait second; the back stores only the card image.
                    List<String> images = new ArrayList<>();
                    images.add(fileName);
                    images.add(photoFileName);
                    certificationCollection.saveIdCardFaceImages(images);
                    setIdCardFaceImage(certificationCollection.getIdCardFace());
                    setIdCardPhotoImage(certificationCollection.getIdCardFacePhoto());
                } else {
                    String fileName = ImageSaver.saveImage(IdentityCertificationActivity.this, cardImage, "imageIdCardIcon");
                    List<String> images = new ArrayList<>();
                    images.add(fileName);
                    certificationCollection.saveIdCardIconImages(images);
                    setIdCardIconImage(certificationCollection.getIdCardIcon());
                }
            }
        } else if (requestCode == REQUEST_CAMERA_SETTINGS) {
            retryCameraPermission();
        }
    }

    /**
     * Reuses the shared progress dialog to show the presenter's status text.
     */
    @Override
    public void showMessage(String msg) {
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void showLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void hideLoading() {
        ToastUtils.show(this, "数据提交成功");
        finish();
    }

    @Override
    public void showError(boolean useMessage, String error) {
        if (useMessage) {
            ToastUtils.show(this, error);
        } else {
            ToastUtils.show(this, "数据提交失败");
        }
    }

    @Override
    public void showOcrResult(FaceOcrModel faceOcrModel) {
        requestCameraPermission(0);
        btnNextStep.setVisibility(View.GONE);
        btnSave.setVisibility(View.VISIBLE);
        llUsername.setVisibility(View.VISIBLE);
        usernameLine.setVisibility(View.VISIBLE);
        llIdCardNumber.setVisibility(View.VISIBLE);
        idCardFace.setVisibility(View.VISIBLE);
        llIdCardFace.setVisibility(View.VISIBLE);
        llFace.setVisibility(View.VISIBLE);
        idCardLine.setVisibility(View.VISIBLE);
        llIdCard.setVisibility(View.VISIBLE);
        llIdCard1.setVisibility(View.VISIBLE);
        verifyStatus = "D";
        if (faceOcrModel != null) {
            faceId = faceOcrModel.getFace_id();
            String user = faceOcrModel.getIdcard_name();
            String idcard = faceOcrModel.getIdcard_no();
            if (TextUtils.isEmpty(user)) {
                etUserName.setEnabled(true);
                etUserName.setClickable(true);
                etUserName.setFocusable(true);
                etUserName.setFocusableInTouchMode(true);
            }
            if (TextUtils.isEmpty(idcard)) {
                etIdCard.setEnabled(true);
                etIdCard.setClickable(true);
                etIdCard.setFocusable(true);
                etIdCard.setFocusableInTouchMode(true);
            }
            etUserName.setText(user);
            etIdCard.setText(idcard);
        }
    }

    @Override
    public void showVerifyResult(boolean useMessage, String error) {
        if (useMessage) {
            ToastUtils.show(this, error);
        } else {
            ToastUtils.show(this, "数据提交失败");
        }
    }
}
