/*
 * Collects a user's work details (industry, position, monthly wages, company, area, address,
 * phone), checks them and hands them to WorkInfoPresenter for submission. onCreate binds the views
 * and calls initData, which loads the picker lists, queues the background load of
 * province/city/area data through the handler and fills the form from an optional "userwork"
 * extra. Taps reach onClick, which opens pickers, asks for the location permission, or checks the
 * form and submits. The location client then fills the address fields through onLocationResult.
 * Presenter callbacks show or dismiss the progress dialog, toast the outcome and finish the
 * activity.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.Manifest;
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
import com.melletec.app.model.CUserWorkModel;
import com.melletec.app.model.JsonBean;
import com.melletec.app.model.api.ApiUserWorkInfoModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.WorkInfoPresenter;
import com.melletec.app.mvp.view.ProgressMessageView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.CoordinateTransform;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.ToastUtils;
import com.tbruyelle.rxpermissions.Permission;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import org.json.JSONArray;

// 工作信息认证页面
public class WorkInfoCertificationActivity extends MvpActivity implements ProgressMessageView {

    @BindView(R.id.rl_user_work_industry)
    RelativeLayout rlUserWorkIndustry;
    @BindView(R.id.et_industry_select)
    TextView etIndustrySelect;
    @BindView(R.id.iv_industry)
    ImageView ivIndustry;
    @BindView(R.id.rl_user_work_position)
    RelativeLayout rlUserWorkPosition;
    @BindView(R.id.et_position_select)
    TextView etPositionSelect;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.rl_user_work_month_wages)
    RelativeLayout rlUserWorkMonthWages;
    @BindView(R.id.et_month_wages_select)
    TextView etMonthWagesSelect;
    @BindView(R.id.iv_month_wages)
    ImageView ivMonthWages;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;

    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;

    @BindView(R.id.ll_company_address)
    LinearLayout llCompanyAddress;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Option lists for the three single-level pickers, loaded once in initData; the index a picker
     * reports is looked up in the matching list.
     */
    private ArrayList<String> monthWagesOptions;
    private ArrayList<String> positionOptions;
    private ArrayList<String> industryOptions;
    /**
     * Record being edited, from the "userwork" intent extra; it is null when the screen adds a new
     * record, and its id decides between update and add on save.
     */
    private CUserWorkModel userWork;
    /**
     * Per-field default texts from the app layout; they serve as hints, and a text containing 选填
     * marks that field as optional in the save checks.
     */
    private AppLayoutModel.HolderBean.UserworkBean defaultUserWork;
    /**
     * Request code passed when the app settings page is opened, so onActivityResult can recognise
     * the return and ask for the permission again.
     */
    public static final int REQUEST_CODE_SETTINGS = 103;


    /**
     * Set from each successful fix after conversion to WGS84; both stay 0 until the first fix
     * arrives.
     */
    private double longitude = 0d;//经度
    private double latitude = 0d;//纬度
    /**
     * Replaced on every location request and stopped in onDestroy.
     */
    public LocationClient locationClient = null;
    /**
     * One listener instance is shared by every client, so unregistering it from an old client
     * removes exactly the listener that was registered.
     */
    public BDLocationListener locationListener = new LocationListener();

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // Delegates to newPresenter; onClick later casts presenter back to WorkInfoPresenter, so
        // the two must agree on the type.
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_info_certification);
        // Binding must come before setupToolbar and initData, because both use the bound views.
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        initData();
    }

    private void initData() {
        monthWagesOptions = AppConfigManager.loadWorkMonthWages(this);
        positionOptions = AppConfigManager.loadWorkPosition(this);
        industryOptions = AppConfigManager.loadWorkIndustry(this);

        // Only queues the request; the handler starts the loader thread, and the address picker
        // stays inert until MSG_CITY_READY arrives.
        handler.sendEmptyMessage(MSG_LOAD_CITY);

        userWork = getIntent().getParcelableExtra("userwork");
        AppLayoutModel layout = AppConfigManager.loadLayout(this);
        // The layout's holder must carry a userwork entry, because its strings are read without a
        // null check here and in onClick.
        defaultUserWork = layout.getHolder().getUserwork();

        // Hints come from the defaults, so an empty field shows the default text; an edited record
        // then overwrites the fields with its own values below.
        etAddressDetail.setHint(defaultUserWork.getAddress());
        etMobile.setHint(defaultUserWork.getPhone());
        if (userWork != null) {
            etIndustrySelect.setText(userWork.getIndustry());
            etPositionSelect.setText(userWork.getPosition());
            etMonthWagesSelect.setText(userWork.getMonth_wages());
            etCompanyName.setText(userWork.getCompany());
            tvCompanyAddress.setText(userWork.getArea());
            etAddressDetail.setText(userWork.getAddress());
            etMobile.setText(userWork.getPhone());
        }
    }

    @NonNull
    public WorkInfoPresenter newPresenter() {
        return new WorkInfoPresenter();
    }

    /**
     * All six bound views share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.btn_save, R.id.iv_location, R.id.rl_user_work_industry,
            R.id.rl_user_work_position, R.id.rl_user_work_month_wages, R.id.ll_company_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save: {
                // Fields are read and checked in form order; the first failing required field
                // shows a toast and breaks out of the switch, so nothing is submitted and the
                // later fields are not checked.
                ApiUserWorkInfoModel msg = new ApiUserWorkInfoModel();
                ApiUserWorkInfoModel.UserWorkModel userWorkModel = new ApiUserWorkInfoModel.UserWorkModel();

                // 行业
                String industry = etIndustrySelect.getText().toString();
                // A field is required unless its default text contains 选填; with that marker in the
                // default industry text, an empty industry passes and is sent as an empty string.
                if (!defaultUserWork.getIndustry().contains("选填")) {
                    if (TextUtils.isEmpty(industry)) {
                        ToastUtils.show(this, "请选择从事行业");
                        break;
                    }
                }
                userWorkModel.setIndustry(industry);
                // 职位
                String enablePosition = defaultUserWork.getPosition();
                String position = etPositionSelect.getText().toString();
                if (!enablePosition.contains("选填")) {
                    if (TextUtils.isEmpty(position)) {
                        ToastUtils.show(this, "请选择职位");
                        break;
                    }
                }
                userWorkModel.setPosition(position);
                // 月薪
                String enableMonthWages = defaultUserWork.getMonth_wages();

                String wages = etMonthWagesSelect.getText().toString();
                if (!enableMonthWages.contains("选填")) {
                    if (TextUtils.isEmpty(wages)) {
                        ToastUtils.show(this, "请选择月收入");
                        break;
                    }
                }
                userWorkModel.setMonth_wages(wages);
                // 单位名称
                String companyName = etCompanyName.getText().toString();
                // Company name and area have no optional-marker check, so they are always
                // required.
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.show(this, "请选择单位名称");
                    break;
                }
                userWorkModel.setCompany(companyName);
                //单位所在地
                String companyArea = tvCompanyAddress.getText().toString();
                if (TextUtils.isEmpty(companyArea)) {
                    ToastUtils.show(this, "请输入单位所在地");
                    break;
                }
                userWorkModel.setArea(companyArea);
                // 详细地址
                String enableAddress = defaultUserWork.getAddress();
                String address = etAddressDetail.getText().toString();
                if (!enableAddress.contains("选填")) {
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.show(this, "请输入详细地址");
                        break;
                    }
                }
                userWorkModel.setAddress(address);
                // 单位电话
                String enablePhone = defaultUserWork.getPhone();
                String phone = etMobile.getText().toString();
                if (!enablePhone.contains("选填")) {
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtils.show(this, "请输入单位电话");
                        break;
                    }
                }
                userWorkModel.setPhone(phone);

                // An edited record with a non-empty id is sent as an update carrying that id; a
                // null record or an empty id takes the add path below.
                String id = userWork != null ? userWork.getId() : null;
                if (!TextUtils.isEmpty(id)) {
                    // 更新
                    userWorkModel.setId(id);
                    msg.setUserwork(userWorkModel);
                    ((WorkInfoPresenter) presenter).submitContactInfo(msg);
                    break;
                }
                // 添加
                msg.setUserwork(userWorkModel);
                ((WorkInfoPresenter) presenter).submitWorkInfo(msg);
                break;
            }
            // 定位
            case R.id.iv_location:
                requestLocationPermission();
                break;
            case R.id.rl_user_work_industry:
                // A fresh picker is built on each tap, over the list loaded in initData.
                OptionsPickerView industryPicker = new OptionsPickerView.Builder(this,
                        WorkInfoCertIndustryPickerListener.create(this)).build();
                industryPicker.setPicker(industryOptions);
                industryPicker.show();
                break;
            case R.id.rl_user_work_position:
                OptionsPickerView positionPicker = new OptionsPickerView.Builder(this,
                        WorkInfoCertPositionPickerListener.create(this)).build();
                positionPicker.setPicker(positionOptions);
                positionPicker.show();
                break;
            case R.id.rl_user_work_month_wages:
                OptionsPickerView monthWagesPicker = new OptionsPickerView.Builder(this,
                        WorkInfoCertMonthWagesPickerListener.create(this)).build();
                monthWagesPicker.setPicker(monthWagesOptions);
                monthWagesPicker.show();
                break;
            case R.id.ll_company_address:
                showCompanyAddressPicker();
                break;
            default:
                break;
        }
    }

    /**
     * The picker has a single level, so only options1 matters and indexes industryOptions
     * directly; option2, options3 and v are ignored.
     */
    final void onIndustrySelected(int options1, int option2, int options3, View v) {
        String industry = industryOptions.get(options1);
        etIndustrySelect.setText(industry);
    }

    /**
     * Same single-level lookup as onIndustrySelected, against positionOptions.
     */
    final void onPositionSelected(int options1, int option2, int options3, View v) {
        String position = positionOptions.get(options1);
        etPositionSelect.setText(position);
    }

    /**
     * Same single-level lookup, against monthWagesOptions.
     */
    final void onMonthWagesSelected(int options1, int option2, int options3, View v) {
        String monthWages = monthWagesOptions.get(options1);
        etMonthWagesSelect.setText(monthWages);
    }

    /**
     * Sets the progress dialog's text, then shows it.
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

    /**
     * Toasts success and closes the screen; refresh below does the same.
     */
    @Override
    public void hideLoading() {
        ToastUtils.show(this, "数据提交成功");
        finish();
    }

    /**
     * useMessage chooses between the given message and a generic failure toast; the screen stays
     * open so the form can be sent again.
     */
    @Override
    public void showError(boolean useMessage, String message) {
        if (useMessage)
            ToastUtils.show(this, message);
        else
            ToastUtils.show(this, "数据提交失败");
    }

    @Override
    public void refresh() {
        ToastUtils.show(this, "数据提交成功");
        finish();
    }

    @Override
    public void showResult(boolean useMessage, String message) {
        if (useMessage)
            ToastUtils.show(this, message);
        else
            ToastUtils.show(this, "数据提交失败");
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // requestEach emits one Permission per requested permission, so the result handler runs
        // once for the single coarse location request.
        new RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(WorkInfoCertResultListener.create(this));
    }

    /**
     * There are three outcomes: a grant starts locating; a denial that can still be asked about
     * shows the retry dialog; a denial with no rationale shows the dialog that leads to app
     * settings.
     */
    void handlePermissionResult(Permission result) {
        if (result.granted) {
            startLocation();
        } else if (result.shouldShowRequestPermissionRationale) {
            showPermissionRefuseDialog(getString(R.string.permission_refuse_tips));
        } else {
            showSettingDialog(getString(R.string.permission_reuse_tips2));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings page counts, whatever the result code; the permission is
        // requested again to pick up what changed there.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // 重新检查权限
            requestLocationPermission();
        }
    }

    private void startLocation() {
        // The placeholder stays until onLocationResult replaces it with the street or with the
        // saved address.
        etAddressDetail.setText("定位中...");
        // A client started by an earlier tap is released before its replacement.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        //创建定位客户端
        locationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        locationClient.registerLocationListener(locationListener);
        //配置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are requested in bd09ll, which the listener converts to WGS84.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client and unregistering the listener keeps location callbacks from
        // reaching the destroyed activity.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    /**
     * The worker thread only posts two runnables to the views, so the text changes run on the UI
     * thread whichever thread delivered the fix.
     */
    public void onLocationResult(final String region, final String detail) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    etAddressDetail.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty detail is treated as a failed fix. "定位中..." is replaced by
                            // the saved address, or cleared back to the default hint.
                            if (TextUtils.isEmpty(detail)) {
                                ToastUtils.show(WorkInfoCertificationActivity.this, "定位失败");
                                etAddressDetail.setHint(defaultUserWork.getAddress());
                                etAddressDetail.setText(userWork != null ? userWork.getAddress() : null);
                            } else {
                                etAddressDetail.setText(detail);
                            }
                        }
                    });
                    // The area is overwritten only by a non-empty region; on failure, any earlier
                    // choice stays.
                    tvCompanyAddress.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(region))
                                tvCompanyAddress.setText(region);
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            // Only a failure to create or start the worker lands here; exceptions inside the
            // posted runnables are not caught.
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable, so the dialog can only be left through one of its two buttons.
     */
    private void showPermissionRefuseDialog(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_define, WorkInfoCertDialogPermissionRetryListener.create(this))
                .setNegativeButton(R.string.btn_cancel, WorkInfoCertDialogExitConfirmListener.create(this))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(message)
                .show();
    }

    /**
     * Requests the permission again, so handlePermissionResult routes the new outcome from the
     * start.
     */
    final void onPermissionRetry(DialogInterface dialog, int which) {
        requestLocationPermission();
    }

    final void onExitConfirm(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * Also non-cancelable; its positive button leads to this app's settings page.
     */
    private void showSettingDialog(String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.btn_setting, WorkInfoCertDialogOpenAppSettingsListener.create(this))
                .setNegativeButton(R.string.btn_cancel, WorkInfoCertDialogCancelListener.create(this))
                .setCancelable(false)
                .setTitle(R.string.dialog_permission_title)
                .setMessage(message)
                .show();
    }

    void openAppSettings(DialogInterface dialogInterface, int i) {
        // Passes REQUEST_CODE_SETTINGS, the code that onActivityResult checks before requesting
        // the permission again.
        DeviceUtils.openAppSettings(this, REQUEST_CODE_SETTINGS);
    }

    void onExitCancel(DialogInterface dialogInterface, int i) {
        finish();
    }

    /**
     * 工作地址
     * <p>
     * 企业所在地
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();

    /**
     * Parallel levels built by loadCityData: cities.get(p) lists province p's city names and
     * areas.get(p).get(c) lists city c's areas, in the same order as provinces.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();

    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();

    /**
     * Set on the UI thread by the handler on MSG_CITY_READY, which the loader thread sends only
     * after filling all three lists.
     */
    private boolean cityDataLoaded = false;

    /**
     * The lists are filled on the loader thread, so the picker opens only after MSG_CITY_READY.
     */
    private void showCompanyAddressPicker() {
        // A tap before the data has loaded does nothing.
        if (!cityDataLoaded) return;
        //三级选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                WorkInfoCertAddressPickerListener.create(this)).build();

        pvOptions.setPicker(provinces, cities, areas);//三级选择器
        pvOptions.show();
    }

    /**
     * Joins the three chosen names with spaces; for indexes 0, 1, 2 the text is the first
     * province's name, its second city and that city's third area.
     */
    final void onAddressSelected(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String tx = provinces.get(options1).getPickerViewText()
                + " " +
                cities.get(options1).get(option2)
                + " " +
                areas.get(options1).get(option2).get(options3);
        tvCompanyAddress.setText(tx);
    }

    private void loadCityData() {
        // Runs on cityLoadThread: reads province.json from assets and parses it into province
        // entries.
        String JsonData = new AppInfoUtils().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseCityJson(JsonData);//用Gson 转成实体
        // provinces is replaced here while cities and areas are appended to, so the three stay
        // aligned only if this runs once, which the handler's thread check ensures.
        this.provinces = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> area_List = new ArrayList<>();
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    area_List.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        area_List.add(AreaName);
                    }
                }
                province_AreaList.add(area_List);//添加该省所有地区数据
            }
            this.cities.add(cityList);
            this.areas.add(province_AreaList);
        }

        // Sent last, after all three lists are complete.
        handler.sendEmptyMessage(MSG_CITY_READY);
    }

    /**
     * Parses the top-level JSON array one element at a time with Gson; on any exception it sends
     * MSG_CITY_ERROR and returns the entries parsed before the failure, possibly none.
     */
    public ArrayList<JsonBean> parseCityJson(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            handler.sendEmptyMessage(MSG_CITY_ERROR);
        }
        return detail;
    }

    /**
     * Message codes for the load request, data ready and parse error; the handler acts only on the
     * first two.
     */
    private static final int MSG_LOAD_CITY = 0x1;
    private static final int MSG_CITY_READY = 0x2;
    private static final int MSG_CITY_ERROR = 0x3;

    /**
     * Set on the first MSG_LOAD_CITY; once it is non-null, a repeated message starts no second
     * loader.
     */
    private Thread cityLoadThread;

    /**
     * Built without a Looper argument, so it runs on the looper of the thread that creates the
     * activity, the main thread; cityDataLoaded is set there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_CITY:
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
                case MSG_CITY_READY:
                    cityDataLoaded = true;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives fixes from the location SDK and turns them into region and street text for
     * onLocationResult.
     */
    public class LocationListener implements BDLocationListener {
        //定位SDK有定位结果后的回调
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location or a location type of 167 takes the failure branch, whose empty
            // strings make onLocationResult restore the saved address.
            if (bdLocation != null && bdLocation.getLocType() != 167) {
                // Converts from the bd09ll coordinates requested in startLocation.
                double[] result = CoordinateTransform.bd09ToWgs84(bdLocation.getLongitude(), bdLocation.getLatitude());
                // The converted pair is {longitude, latitude}.
                longitude = result[0];
                latitude = result[1];
                // Region joins province, city and district and becomes the company area; detail
                // joins street and number, and the space between them means detail is never empty
                // here, so onLocationResult treats it as a fix.
                String region = bdLocation.getProvince() + " " + bdLocation.getCity() + " " + bdLocation.getDistrict();
                String detail = bdLocation.getStreet() + " " + bdLocation.getStreetNumber();
                onLocationResult(region, detail);
            } else {
                onLocationResult("", "");
            }
        }

        /**
         * Required by the listener interface; hotspot messages are ignored.
         */
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }
}
