/*
 * Lets a user add a bank card or a receiving card, or view a card's details and make it the
 * default, and the mode extra decides between an edit form and a read-only view. In the edit form,
 * taps open bottom wheel popups for bank, province, city and branch. Each confirmed choice is kept
 * as an index into bankList, provinceList, the chosen province's city list or branchList, and a
 * new bank, province or city clears the branch. The bank list and branch list arrive later from
 * BankCardPresenter through the BankBranchView callbacks, which then open the matching popup.
 * Sending an SMS code starts a 60-second Timer whose ticks reach a Handler that updates the
 * get-code text, and the add button checks the fields in order before asking the presenter to add
 * the card.
 */
package com.melletec.app.ui.activity.certificationCenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.BankBranchInfoModel;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.model.BankCardListModel;
import com.melletec.app.model.CardBankInfoModel;
import com.melletec.app.model.CityInfoModel;
import com.melletec.app.model.ProvinceInfoModel;
import com.melletec.app.model.api.ApiUserBankModel;
import com.melletec.app.model.event.RefreshBankCardSuccess;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.BankCardPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.BankBranchView;
import com.melletec.app.ui.adapter.BankBranchWheelAdapter;
import com.melletec.app.ui.adapter.BankCardWheelAdapter;
import com.melletec.app.ui.adapter.CityWheelAdapter;
import com.melletec.app.ui.adapter.ProvinceWheelAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.BandCardEditText;
import com.melletec.app.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加银行卡
 *
 */

