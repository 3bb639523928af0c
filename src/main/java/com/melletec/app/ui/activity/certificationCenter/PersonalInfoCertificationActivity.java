/*
 * Collects a user's residence, two emergency contacts and employment details in one form. It
 * pre-fills the form from the "userinfo" and "userwork" intent extras and sends it through
 * PersonalInfoCertificationPresenter, either as a new submission or as an edit. Choice fields open
 * OptionsPickerView lists from AppConfigManager and hold display labels, which are mapped back to
 * codes only at save time. Contact phones come from the system contact picker once READ_CONTACTS
 * is granted, and addresses can be filled by a location client once ACCESS_COARSE_LOCATION is
 * granted; a denial leads to a retry or settings dialog, and cancelling either dialog closes the
 * screen. The province/city/district lists are parsed from province.json on a worker thread
 * started through the main-thread handler, and the region picker stays closed until the handler
 * marks that load done.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.CUserInfoModel;
import com.melletec.app.model.CUserWorkModel;
import com.melletec.app.model.JsonBean;
import com.melletec.app.model.PersonalInfoCertificationModel;
import com.melletec.app.model.api.ApiPersonalInfoCertificationModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.PersonalInfoCertificationPresenter;
import com.melletec.app.mvp.view.FormView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.CoordinateTransform;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.Logger;
import com.melletec.app.utils.PhoneUtils;
import com.melletec.app.utils.ToastUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import org.json.JSONArray;

public class PersonalInfoCertificationActivity extends MvpActivity implements FormView {
    /**
     * Handler message codes: the first starts the one-time city-data thread, the second marks the
     * lists ready for the region picker, and the third is sent on a parse error and handled as a
     * no-op.
     */
    private static final int MSG_START_CITY_LOAD = 1;

    private static final int MSG_CITY_LOADED = 2;

    private static final int MSG_CITY_PARSE_FAILED = 3;

    private static final String LOG_TAG = "PersonalInfoCertificationActivity";

    /**
     * Request codes for the contact picker. onActivityResult uses them to pick which contact's
     * name and phone views get the result, so they must differ from each other and from the
     * permission codes below.
     */
    public static final int PICK_CONTACT_REQUEST_1 = 100;
    public static final int PICK_CONTACT_REQUEST_2 = 101;

    /**
     * Passed as the request code when opening app settings, so returning from settings lands in
     * onActivityResult and asks for the matching permission again; also tells showPermissionDialog
     * which request to repeat.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 103;
    public static final int CONTACT_PERMISSION_REQUEST = 102;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    //现居住地
    @BindView(R.id.tv_place)
    TextView tvPlace;
    @BindView(R.id.ll_place)
    LinearLayout llPlace;

    //详细地址
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;

    //居住方式
    @BindView(R.id.rl_place_type)
    RelativeLayout rlPlaceType;
    @BindView(R.id.tv_place_type_select)
    TextView tvPlaceTypeSelect;
    //居住年限
    @BindView(R.id.rl_place_time)
    RelativeLayout rlPlaceTime;
    @BindView(R.id.tv_place_time_select)
    TextView tvPlaceTimeSelect;

    //婚育状况

    @BindView(R.id.rl_marital_status)
    RelativeLayout rlMaritalStatus;
    @BindView(R.id.tv_marital_status_select)
    TextView tvMaritalStatusSelect;

    //户口类型
    @BindView(R.id.rl_account_type)
    RelativeLayout rlAccountType;
    @BindView(R.id.tv_account_type_select)
    TextView tvAccountTypeSelect;

    //联系人1姓名
    @BindView(R.id.et_user_name)
    EditText etUserName;

    //关系
    @BindView(R.id.rl_relationship)
    RelativeLayout rlRelationship;
    @BindView(R.id.tv_relationship_select)
    TextView tvRelationshipSelect;

    //对应的电话
    @BindView(R.id.rl_phone_number)
    RelativeLayout rlPhoneNumber;
    @BindView(R.id.tv_phone_number_select)
    TextView tvPhoneNumberSelect;
    @BindView(R.id.et_phone_number_select)
    EditText etPhoneNumberSelect;

    //联系人2姓名
    @BindView(R.id.et_user_name1)
    EditText etUserName1;

    //关系
    @BindView(R.id.rl_relationship1)
    RelativeLayout rlRelationship1;
    @BindView(R.id.tv_relationship_select1)
    TextView tvRelationshipSelect1;

    //对应的电话
    @BindView(R.id.rl_phone_number1)
    RelativeLayout rlPhoneNumber1;
    @BindView(R.id.tv_phone_number_select1)
    TextView tvPhoneNumberSelect1;
    @BindView(R.id.et_phone_number_select1)
    EditText etPhoneNumberSelect1;

    //工作
    @BindView(R.id.et_industry_select)
    TextView etIndustrySelect;
    @BindView(R.id.rl_user_work_industry)
    RelativeLayout rlUserWorkIndustry;
    @BindView(R.id.iv_industry)
    ImageView ivIndustry;

    //下拉框
    @BindView(R.id.et_position_select)
    TextView etPositionSelect;

    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.rl_user_work_position)
    RelativeLayout rlUserWorkPosition;

    //下拉框
    @BindView(R.id.iv_month_wages)
    ImageView ivMonthWages;
    @BindView(R.id.rl_user_work_month_wages)
    RelativeLayout rlUserWorkMonthWages;
    @BindView(R.id.et_month_wages_select)
    TextView etMonthWagesSelect;

    //单位名称
    @BindView(R.id.et_company_name)
    EditText etCompanyName;

    //单位所在地
    @BindView(R.id.ll_company_address)
    LinearLayout llCompanyAddress;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;

    //详细地址
    @BindView(R.id.et_address_detail1)
    EditText etAddressDetail1;

    //电话
    @BindView(R.id.et_mobile)
    EditText etMobile;

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.tv_location)
    TextView tvLocation;

    @BindView(R.id.ll_credit_card)
    LinearLayout llCreditCard;

    /**
     * Existing records read from the intent extras, null when none was passed; userInfo's info_id
     * decides at save time between a new submission and an edit.
     */
    private CUserInfoModel userInfo;
    private CUserWorkModel userWork;
    /**
     * Only a personal-address location fix writes these; if no fix happened they are sent as
     * "0.0,0.0" in address_xy.
     */
    private double latitude = 0.0;//由定位结果换算得到的坐标
    private double longitude = 0.0;

    /**
     * Hint texts from the layout configuration. They are shown as field hints and also read at
     * save time, where a hint containing 选填 makes the matching field optional.
     */
    private AppLayoutModel.HolderBean.UserinfoBean holderUserInfo;

    private AppLayoutModel.HolderBean.UserworkBean holderUserWork;
    /**
     * Option lists for the three work pickers, loaded once in loadUserData; the selection
     * callbacks index into these same fields, so they must stay the lists passed to setPicker.
     */
    private ArrayList<String> monthWagesOptions;
    private ArrayList<String> positionOptions;
    private ArrayList<String> industryOptions;

    /**
     * One listener instance is shared by every client; startLocating replaces the client, and
     * onDestroy unregisters and stops the last one.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new LocationListener();
    /**
     * Which address the current location request fills; it is read again when a fix arrives and
     * when a retry dialog or a return from settings repeats the request.
     */
    boolean isCompanyAddress =false;  //是否定位单位地址
    /**
     * Remembered so the retry dialog and the return from settings ask again for the same contact
     * slot that was tapped.
     */
    private int contactRequestCode = PICK_CONTACT_REQUEST_1; //正在选择的联系人

    /**
     * Three parallel lists filled by loadCityData: provinceList[i] is a province, cityList[i][c]
     * its city names, and districtList[i][c][d] that city's districts, so one index triple from
     * the picker addresses all three.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();//存放解析出来的省
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();//存放解析出来的市
    private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<>();//存放解析出来的区

    /**
     * Created while the activity is constructed, so its messages run on the main thread; the
     * thread reference and the ready flag are only changed here, one message at a time.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_START_CITY_LOAD:
                    // loadUserData sends the start message twice; this check turns the second one
                    // into a no-op, so only one parsing thread is started.
                    if (cityLoadThread == null) {
                        cityLoadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        cityLoadThread.start();
                    }
                    break;
                case MSG_CITY_LOADED:
                    // Set only after loadCityData has filled all three lists; showCityPicker
                    // refuses to open until then.
                    cityDataLoaded = true;
                    break;
                // After a parse failure the loaded message still follows, because parseJsonBeans
                // returns its partial list and loadCityData carries on with it.
                case MSG_CITY_PARSE_FAILED:
                    break;

                default:
                    break;
            }
        }
    };

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // newPresenter returns PersonalInfoCertificationPresenter, the type the save branch casts
        // this.presenter to.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before
        // loadUserData, which writes to the bound views.
        this.setContentView(R.layout.activity_personal_info_certification);
        ButterKnife.bind(this);

        setupToolbar(toolbar,true);
        loadUserData();
    }

    private void loadUserData(){
        // Starts region-data parsing before the form is filled, so that work runs on the worker
        // thread while the rest of this method executes.
        handler.sendEmptyMessage(MSG_START_CITY_LOAD);
        // Null when the caller passed no record; every personal field then stays empty and only
        // the address hint is set.
        userInfo = getIntent().getParcelableExtra("userinfo");
        //工作
        monthWagesOptions = AppConfigManager.loadWorkMonthWages(this);
        positionOptions = AppConfigManager.loadWorkPosition(this);
        industryOptions = AppConfigManager.loadWorkIndustry(this);


        // Both contact phones start in picker mode, with the read-only TextView visible and the
        // EditText hidden; the save step checks this with isShown.
        setPhoneNumberMode(true);
        setSecondPhoneNumberMode(true);

        // The personal address hint is set even when no record exists, so an empty field still
        // shows the configured text.
        holderUserInfo = AppConfigManager.loadLayout(this).getHolder().getUserinfo();
        etAddressDetail.setHint(holderUserInfo.getAddress());
        if(userInfo != null) {
            //个人信息
            tvPlace.setText(userInfo.getArea());
            etAddressDetail.setText(userInfo.getAddress());
            // Stored codes are turned into display labels here; the save step reverses this with
            // the matching get*Code call, so each label has to map back to its code.
            tvPlaceTimeSelect.setText(AppConfigManager.getStayMonthsLabel(this,userInfo.getStay_months()));
            tvMaritalStatusSelect.setText(AppConfigManager.getIsMarryLabel(this,userInfo.getIs_marry()));
            tvAccountTypeSelect.setText(AppConfigManager.getAccountTypeLabel(this,userInfo.getAccount_type()));
            tvPlaceTypeSelect.setText(AppConfigManager.getHomeTypeLabel(this,userInfo.getHome_type()));
            etUserName.setText(userInfo.getLinkman1());
            tvRelationshipSelect.setText(AppConfigManager.getLinkman1TypeLabel(this,userInfo.getLinkman1_type()));
            tvPhoneNumberSelect.setText(userInfo.getLinkman1_mobile());
            etUserName1.setText(userInfo.getLinkman2());
            tvRelationshipSelect1.setText(AppConfigManager.getLinkman2TypeLabel(this,userInfo.getLinkman2_type()));
            tvPhoneNumberSelect1.setText(userInfo.getLinkman2_mobile());

        }

        //工作
        handler.sendEmptyMessage(MSG_START_CITY_LOAD);
        // Same pattern for work data: a null record leaves the work fields empty, with only the
        // address and phone hints set.
        userWork = getIntent().getParcelableExtra("userwork");

        holderUserWork = AppConfigManager.loadLayout(this).getHolder().getUserwork();
        etAddressDetail1.setHint(holderUserWork.getAddress());
        etMobile.setHint(holderUserWork.getPhone());

        if(userWork != null){
            // Work fields hold plain text: industry, position and wages are shown and later sent
            // as the label itself, with no code conversion.
            etIndustrySelect.setText(userWork.getIndustry());
            etPositionSelect.setText(userWork.getPosition());
            etMonthWagesSelect.setText(userWork.getMonth_wages());
            etCompanyName.setText(userWork.getCompany());
            tvCompanyAddress.setText(userWork.getArea());
            etAddressDetail1.setText(userWork.getAddress());
            etMobile.setText(userWork.getPhone());
        }
    }



    @NonNull
    public PersonalInfoCertificationPresenter newPresenter() { return new PersonalInfoCertificationPresenter(); }

    /**
     * One click handler for every interactive row. Save validates and submits; the region rows
     * open the city picker; the location icons request location for the matching address; the
     * phone rows request contacts; the remaining rows open a picker over a list from
     * AppConfigManager or a preloaded work list.
     */
    @OnClick({R.id.btn_save, R.id.ll_place, R.id.iv_location, R.id.rl_place_type, R.id.rl_place_time, R.id.rl_account_type, R.id.rl_marital_status, R.id.rl_relationship,
            R.id.rl_phone_number,R.id.rl_relationship1, R.id.rl_phone_number1, R.id.rl_user_work_industry, R.id.rl_user_work_position, R.id.rl_user_work_month_wages, R.id.ll_company_address,
            R.id.iv_location1})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // Validation runs top to bottom and stops at the first missing required value with
                // a toast, so nothing is submitted until every required field passes; personal
                // values go into infoModel, work values into userWorkModel.
                PersonalInfoCertificationModel infoModel = new PersonalInfoCertificationModel();

                String place = tvPlace.getText().toString();
                if(TextUtils.isEmpty(place)){
                    ToastUtils.show(this,"请选择现居住地");
                    return;
                }
                infoModel.setArea(place);

                String address = etAddressDetail.getText().toString();
                // The detail address is required unless its configured hint contains 选填; the same
                // hint rule applies below to industry, position, wages, company address and
                // company phone.
                if (!holderUserInfo.getAddress().contains("选填")) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.show(this, "请填写详细地址");
                        return;
                    }
                }

                infoModel.setAddress(address);

                // Joined as latitude then longitude: latitude 31.2 and longitude 121.5 give
                // "31.2,121.5". Without a personal-address fix both stay 0.0.
                infoModel.setAddress_xy(latitude+","+longitude);

                String home_type = tvPlaceTypeSelect.getText().toString();
                if(TextUtils.isEmpty(home_type)){
                    ToastUtils.show(this,"请选择居住方式");
                    return;
                }
                // The label shown in the view is turned back into its stored code here; the
                // following choice fields do the same with their own get*Code call.
                infoModel.setHome_type(AppConfigManager.getHomeTypeCode(this,home_type));


                String stay_months = tvPlaceTimeSelect.getText().toString();
                if(TextUtils.isEmpty(stay_months)){
                    ToastUtils.show(this,"请选择居住时长");
                    return;
                }
                infoModel.setStay_months(AppConfigManager.getStayMonthsCode(this,stay_months));


                String account_type = tvAccountTypeSelect.getText().toString();
                if(TextUtils.isEmpty(account_type)){
                    ToastUtils.show(this,"请选择户口类型");
                    return;
                }
                infoModel.setAccount_type(AppConfigManager.getAccountTypeCode(this,account_type));


                String is_marry = tvMaritalStatusSelect.getText().toString();
                if(TextUtils.isEmpty(is_marry)){
                    ToastUtils.show(this,"请选择婚姻状况");
                    return;
                }
                infoModel.setIs_marry(AppConfigManager.getIsMarryCode(this,is_marry));

                String relationship = tvRelationshipSelect.getText().toString();
                if(TextUtils.isEmpty(relationship)){
                    ToastUtils.show(this,"请选择第一联系人关系");
                    return;
                }
                infoModel.setLinkman1_type(AppConfigManager.getLinkman1TypeCode(this,relationship));

                String user_name = etUserName.getText().toString();
                if(TextUtils.isEmpty(user_name)){
                    ToastUtils.show(this,"请填写第一联系人姓名");
                    return;
                }
                infoModel.setLinkman1(user_name);

                String phone_number = "";
                // isShown tells which of the two phone views is live: the TextView in picker mode,
                // or the EditText after a failed contact read switched the slot to manual entry.
                if(tvPhoneNumberSelect.isShown()) {
                    phone_number = tvPhoneNumberSelect.getText().toString();
                } else {
                    phone_number = etPhoneNumberSelect.getText().toString();
                }

                if(TextUtils.isEmpty(phone_number)){
                    ToastUtils.show(this,"请选择第一联系人电话");
                    return;
                }
                infoModel.setLinkman1_mobile(phone_number);

                String relationship1 = tvRelationshipSelect1.getText().toString();
                if(TextUtils.isEmpty(relationship1)){
                    ToastUtils.show(this,"请选择第二联系人关系");
                    return;
                }
                infoModel.setLinkman2_type(AppConfigManager.getLinkman2TypeCode(this,relationship1));

                String user_name1 = etUserName1.getText().toString();
                if(TextUtils.isEmpty(user_name1)){
                    ToastUtils.show(this,"请填写第二联系人姓名");
                    return;
                }
                infoModel.setLinkman2(user_name1);

                String phone_number1 = "";
                if(tvPhoneNumberSelect1.isShown()) {
                    phone_number1 = tvPhoneNumberSelect1.getText().toString();
                } else {
                    phone_number1 = etPhoneNumberSelect1.getText().toString();
                }
                if(TextUtils.isEmpty(phone_number1)){
                    ToastUtils.show(this,"请选择第二联系人电话");
                    return;
                }
                infoModel.setLinkman2_mobile(phone_number1);

                //工作信息
                ApiPersonalInfoCertificationModel apiModel = new ApiPersonalInfoCertificationModel();
                ApiPersonalInfoCertificationModel.UserWorkModel userWorkModel = new ApiPersonalInfoCertificationModel.UserWorkModel();
                String industry = etIndustrySelect.getText().toString();
                if (!holderUserWork.getIndustry().contains("选填")) {
                    if (TextUtils.isEmpty(industry)) {
                        ToastUtils.show(this, "请选择从事行业");
                        return;
                    }
                }
                userWorkModel.setIndustry(industry);

                String position = etPositionSelect.getText().toString();
                if (!holderUserWork.getPosition().contains("选填")) {
                    if (TextUtils.isEmpty(position)) {
                        ToastUtils.show(this, "请选择职位");
                        return;
                    }
                }
                userWorkModel.setPosition(position);

                String month_wages = etMonthWagesSelect.getText().toString();
                if (!holderUserWork.getMonth_wages().contains("选填")) {
                    if (TextUtils.isEmpty(month_wages)) {
                        ToastUtils.show(this, "请选择月收入");
                        return;
                    }
                }
                userWorkModel.setMonth_wages(month_wages);

                // Company name and company region have no hint-based exemption and are always
                // required.
                String company = etCompanyName.getText().toString();
                if(TextUtils.isEmpty(company)){
                    ToastUtils.show(this, "请选择单位名称");
                    return;
                }
                userWorkModel.setCompany(company);


                String company_address = tvCompanyAddress.getText().toString();
                if(TextUtils.isEmpty(company_address)){
                    ToastUtils.show(this, "请输入单位所在地");
                    return;
                }
                userWorkModel.setArea(company_address);

                String address_detail1 = etAddressDetail1.getText().toString();
                if (!holderUserWork.getAddress().contains("选填")) {
                    if (TextUtils.isEmpty(address_detail1)) {
                        ToastUtils.show(this, "请输入详细地址");
                        return;
                    }
                }
                userWorkModel.setAddress(address_detail1);

                String mobile = etMobile.getText().toString();
                if (!holderUserWork.getPhone().contains("选填")) {
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.show(this, "请输入单位电话");
                        return;
                    }
                }
                userWorkModel.setPhone(mobile);

                // A missing record or an empty info_id means a new submission. Otherwise the
                // existing id is copied onto infoModel and the edit call is used.
                if(userInfo==null || TextUtils.isEmpty(userInfo.getInfo_id())){
                    apiModel.setUserinfo(infoModel);
                    apiModel.setUserwork(userWorkModel);

                    ((PersonalInfoCertificationPresenter) this.presenter).submitPersonalInfo(apiModel);
                } else {
                    infoModel.setInfo_id(userInfo.getInfo_id());
                    apiModel.setUserwork(userWorkModel);
                    apiModel.setUserinfo(infoModel);
                    ((PersonalInfoCertificationPresenter) this.presenter).submitPersonalInfoEdit(apiModel);
                }
                break;
            }
            case R.id.ll_place: //现居住地
                showCityPicker(0);
                break;
            case R.id.iv_location:
                requestLocationPermission(false);//false 代表定位个人详细地址
                break;
            case R.id.rl_place_type: // 居住方式
                // The list is captured as final so the selection callback indexes the same list
                // the picker displays; each choice row below follows this pattern.
                final ArrayList<String> housings = AppConfigManager.loadHomeTypes(this);
                OptionsPickerView placeType = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onHomeTypeSelected(housings, options1, options2, options3, v))
                        .build();
                placeType.setPicker(housings);
                placeType.show();
                break;
            case R.id.rl_place_time: // 居住年限
                final ArrayList<String> placeTime = AppConfigManager.loadStayMonths(this);
                OptionsPickerView placeTimePicker = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onStayMonthsSelected(placeTime, options1, options2, options3, v))
                        .build();
                placeTimePicker.setPicker(placeTime);
                placeTimePicker.show();
                break;
            case R.id.rl_account_type: // 户口类型
                final ArrayList<String> accountTypes = AppConfigManager.loadAccountTypes(this);
                OptionsPickerView accountType = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onAccountTypeSelected(accountTypes, options1, options2, options3, v))
                        .build();
                accountType.setPicker(accountTypes);
                accountType.show();
                break;
            case R.id.rl_marital_status://婚育状况
                final ArrayList<String> maritalStatus = AppConfigManager.loadIsMarryOptions(this);
                OptionsPickerView maritalStatusPicker = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onMaritalStatusSelected(maritalStatus, options1, options2, options3, v))
                        .build();
                maritalStatusPicker.setPicker(maritalStatus);
                maritalStatusPicker.show();
                break;

            case R.id.rl_relationship: //关系1
                final ArrayList<String> linkman1Types = AppConfigManager.loadLinkman1Types(this);
                OptionsPickerView linkman1TypePicker = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onLinkman1TypeSelected(linkman1Types, options1, options2, options3, v))
                        .build();
                linkman1TypePicker.setPicker(linkman1Types);
                linkman1TypePicker.show();
                break;
            case R.id.rl_phone_number://联系人电话1
                requestContactPermission(PICK_CONTACT_REQUEST_1);
                break;
            case R.id.rl_relationship1://关系2
                final ArrayList<String> linkman2Types = AppConfigManager.loadLinkman2Types(this);
                OptionsPickerView linkman2TypePicker = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onLinkman2TypeSelected(linkman2Types, options1, options2, options3, v))
                        .build();
                linkman2TypePicker.setPicker(linkman2Types);
                linkman2TypePicker.show();
                break;
            case R.id.rl_phone_number1://联系人电话2
                requestContactPermission(PICK_CONTACT_REQUEST_2);
                break;
            case R.id.rl_user_work_industry://行业
                // Uses the list loaded in loadUserData; onIndustrySelected reads that same field
                // rather than a captured copy.
                OptionsPickerView userWorkIndustry = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onIndustrySelected(options1, options2, options3, v))
                        .build();
                userWorkIndustry.setPicker(industryOptions);
                userWorkIndustry.show();
                break;
            case R.id.rl_user_work_position://职位
                OptionsPickerView userWorkPosition = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onPositionSelected(options1, options2, options3, v))
                        .build();
                userWorkPosition.setPicker(positionOptions);
                userWorkPosition.show();
                break;
            case R.id.rl_user_work_month_wages://月收入
                OptionsPickerView userWorkMonthWages = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                        (options1, options2, options3, v) -> onMonthWagesSelected(options1, options2, options3, v))
                        .build();
                userWorkMonthWages.setPicker(monthWagesOptions);
                userWorkMonthWages.show();
                break;
            case R.id.ll_company_address:
                // Passing 1 sends the chosen region to the company field; the residence row passes
                // 0.
                showCityPicker(1);
                break;
            case R.id.iv_location1:
                requestLocationPermission(true);//true 代表定位单位地址
                break;
        }
    }


    /**
     * 居住年限选择
     */
    final void onStayMonthsSelected(final ArrayList<String> options1Items, int options1, int option2, int options3, View v) {
        // options1 is the chosen row of the single-level picker; the other two indices and the
        // view are not used by these selection handlers.
        String tx = options1Items.get(options1);
        tvPlaceTimeSelect.setText(tx);
    }

    /**  居住方式选择
     */
    final void onHomeTypeSelected(final ArrayList<String> options1Items, int options1, int option2, int options3, View v) {
        String tx = options1Items.get(options1);
        tvPlaceTypeSelect.setText(tx);
    }
    /**
     * 关系选择1
     */
    final void onLinkman1TypeSelected(final ArrayList<String> options1Items, int options1, int option2, int options3, View v) {
        String tx = options1Items.get(options1);
        tvRelationshipSelect.setText(tx);
    }

    /**
     * 关系选择2
     */
    final void onLinkman2TypeSelected(final ArrayList<String> options1Items, int options1, int option2, int options3, View v) {
        String tx = options1Items.get(options1);
        tvRelationshipSelect1.setText(tx);
    }




    /**
     * 婚育状况选择
     */
    final void onMaritalStatusSelected(final ArrayList<String> options1Items, int options1,int option2, int options3, View v) {
        String tx = options1Items.get(options1);
        tvMaritalStatusSelect.setText(tx);
    }

    /**
     * 户口类型选择
     */
    void onAccountTypeSelected(final ArrayList<String> options1Items, int options1, int option2, int options3, View v) {
        String tx = options1Items.get(options1);
        tvAccountTypeSelect.setText(tx);
    }

    /**
     * 从事行业
     */
    final void onIndustrySelected(int options1, int option2, int options3, View v) {
        // Indexes the field that was handed to setPicker, so reassigning industryOptions while the
        // picker is open would mismatch row and label.
        String tx = industryOptions.get(options1);
        etIndustrySelect.setText(tx);
    }

    /**
     * 职位选择
     */
    final void onPositionSelected(int options1, int option2, int options3, View v) {
        String tx = positionOptions.get(options1);
        etPositionSelect.setText(tx);
    }

    /**
     * 月收入
     */
    final void onMonthWagesSelected(int options1, int option2, int options3, View v) {
        String tx = monthWagesOptions.get(options1);
        etMonthWagesSelect.setText(tx);
    }

    private void requestContactPermission(final int requestCode) {
        // Saved before the request so a later retry from the rationale dialog or from settings
        // targets the same slot.
        contactRequestCode = requestCode;
        // requestEach emits one Permission for READ_CONTACTS. If it is granted the picker opens;
        // if it is denied but may be asked again a retry dialog appears; otherwise a settings
        // dialog appears.
        new RxPermissions(this).requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(new rx.functions.Action1<Permission>() {
                    @Override
                    public void call(Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            pickContact(requestCode);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showPermissionDialog(getString(R.string.permission_refuse_tips), CONTACT_PERMISSION_REQUEST);
                        } else {
                            showSettingDialog(getString(R.string.permission_reuse_tips2), CONTACT_PERMISSION_REQUEST);
                        }
                    }
                });
    }

    private void requestLocationPermission(final boolean isCompanyAddress) {
        // Kept for the retry dialog and the return from settings, which ask again for this address.
        this.isCompanyAddress = isCompanyAddress;
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(permission -> onLocationPermissionResult(isCompanyAddress, permission));
    }

    /**
     * Same three-way split as the contact flow: granted starts locating for the given target,
     * otherwise a retry dialog or a settings dialog is shown.
     */
    void onLocationPermissionResult(boolean isCompanyAddress, Permission permission) {
        if (permission.granted) {
            // `permission.name` is granted !
            startLocating(isCompanyAddress);
        } else if (permission.shouldShowRequestPermissionRationale) {
            showPermissionDialog(getString(R.string.permission_refuse_tips), LOCATION_PERMISSION_REQUEST);
        } else {
            showSettingDialog(getString(R.string.permission_reuse_tips2),LOCATION_PERMISSION_REQUEST);
        }
    }

    private void pickContact(int requestCode) {
        // ACTION_PICK on the phone content type returns a URI to one phone row, which
        // readContactPhone queries for NUMBER and DISPLAY_NAME.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);

        // Verify that there is an app to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {
            // When no app can handle the intent, the tap ends here without any message.
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact results are used only with RESULT_OK; the permission codes come back from the
        // settings screen and repeat the last request whatever the resultCode.
        if (resultCode == RESULT_OK && requestCode == PICK_CONTACT_REQUEST_1) {
            readContactPhone(data, etUserName, etPhoneNumberSelect, tvPhoneNumberSelect, true);
        } else  if (resultCode == RESULT_OK && requestCode == PICK_CONTACT_REQUEST_2) {
            readContactPhone(data, etUserName1, etPhoneNumberSelect1, tvPhoneNumberSelect1, false);
        } else if (requestCode == CONTACT_PERMISSION_REQUEST) {
            requestContactPermission(contactRequestCode);
        } else if (requestCode == LOCATION_PERMISSION_REQUEST) {
            requestLocationPermission(isCompanyAddress);
        }
    }

    /**
     * Reads one picked phone row, normalises the number and writes it into the given contact slot;
     * isFirstContact chooses which slot switches to manual entry on failure.
     */
    private void readContactPhone(@android.support.annotation.Nullable Intent data, EditText etUserName, EditText etPhoneNumber, TextView tvPhoneNumber, final boolean isFirstContact) {
        if (data == null) {
            return;
        }
        Uri contactUri = data.getData();
        String phoneNumber = "";
        String name = "";
        Cursor cursor = null;
        // Any query error is logged and leaves phoneNumber empty, which leads to the manual-entry
        // branch below.
        try {
            cursor = getContentResolver().query(contactUri, null, null, null, null);

            // Verify cursor contains at least one result
            if (cursor != null && cursor.moveToFirst()) {
                // Retrieve the phone number and name from the current row
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                phoneNumber = cursor.getString(numberIndex);
                name = cursor.getString(nameIndex);
            }
        } catch (Exception e) {
            Logger.infoTagged(LOG_TAG, e.toString() + "");
        } finally{
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty number switches that slot to its editable field and opens the keyboard, so the
        // user can type the number.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(PersonalInfoCertificationActivity.this, "获取联系人失败，请手动输入");
            if (isFirstContact) {
                setPhoneNumberMode(false);
            } else {
                setSecondPhoneNumberMode(false);
            }
            return;
        }

        // This length check runs on the raw value, before separators and the country prefix are
        // removed.
        if (phoneNumber.length() < 11) {
            ToastUtils.show(PersonalInfoCertificationActivity.this, "手机号码格式不正确，请重新选择");
            return;
        }

        // Spaces and dashes are stripped after formatNumber, so the prefix check and
        // isMobileNumber see digits only.
        phoneNumber = AppInfoUtils.formatNumber(phoneNumber);
        phoneNumber = phoneNumber.replace("-", "");
        phoneNumber = phoneNumber.replace(" ", "");
        //去除号码开头的86
        if(TextUtils.equals(phoneNumber.substring(0, 2), "86")){
            phoneNumber = phoneNumber.replaceFirst("86", "");
        }

        // The final check runs on the cleaned number; a rejection leaves the slot unchanged and
        // keeps picker mode.
        if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            ToastUtils.show(PersonalInfoCertificationActivity.this, "手机号码格式不正确，请重新选择");
            return;
        }
        // The contact's name replaces the typed name only when the row had one.
        if (!TextUtils.isEmpty(name)) {
            etUserName.setText(name);
        }
        // Both views of the slot get the number, so it is kept whichever mode is active at save
        // time.
        tvPhoneNumber.setText(phoneNumber);
        etPhoneNumber.setText(phoneNumber);
    }

    /**
     * FormView callbacks. showMessage opens the progress dialog with the given text and
     * showLoading closes it. hideLoading and clearForm both report success and close the screen.
     * showError and showResult show either the given message or a generic failure text.
     */
    @Override
    public void showMessage(String message) {
        getProgressDialog().setMessage(message);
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
    public void showError(boolean useMessage,String message) {

        // When useMessage is true the server's own message is shown; otherwise a generic failure text.
        if (useMessage) {
            ToastUtils.show(this, message);
        } else {
            ToastUtils.show(this, "数据提交失败");
        }
    }

    @Override
    public void clearForm() {
        ToastUtils.show(this, "数据提交成功");
        finish();

    }

    @Override
    public void showResult(boolean useMessage, String message) {
        if(useMessage){
            ToastUtils.show(this,message);
        } else {
            ToastUtils.show(this,"数据提交失败");
        }
    }

    /**
     * Receives location fixes and hands them to updateAddressFromLocation, which posts the view
     * changes to the views' thread.
     */
    public class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or the 167 type is passed on as two empty strings, which
            // updateAddressFromLocation treats as a failed fix.
            String placeDetail = "";
            //获取定位结果（167 为服务端定位失败）
            if (location == null || location.getLocType() == 167) {
                //定位失败
                updateAddressFromLocation("","");
                return;
            }
            // The client was set to bd09ll coordinates in startLocating; after conversion,
            // result[0] is stored as longitude and result[1] as latitude.
            double[] result = CoordinateTransform.bd09ToWgs84(location.getLongitude(), location.getLatitude());

            // A company-address fix only fills text fields; the coordinates sent in address_xy
            // come only from personal-address fixes.
            if (!isCompanyAddress) {
                longitude = result[0];
                latitude = result[1];
            }

            // Region text is province, city and district joined by single spaces, the same shape
            // onAddressSelected builds, so a located region looks like one picked from the list.
            placeDetail = placeDetail + location.getProvince()+" "+location.getCity() +" "+location.getDistrict();
            String addressDetail = location.getStreet() + " " + location.getStreetNumber();
            updateAddressFromLocation(placeDetail, addressDetail);
        }

        @Override
        public void onConnectHotSpotMessage(String message, int state) {
        }
    }

    /**
     * Shows a placeholder in the target field, then starts a new client set to high accuracy, GPS
     * and bd09ll coordinates; the fix arrives through locationListener.
     */
    private void startLocating(boolean isCompanyAddress) {
        this.isCompanyAddress = isCompanyAddress;
        if (isCompanyAddress) {
            etAddressDetail1.setText("定位中...");
        } else {
            etAddressDetail.setText("定位中...");
        }
        // A client started by an earlier tap is released before its replacement.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(getApplicationContext());
        //注册定位回调监听器
        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//高精度定位模式

        // These coordinates are the input that CoordinateTransform.bd09ToWgs84 converts in the
        // listener.
        option.setCoorType("bd09ll");//返回百度经纬度坐标

        option.setOpenGps(true);//使用GPS

        locationClient.setLocOption(option);

        locationClient.start();
    }

    /**
     * Detaches the listener and stops the client, so no location callback reaches this activity
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * Applies a location result to whichever address pair isCompanyAddress selects when the worker
     * runs; each view change is posted to that view with post.
     */
    public void updateAddressFromLocation(final String placeDetail,final String addressDetail){
        try{
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(isCompanyAddress){
                        etAddressDetail1.post(new Runnable() {
                            @Override
                            public void run() {

                                // An empty addressDetail means the fix failed: a toast is shown
                                // and the field's hint is restored.
                                if(TextUtils.isEmpty(addressDetail)){
                                    ToastUtils.show(PersonalInfoCertificationActivity.this, "定位失败");

                                    // "定位中..." is replaced by the saved address, or cleared.
                                    etAddressDetail1.setHint(holderUserWork.getAddress());
                                    etAddressDetail1.setText(userWork != null ? userWork.getAddress() : null);

                                } else {
                                    etAddressDetail1.setText(addressDetail);
                                }
                            }
                        });

                        tvCompanyAddress.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty region leaves the current region text as it is instead
                                // of blanking it.
                                if(!TextUtils.isEmpty(placeDetail)){
                                    tvCompanyAddress.setText(placeDetail);
                                }
                            }
                        });

                    } else {
                        etAddressDetail.post(new Runnable() {
                            @Override
                            public void run() {
                                // Same failure handling for the personal address, falling back to
                                // the saved personal record.
                                if(TextUtils.isEmpty(addressDetail)){
                                    ToastUtils.show(PersonalInfoCertificationActivity.this, "定位失败");
                                    etAddressDetail.setHint(holderUserInfo.getAddress());
                                    etAddressDetail.setText(userInfo != null ? userInfo.getAddress() : null);
                                } else {
                                    etAddressDetail.setText(addressDetail);
                                }
                            }
                        });

                        tvPlace.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!TextUtils.isEmpty(placeDetail)){
                                    tvPlace.setText(placeDetail);
                                }
                            }
                        });

                    }
                }
            });
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Retry dialog for a denial that may be asked again. The positive button repeats the matching
     * request and the negative button finishes the activity; it cannot be dismissed any other way.
     */
    private void showPermissionDialog(String message, final int requestCode){
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_define, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // requestCode only chooses which request to repeat; the contact slot and
                        // the address target come from the saved fields.
                        if(requestCode == CONTACT_PERMISSION_REQUEST) {
                            requestContactPermission(contactRequestCode);
                        } else {
                            requestLocationPermission(isCompanyAddress);
                        }
                    }
                })
                .setNegativeButton(R.string.btn_cancel, (dialog, index) -> onDialogCancel(dialog, index))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(message)
                .show();
    }

    /**
     * Cancelling the retry dialog leaves the screen, and cancelling the settings dialog does the
     * same through onDialogFinish.
     */
    void onDialogCancel(DialogInterface dig, int index) {
        finish();
    }

    /**
     * Shown for a denial the system will no longer prompt for. It opens app settings with
     * requestCode so onActivityResult asks again on return, or finishes the activity on cancel.
     */
    private void showSettingDialog(String message, final int requestCode) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_setting, (dialog, index) -> openAppSettings(requestCode, dialog, index))
                .setNegativeButton(R.string.btn_cancel, (dialog, index) -> onDialogFinish(dialog, index))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(message)
                .show();
    }

    final void openAppSettings(int requestCode, DialogInterface dig, int index) {
        // requestCode is handed on so that the return from settings reaches onActivityResult under
        // the same permission code.
        DeviceUtils.openAppSettings(this, requestCode);
    }

    void onDialogFinish(DialogInterface dig, int index) {
        finish();
    }

    /**
     * true shows the read-only phone TextView that the contact picker fills; false swaps in the
     * EditText and shows the soft keyboard for manual entry. The save step reads whichever one is
     * shown.
     */
    private void setPhoneNumberMode(Boolean state) {
        if (state) {
            tvPhoneNumberSelect.setVisibility(View.VISIBLE);
            etPhoneNumberSelect.setVisibility(View.GONE);
        } else {
            tvPhoneNumberSelect.setVisibility(View.GONE);
            etPhoneNumberSelect.setVisibility(View.VISIBLE);
            showSoftInput(etPhoneNumberSelect);
        }
    }

    /**
     * Same switch for the second contact's phone views.
     */
    private void setSecondPhoneNumberMode(Boolean state) {
        if (state) {
            tvPhoneNumberSelect1.setVisibility(View.VISIBLE);
            etPhoneNumberSelect1.setVisibility(View.GONE);
        } else {
            tvPhoneNumberSelect1.setVisibility(View.GONE);
            etPhoneNumberSelect1.setVisibility(View.VISIBLE);
            showSoftInput(etPhoneNumberSelect1);
        }
    }

    /**
     * 城市选择
     */
    private void showCityPicker(int index) {
        // The lists are filled on cityLoadThread; the picker opens only once they are complete.
        if (!cityDataLoaded) return;
        // 条件选择器
        OptionsPickerView cityPicker = new OptionsPickerView.Builder(PersonalInfoCertificationActivity.this,
                (options1, options2, options3, v) -> onAddressSelected(index, options1, options2, options3, v)).build();
        //三级联动效果
        cityPicker.setPicker(provinceList, cityList, districtList);
        //条件选择器show
        cityPicker.show();
    }

    /**
     * options1, options2 and options3 index the province, city and district lists in parallel. For
     * example, 0, 1, 0 joins provinceList[0]'s text, cityList[0][1] and districtList[0][1][0] with
     * spaces; a city without districts adds an empty string, leaving a trailing space.
     */
    void onAddressSelected(int index, int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String tx = provinceList.get(options1).getPickerViewText()
                + " " + cityList.get(options1).get(options2)
                + " " + districtList.get(options1).get(options2).get(options3);

        // index 0 comes from the residence row; any other value fills the company region.
        if (index == 0) {
            tvPlace.setText(tx);
        } else {
            tvCompanyAddress.setText(tx);
        }

    }

    /**
     * Created on the first start message and never cleared, so the parsing thread runs at most
     * once per activity instance.
     */
    private Thread cityLoadThread;

    private boolean cityDataLoaded = false;

    /**
     * Runs on the worker thread. It reads province.json through AppInfoUtils, parses it into
     * beans, and flattens them into the city and district lists before signalling the handler.
     */
    private void loadCityData() {
        //  获取json数据
        String JsonData = new AppInfoUtils().getJson(this,"province.json");
        ArrayList<JsonBean> provinceBeanList = parseJsonBeans(JsonData);

        // provinceList is replaced here while cityList and districtList are appended to; since the
        // picker stays closed until the loaded message, it never sees them half-built.
        provinceList = provinceBeanList;

        /**
         * 添加城市数据
         */
        for (int i=0; i< provinceBeanList.size(); i++) {//遍历省份
            ArrayList<String> cityList_tmp = new ArrayList<>();//该省的城市列表
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表

            // A province with cities A (areas x, y) and B (no areas) yields cityList entry [A, B]
            // and districtList entry [[x, y], [""]].
            for (int c = 0; c< provinceBeanList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = provinceBeanList.get(i).getCityList().get(c).getName();
                cityList_tmp.add(CityName);//添加城市

                ArrayList<String> city_AreaList_tmp = new ArrayList<>();

                //如果无地区数据，添加空字符串占位
                if (provinceBeanList.get(i).getCityList().get(c).getArea() == null
                        || provinceBeanList.get(i).getCityList().get(c).getArea().size()==0) {
                    // A city with a null or empty area list gets one empty entry, so the third
                    // picker column always has a row 0 for that city.
                    city_AreaList_tmp.add("");
                } else {

                    for (int d = 0; d< provinceBeanList.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = provinceBeanList.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList_tmp.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList_tmp);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityList.add(cityList_tmp);

            /**
             * 添加地区数据
             */
            districtList.add(province_AreaList);
        }

        // Sent from the worker; the main thread sets cityDataLoaded only after all three lists are
        // filled.
        handler.sendEmptyMessage(MSG_CITY_LOADED);
    }

    /**
     * Parses the JSON array one element at a time with Gson. On any error it prints the trace,
     * sends the failure code and returns the beans parsed so far, possibly none, so the caller
     * always gets a list.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_CITY_PARSE_FAILED);
        }
        return detail;
    }
}