public class BankCardActivity extends MvpActivity implements BankBranchView {
    /**
     * Intent extra key read in initData; when the extra is missing the page falls back to
     * MODE_ADD.
     */
    public static final String EXTRA_MODE = "extra_mode"; // 页面模式
    public static final int MODE_ADD = 0; // 添加银行卡
    public static final int MODE_RECEIVE = 1; //收款银行卡
    public static final int MODE_RECEIVE_VIEW = 2; //收款银行卡查看页
    public static final int MODE_DETAIL = 3; //银行卡详情
    /**
     * One of the four MODE_ values; it picks the toolbar title and the edit or detail layout, and
     * it decides whether the default button or the tips text is hidden.
     */
    private int mode;
    /**
     * Card passed in under the "userbank" extra; it fills the detail view, and the default button
     * reads its id directly.
     */
    private BankCardInfoModel bankCardInfo;
    @BindView(R.id.root_layout)
    ScrollView rootLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ll_bank_detail)
    LinearLayout llBankDetail;
    @BindView(R.id.ll_bank_address)
    LinearLayout llBankAddress;
    @BindView(R.id.ll_bank_branch)
    LinearLayout llBankBranch;
    @BindView(R.id.address_line)
    View addressLine;
    @BindView(R.id.branch_line)
    View branchLine;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.rl_bank_provice)
    RelativeLayout rlBankProvice;
    @BindView(R.id.rl_bank_city)
    RelativeLayout rlBankCity;
    @BindView(R.id.rl_bank_branch)
    RelativeLayout rlBankBranch;
    @BindView(R.id.et_bank_branch_name)
    EditText etBankBranchName;
    @BindView(R.id.et_bank_card_no)
    BandCardEditText etBankCardNo;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_bank_provice_name)
    TextView tvBankProviceName;
    @BindView(R.id.tv_bank_city_name)
    TextView tvBankCityName;
    @BindView(R.id.tv_bank_branch)
    TextView tvBankBranch;
    @BindView(R.id.tv_bank_tips)
    TextView tvBankTips;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.btn_default)
    Button btnDefault;
    @BindView(R.id.ll_content)
    LinearLayout llContentEdit;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_show_bank_branch)
    TextView tvShowBankBranch;
    @BindView(R.id.tv_show_bank_name)
    TextView tvShowBankName;
    @BindView(R.id.tv_show_bank_no)
    TextView tvShowBankNo;
    @BindView(R.id.tv_show_phone)
    TextView tvShowPhone;
    @BindView(R.id.ll_content1)
    LinearLayout llContentDetail;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_provice)
    TextView tvBankProvice;
    @BindView(R.id.iv_back_provice)
    ImageView ivBackProvice;
    @BindView(R.id.tv_bank_city)
    TextView tvBankCity;
    @BindView(R.id.iv_back_city)
    ImageView ivBackCity;
    @BindView(R.id.tv_bank_address)
    TextView tvBankAddress;
    @BindView(R.id.tv_bank_card_no)
    TextView tvBankCardNo;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_code_tips)
    TextView tvCodeTips;
    /**
     * The bank, city and branch popups are rebuilt on each show, so they bind to the latest list
     * and start at item 0; the province popup is built once and keeps its wheel position between
     * shows.
     */
    private PopupWindow bankPopup, provincePopup, cityPopup, branchPopup;
    private WheelView bankWheel, provinceWheel, cityWheel, branchWheel;
    private CityWheelAdapter cityAdapter;
    private ProvinceWheelAdapter provinceAdapter;
    private BankCardWheelAdapter bankAdapter;
    private BankBranchWheelAdapter branchAdapter;

    /**
     * Loaded in onCreate before initData; each province carries its city list, which the city
     * wheel and the region ids sent on add index into.
     */
    private List<ProvinceInfoModel> provinceList; //省列表
    /**
     * Null until the presenter delivers the bank map; a tap on the bank row uses that null to
     * decide whether to load the list or just show it.
     */
    private List<CardBankInfoModel> bankList; //银行列表
    /**
     * Latest branch search result; branchIndex points into this list, so a branch picked from an
     * older list is dropped by clearBranch whenever bank, province or city changes.
     */
    private List<BankBranchInfoModel> branchList;//支行列表
    /**
     * Set in the same callback that fills bankList, so it is non-null whenever a bank can be
     * confirmed and isNeedBranch runs.
     */
    private List<String> neededBankCodes;//需要银行支行的bankcode 集合
    /**
     * Selection indexes where -1 means nothing chosen; every use first checks "> -1".
     */
    private int bankIndex = -1;
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int branchIndex = -1;
    /**
     * Set by startCountdown and cleared by stopCountdown.
     */
    private boolean counting = false;
    /**
     * The Timer thread only posts tick messages, and countdown, the seconds left before a new code
     * can be requested, is changed on the handler's thread.
     */
    Timer timer;
    int countdown;
    private String phoneNum;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        // The presenter is always a BankCardPresenter, which the casts in onClick and submitRegion
        // rely on.
        return createBankCardPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // The province list must exist before any province or city popup, since both index into
        // it.
        provinceList = AppInfoUtils.getProvinceList(this);
        initData();

    }

    @NonNull
    public BankCardPresenter createBankCardPresenter() {
        return new BankCardPresenter();
    }

    private void initData() {
        bankCardInfo = getIntent().getParcelableExtra("userbank");
        // Unknown or missing mode values leave the title and both content blocks as the layout
        // defines them, because none of the branches below match.
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_ADD);
        //电话默认为验证手机号
        tvPhoneNum.setText(AppPrefs.getString(this, "mobile"));
        //设置银行卡提示
        String bankTips = AppConfigManager.loadLayout(this).getBankcard_desc();
        tvBankTips.setText(bankTips);

        // Both edit modes show the form; of the view modes, the receiving view hides the default
        // button and the detail view hides the tips text.
        if (mode == MODE_ADD) {
            toolbarTitle.setText("添加银行卡");
            setEditOrDetail(true);
        } else if (mode == MODE_RECEIVE) {
            toolbarTitle.setText("收款银行卡");
            setEditOrDetail(true);
        } else if (mode == MODE_RECEIVE_VIEW) {
            toolbarTitle.setText("收款银行卡");
            setEditOrDetail(false);
            btnDefault.setVisibility(View.GONE);
        } else if (mode == MODE_DETAIL) {
            toolbarTitle.setText("银行卡详情");
            setEditOrDetail(false);
            tvTips.setVisibility(View.GONE);
        }
        // Detail fields are filled only when a card with a non-empty id was passed; otherwise the
        // detail block keeps its layout defaults.
        if (bankCardInfo != null && !TextUtils.isEmpty(bankCardInfo.getId())) {
            //地区
            String province_id = bankCardInfo.getArea();
            String city_id = bankCardInfo.getCity();
            //当银行卡地址=0,0时，不显示
            if (TextUtils.equals(province_id, "0") && TextUtils.equals(city_id, "0")) {
                // The address row and its divider are hidden only when both ids are "0"; any other
                // pair is looked up as names and shown as "province city".
                llBankAddress.setVisibility(View.GONE);
                addressLine.setVisibility(View.GONE);
            } else {
                String province_name = AppInfoUtils.getProvinceName(this, province_id);
                String city_name = AppInfoUtils.getCityName(this, province_id, city_id);
                tvBankAddress.setText(province_name + " " + city_name);
            }
            //开户行
            String branch = bankCardInfo.getBranch();
            // A null or empty branch hides the branch row together with its divider.
            if (TextUtils.isEmpty(branch)) {
                llBankBranch.setVisibility(View.GONE);
                branchLine.setVisibility(View.GONE);
            } else {
                tvShowBankBranch.setText(branch);
            }
            //银行卡信息
            tvShowBankName.setText(bankCardInfo.getBank());
            // Card number and phone are shown through the mask helpers rather than as stored.
            tvShowBankNo.setText(AppInfoUtils.maskCardNo(bankCardInfo.getCard()));
            tvShowPhone.setText(AppInfoUtils.maskPhone(bankCardInfo.getMobile()));
        }
    }

    /**
     * 显示银行选择对话框
     */
    private void showBankPopup() {
        // Rebuilt each time so the wheel reflects the current bankList and starts again at the
        // first bank.
        initBankPopup();
        hideKeyboard();
        // Anchored to the bottom of the root scroll view, as are the other three popups.
        bankPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Inflates the bank wheel layout and wires cancel and complete; only complete changes any
     * selection state.
     */
    private void initBankPopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_bank_list, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_pop_cancel);
        TextView tvComplete = (TextView) popView.findViewById(R.id.tv_pop_complete);
        bankWheel = (WheelView) popView.findViewById(R.id.wheel_pop);
        bankWheel.setVisibleItems(7);
        // The focusable flag and the non-null background drawable let the popup take focus and
        // close on an outside touch.
        bankPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bankPopup.setOutsideTouchable(true);
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setAnimationStyle(R.style.PopAnimation);
        //初始化数据
        bankAdapter = new BankCardWheelAdapter(this, bankList);
        bankWheel.setViewAdapter(bankAdapter);
        bankWheel.setCurrentItem(0);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopup.dismiss();
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前所选中的对象
                bankIndex = bankWheel.getCurrentItem();
                // The branch depends on the bank, so a new bank drops any branch picked or typed
                // before.
                clearBranch();
                // The region and branch block is shown only for bank codes listed in
                // neededBankCodes; for other banks the add step skips area, city and branch.
                tvBankName.setText(bankList.get(bankIndex).getName());
                //根据银行code判断显示地址
                if (isNeedBranch(bankList.get(bankIndex).getCode())) {
                    llBankDetail.setVisibility(View.VISIBLE);
                } else {
                    llBankDetail.setVisibility(View.GONE);
                }
                bankPopup.dismiss();
            }
        });
    }

    /**
     * 显示省份列表对话框
     */
    private void showProvincePopup() {
        // Created on first use only, so later shows reopen at the last wheel position.
        if (provincePopup == null) {
            initProvincePopup();
        }
        hideKeyboard();
        provincePopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void initProvincePopup() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_bank_province, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_province_cancel);
        TextView tvComplete = (TextView) popView.findViewById(R.id.tv_province_complete);
        provinceWheel = (WheelView) popView.findViewById(R.id.wheel_province);
        provinceWheel.setVisibleItems(7);
        provincePopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        provincePopup.setOutsideTouchable(true);
        provincePopup.setBackgroundDrawable(new BitmapDrawable());
        provincePopup.setAnimationStyle(R.style.PopAnimation);
        //初始化数据
        provinceAdapter = new ProvinceWheelAdapter(this, provinceList);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(0);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provincePopup.dismiss();
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前所选中的对象
                provinceIndex = provinceWheel.getCurrentItem();
                //改变省份后,城市清空
                cityIndex = -1;
                // A new province makes the old city index meaningless, so the city text and the
                // branch are cleared as well.
                tvBankCityName.setText("");
                clearBranch();
                tvBankProviceName.setText(provinceList.get(provinceWheel.getCurrentItem()).getName());
                provincePopup.dismiss();
            }
        });
    }

    /**
     * 显示城市列表对话框
     */
    private void showCityPopup(List<CityInfoModel> cityList) {
        // Rebuilt for each show with the city list of the province chosen at that moment.
        initCityPopup(cityList);
        hideKeyboard();
        cityPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    private void initCityPopup(final List<CityInfoModel> cityList) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_bank_city, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_city_cancel);
        TextView tvComplete = (TextView) popView.findViewById(R.id.tv_city_complete);
        cityWheel = (WheelView) popView.findViewById(R.id.wheel_city);
        cityWheel.setVisibleItems(7);
        cityPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
        cityPopup.setAnimationStyle(R.style.PopAnimation);
        //初始化数据
        cityAdapter = new CityWheelAdapter(this, cityList);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityPopup.dismiss();
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前所选中的对象
                cityIndex = cityWheel.getCurrentItem();
                // A new city changes which branches apply, so the old branch choice is dropped
                // before the name is shown.
                clearBranch();
                // cityList is the list captured when this popup was built, which matches
                // provinceIndex because a province change clears cityIndex and needs the popup
                // reopened.
                tvBankCityName.setText(cityList.get(cityIndex).getName());
                cityPopup.dismiss();
            }
        });
    }

    /**
     * 银行、省份或城市改变后，之前选的支行不再适用
     */
    private void clearBranch() {
        // With the index at -1 and the text empty, the add step asks for a branch until a new one
        // is picked or typed.
        branchIndex = -1;
        etBankBranchName.setText("");
    }

    /**
     * 根据当前省与市的id获取支行
     */
    private void submitRegion() {
        String city = tvBankCity.getText().toString();//市
        // Checks run city, then province, then bank, and the first missing one is reported; a city
        // can only be confirmed after a province, since the city row ignores taps until then.
        if (cityIndex > -1) {
            if (provinceIndex > -1) {
                //获取市的id
                String city_id = provinceList.get(provinceIndex).getCityList().get(cityIndex).getId();
                //获取银行code
                if (bankIndex > -1) {
                    // The reply arrives later through showBankBranches, which either opens the
                    // branch wheel or switches the field to manual entry.
                    String bankcode = bankList.get(bankIndex).getCode();
                    //当省与市选中时，调用接口获取支行
                    ((BankCardPresenter) presenter).searchBranches(city_id, bankcode);
                } else {
                    ToastUtils.show(this, "请选择银行");
                }
            } else {
                ToastUtils.show(this, "请选择省份");
            }
        } else {
            ToastUtils.show(this, "请选择城市");
        }
    }

    /**
     * 显示支行列表
     *
     * @param branchList 支行集合
     */
    private void showBranchPopup(List<BankBranchInfoModel> branchList) {
        // Rebuilt for every search result so the wheel shows exactly the returned branches.
        initBranchPopup(branchList);
        hideKeyboard();
        branchPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Besides cancel and complete, this popup offers a hand-input choice that closes it and turns
     * the branch field into a normal text field.
     */
    private void initBranchPopup(final List<BankBranchInfoModel> branchList) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_add_bank_branch, null);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_branch_cancel);
        TextView tvComplete = (TextView) popView.findViewById(R.id.tv_branch_complete);
        TextView tvHandinput = (TextView) popView.findViewById(R.id.tv_branch_handinput);
        branchWheel = (WheelView) popView.findViewById(R.id.wheel_branch);
        branchWheel.setVisibleItems(7);
        branchPopup = new PopupWindow(popView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        branchPopup.setOutsideTouchable(true);
        branchPopup.setBackgroundDrawable(new BitmapDrawable());
        branchPopup.setAnimationStyle(R.style.PopAnimation);
        //初始化数据
        branchAdapter = new BankBranchWheelAdapter(this, branchList);
        branchWheel.setViewAdapter(branchAdapter);
        branchWheel.setCurrentItem(0);
        // Lets a long branch name wrap over several lines in the field instead of scrolling
        // sideways.
        etBankBranchName.setHorizontallyScrolling(false);
        etBankBranchName.setSingleLine(false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchPopup.dismiss();
            }
        });

        tvHandinput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                branchPopup.dismiss();
                // Clearing the index makes the add step send the typed text instead of a list
                // entry.
                branchIndex = -1;
                etBankBranchName.setVisibility(View.VISIBLE);
                // The field was set to TYPE_NULL when the branch list arrived, so text input is
                // turned back on before it gets focus.
                etBankBranchName.setInputType(InputType.TYPE_CLASS_TEXT);
                etBankBranchName.setFocusable(true);
                etBankBranchName.setFocusableInTouchMode(true);
                etBankBranchName.setHorizontallyScrolling(false);
                // Clearing and then requesting focus, with the cursor moved to the end, puts
                // typing after any text already there.
                etBankBranchName.clearFocus();
                etBankBranchName.requestFocus();
                etBankBranchName.setSelection(etBankBranchName.getText().toString().length());
                showKeyboard(etBankBranchName);
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前所选中的对象
                branchIndex = branchWheel.getCurrentItem();
                // With three branches, items 0 to 2 pass because 3 - 1 >= index, and the chosen
                // branch name is copied into the field.
                if (branchList.size() - 1 >= branchIndex) {
                    etBankBranchName.setText(branchList.get(branchIndex).getBranch());
                }
                branchPopup.dismiss();
            }
        });
    }

    /**
     * 根据银行CODE判断是否需要支行地址
     *
     * @param bankCode 银行CODE
     * @return 是否需要支行地址true/false
     */
    private boolean isNeedBranch(String bankCode) {
        // Linear exact-match search; with needBank "A,B" the list is ["A","B"], so "B" gives true
        // and "C" gives false.
        boolean result = false;
        for (int i = 0; i < neededBankCodes.size(); i++) {
            if (neededBankCodes.get(i).equals(bankCode)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 弹出输入键盘
     *
     * @param mEditText 输入框
     */
    private void showKeyboard(EditText mEditText) {
        // Hiding first leaves the keyboard in a known closed state, so the toggle that follows
        // opens it.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * One handler for all bound views, dispatched by view id.
     */
    @OnClick({R.id.rl_bank, R.id.rl_bank_provice, R.id.rl_bank_city, R.id.et_bank_branch_name, R.id.tv_get_code,
            R.id.tv_voice_code_tips, R.id.btn_add, R.id.btn_default})
    public void onClick(View view) {
        switch (view.getId()) {
            //选择银行
            case R.id.rl_bank:
                // The first tap loads the list, and showBankCardList opens the popup when it
                // arrives; later taps show the cached list directly.
                if (bankList == null) {
                    ((BankCardPresenter) presenter).loadBankList();
                } else {
                    showBankPopup();
                }
                break;
            //选择省份
            case R.id.rl_bank_provice:
                showProvincePopup();
                break;
            //选择城市
            case R.id.rl_bank_city:
                //获取当前所选省份索引
                if (provinceIndex > -1) {
                    // Reached only after a province is confirmed; before that a tap on the city
                    // row does nothing.
                    List<CityInfoModel> cityList = provinceList.get(provinceIndex).getCityList();
                    showCityPopup(cityList);
                }
                break;
            //选择支行
            case R.id.et_bank_branch_name:
                // Each tap on the branch field starts a fresh branch search for the current bank
                // and city; while the field is TYPE_NULL the tap opens the list instead of typing.
                submitRegion();
                break;
            //获取验证码
            case R.id.tv_get_code:
                //获取验证码的时候对手机号做判断
                phoneNum = tvPhoneNum.getText().toString().replace(" ", "");
                // phoneNum is the displayed mobile with spaces removed, and it stays in the field
                // for the voice-code tap.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show(this, "请输入预留手机号");
                } else {
                    ((BankCardPresenter) presenter).sendBindSms(phoneNum);
                }
                break;
            //语音提示
            case R.id.tv_voice_code_tips:
                // Uses phoneNum kept by an earlier get-code tap; before any such tap it is still
                // null, so the toast is shown.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.show(this, "请输入预留手机号");
                } else {
                    ((BankCardPresenter) presenter).sendBindSms(phoneNum);
                }
                break;
            //添加银行卡
            case R.id.btn_add:
                ApiUserBankModel apiUserBankModel = new ApiUserBankModel();
                ApiUserBankModel.UserBankModel userBankModel = new ApiUserBankModel.UserBankModel();
                String bankcardNo = etBankCardNo.getBankCardText();
                String smsCode = etCode.getText().toString();
                String mobileNo = tvPhoneNum.getText().toString().replace(" ", "");
                // Checks run card number, phone, then SMS code, and only the first empty one is
                // reported.
                if (TextUtils.isEmpty(bankcardNo)) {
                    ToastUtils.show(this, "请输入银行卡号");
                } else if (TextUtils.isEmpty(mobileNo)) {
                    ToastUtils.show(this, "请输入预留手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show(this, "请输入短信验证码");
                } else {
                    // A bank must be chosen, since its code is taken from bankList by this index.
                    if (bankIndex > -1) {
                        String bankCode = bankList.get(bankIndex).getCode();
                        userBankModel.setBank(tvBankName.getText().toString());
                        userBankModel.setCode(bankCode);
                        userBankModel.setCard(bankcardNo);
                        userBankModel.setMobile(mobileNo);
                        userBankModel.setSmscode(smsCode);

                        //判断布局显示状态是否显示
                        if (llBankDetail.isShown()) {
                            // isShown is true only when the block and all its parents are visible,
                            // so region and branch are collected only for a bank that needs them;
                            // each missing value shows a toast and returns before the presenter is
                            // called.
                            if (provinceIndex > -1) {
                                userBankModel.setArea(provinceList.get(provinceIndex).getId());
                            } else {
                                ToastUtils.show(this, "请选择省份");
                                return;
                            }

                            if (cityIndex > -1) {
                                userBankModel.setCity(provinceList.get(provinceIndex).getCityList().get(cityIndex).getId());
                            } else {
                                ToastUtils.show(this, "请选择城市");
                                return;
                            }

                            // A branch picked from the wheel wins; otherwise the typed text is
                            // used, and an empty field stops the add.
                            if (branchIndex > -1) {
                                userBankModel.setBranch(branchList.get(branchIndex).getBranch());
                            } else {
                                //手动输入开户行
                                String inputBranch = etBankBranchName.getText().toString();
                                if (TextUtils.isEmpty(inputBranch)) {
                                    ToastUtils.show(this, "请选择开户行");
                                    return;
                                } else {
                                    userBankModel.setBranch(inputBranch);
                                }
                            }

                        }
                        // For banks without the region block, area, city and branch stay unset on
                        // the request.
                        apiUserBankModel.setUserbank(userBankModel);
                        ((BankCardPresenter) presenter).addBankCard(apiUserBankModel);
                    } else {
                        ToastUtils.show(this, "请选择银行");
                    }
                }
                break;
            case R.id.btn_default: //设置为默认借记卡
                ((BankCardPresenter) presenter).setDefaultCard(bankCardInfo.getId());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so nothing reaches the views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Starts the resend lock after a code was sent: 60 seconds, one tick per second.
     */
    private void startCountdown() {
        counting = true;
        countdown = 60;
        // Cancelling an earlier timer keeps two timers from both decrementing countdown, which
        // would halve the wait.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick fires at once and then every 1000 ms, so the first text shows "(59)" and
        // the 60th tick reaches 0.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
        // Disables the get-code text until stopCountdown enables it again.
        tvGetCode.setFocusable(false);
        tvGetCode.setClickable(false);
    }

    /**
     * Also used when sending fails, so the user can ask again at once.
     */
    private void stopCountdown() {
        counting = false;
        if (timer != null) {
            timer.cancel();
        }
        setGetCodeEnabled(true);
        tvGetCode.setText("获取验证码");
    }

    private void setGetCodeEnabled(boolean enabled) {
        if (enabled) {
            tvGetCode.setFocusable(true);
            tvGetCode.setClickable(true);
        } else {
            tvGetCode.setFocusable(false);
            tvGetCode.setClickable(false);
        }
    }

    /**
     * A Handler made without a Looper binds to the thread creating the activity, so handleMessage
     * updates views on the main thread while TimerTask runs on the Timer thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdown--;
                    // At 0 the countdown ends, and stopCountdown sets the text to "获取验证码" and
                    // makes it clickable again.
                    if (countdown == 0) {
                        tvGetCode.setText(getString(R.string.afresh_obtain_seccode));
                        stopCountdown();
                    } else {
                        tvGetCode.setText(getString(R.string.afresh_obtain_seccode) + "(" + countdown + ")");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void showMessage(String msg) {
        // Shows the progress dialog with the given text.
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void showLoading() {
        // Closes the progress dialog that showMessage opened.
        getProgressDialog().dismiss();
    }

    /**
     * The presenter calls hideLoading when the card has been made the default.
     */
    @Override
    public void hideLoading() {
        onSetDefaultSuccess();
    }

    @Override
    public void showBankCardList(BankCardListModel model) {
        // needBank is one comma-separated string of bank codes that need region and branch
        // details.
        neededBankCodes = Arrays.asList(model.getNeedBank().split(","));
        Map<String, String> map = model.getBank();
        bankList = new ArrayList<>();
        bankList.clear();
        // Each map entry becomes one bank, the key as code and the value as name, in the map's
        // iteration order, which is the order the wheel shows.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            CardBankInfoModel bankInfoModel = new CardBankInfoModel();
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();
            bankInfoModel.setCode(key);
            bankInfoModel.setName(value);
            bankList.add(bankInfoModel);
        }
        // Opens the popup right away, finishing the tap that asked for the list.
        showBankPopup();
    }

    @Override
    public void showError(boolean useMessage, String msg) {
        // Falls back to a fixed bank-list failure text when the message should not be shown.
        if (useMessage) {
            ToastUtils.show(BankCardActivity.this, msg);
        } else {
            ToastUtils.show(BankCardActivity.this, "获取银行信息失败");
        }
    }

    @Override
    public void showBankBranches(List<BankBranchInfoModel> modelList) {
        // With results, the field is set to TYPE_NULL so a tap opens the list rather than the
        // keyboard; with a null or empty result the field is opened for manual entry.
        if (modelList != null && modelList.size() != 0) {
            etBankBranchName.setInputType(InputType.TYPE_NULL);
            branchList = modelList;
            showBranchPopup(branchList);
        } else {
            ToastUtils.show(this, "暂无支行信息,请手动输入");
            etBankBranchName.setVisibility(View.VISIBLE);
            etBankBranchName.setInputType(InputType.TYPE_CLASS_TEXT); // a list of an earlier search made it TYPE_NULL
            etBankBranchName.setFocusable(true);
            etBankBranchName.setFocusableInTouchMode(true);
            etBankBranchName.setHorizontallyScrolling(false);
            etBankBranchName.setSingleLine(false);
            etBankBranchName.clearFocus();
            etBankBranchName.requestFocus();
            etBankBranchName.setSelection(etBankBranchName.getText().toString().length());
            showKeyboard(etBankBranchName);
        }
    }

    @Override
    public void showResult(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(BankCardActivity.this, msg);
        } else {
            // Fixed branch-info failure text when the message should not be shown.
            ToastUtils.show(BankCardActivity.this, "获取支行信息失败");
        }
    }

    @Override
    public void showSuccess(String msg) {
        // Called once the code has been sent; the tip shows the masked number and the resend
        // countdown starts.
        String phoneNum = tvPhoneNum.getText().toString().replace(" ", "");
        tvCodeTips.setVisibility(View.VISIBLE);
        tvCodeTips.setText(String.format(getResources().getString(R.string.sms_sent_tips), AppInfoUtils.maskPhone(phoneNum)));
        startCountdown();
    }

    @Override
    public void showBindResult(boolean useMessage, String msg) {
        // Sending failed, so the countdown is stopped and the get-code text is usable again.
        stopCountdown();
        if (useMessage) {
            ToastUtils.show(BankCardActivity.this, "" + msg);
        } else {
            ToastUtils.show(BankCardActivity.this, "验证码发送失败");
        }
    }

    @Override
    public void showCardAdded(String msg, String url) {
        //添加银行卡成功之后发送RefreshBankCardSuccess事件
        RxBus.getInstance().post(new RefreshBankCardSuccess());
        // An empty url shows the message; otherwise the url opens in a web view, and either way
        // the page closes after the refresh event is posted.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "" + msg);
        } else {
            WebViewLauncher.startWebView(this, url);
        }
        finish();
    }

    @Override
    public void showUnbindResult(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        } else {
            ToastUtils.show(this, "操作失败");
        }
    }

    /**
     * Toasts, posts RefreshBankCardSuccess so card lists reload, and closes the page.
     */
    public void onSetDefaultSuccess() {
        ToastUtils.show(this, "设置成功");
        //设置为默认银行卡后发送RefreshBankCardSuccess事件
        RxBus.getInstance().post(new RefreshBankCardSuccess());
        finish();
    }

    @Override
    public void showVerifyResult(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        } else {
            ToastUtils.show(this, "操作失败");
        }
    }

    /**
     * 设置编辑视图或详情视图
     *
     * @param isEdit true编辑视图 false详情视图
     */
    private void setEditOrDetail(boolean isEdit) {
        // Exactly one of the edit form and the detail block is visible after this call.
        if (isEdit) {
            llContentEdit.setVisibility(View.VISIBLE);
            llContentDetail.setVisibility(View.GONE);
        } else {
            llContentEdit.setVisibility(View.GONE);
            llContentDetail.setVisibility(View.VISIBLE);
        }
    }


}
