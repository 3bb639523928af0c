/*
 * Runs the phone sign-in screen as a three-page ViewPager: page 0 takes the number, page 1 takes
 * the password for a known number, and page 2 takes an SMS code and a new password to register.
 * Clicks build request models and pass them to AuthPresenter, and the UserInfoView callbacks act
 * on the replies: showMessage picks the page, and saveUserAndFinish stores the user, posts
 * RegisterLoginSuccess and closes. phoneNumber is shared by every step after page 0, so it must be
 * set by the next-step click or the "mobile" extra before a login, code or register request. A
 * Timer-driven countdown locks the code link; it starts when page 2 is entered or a code is sent,
 * and it resets when page 0 is shown.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melletec.app.R;
import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.model.event.LogoutEvent;
import com.melletec.app.model.event.NextStepEvent;
import com.melletec.app.model.event.RegisterLoginSuccess;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.AuthPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.UserInfoView;
import com.melletec.app.ui.adapter.ViewPagerAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.FormatEditText;
import com.melletec.app.widget.NumberKeyboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class AuthActivity extends MvpActivity implements View.OnClickListener,UserInfoView{

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    FormatEditText phoneNumberInput;

    Button nextStepButton;

    ImageView wechatLoginIcon;
    LinearLayout wechatLayout;
    NumberKeyboard numberKeyboard;
    EditText passwordInput;
    TextView forgetPwdText;
    Button loginButton;
    TextView registerPhoneText;
    EditText authCodeInput;
    TextView getAuthCodeText;
    EditText loginPwdInput;
    CheckBox agreementCheckBox;
    TextView userAgreementText;
    Button confirmButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    private String phoneNumber;

    /**
     * Seconds left before the code link can be tapped again; startCountdown sets it to 60 and each
     * handler tick lowers it by one.
     */
    private int countdownSeconds;

    /**
     * The one running countdown timer; startCountdown cancels any earlier timer before replacing
     * it, so two countdowns never tick at once.
     */
    private Timer countdownTimer;

    private IWXAPI wxApi;
    /**
     * When non-empty, a LogoutEvent is posted at creation, and after success a web view opens this
     * URL with callBackMap as its parameters.
     */
    private String callBackUrl;
    private HashMap<String, String> callBackMap;

    /**
     * Incoming "flag" extra; it is forwarded in NextStepEvent on success, and the value
     * "loanScheme" also opens the loan detail page for loanId.
     */
    private String flag;
    private String loanId;
    private String wxCode; //BindWechatActivity传来的微信code,登录/注册时绑定该微信

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @NonNull
    public AuthPresenter newPresenter() {
        return new AuthPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView: a translucent status
        // bar from API 19 (KitKat) up, plain full screen below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            //全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        setupToolbar(toolbar,false);
        getSwipeBackLayout().setEnableGesture(false);
        // Each extra is null when the caller did not supply it; these values are read later, at
        // click or success time.
        flag = getIntent().getStringExtra("flag");
        loanId = getIntent().getStringExtra("id");
        wxCode = getIntent().getStringExtra("wx_code");
        callBackUrl = getIntent().getStringExtra("call_back_url");
        // callBackMap may be null; it is only used together with a non-empty callBackUrl.
        callBackMap = (HashMap<String, String>) getIntent().getSerializableExtra("call_back_map");
        if (!TextUtils.isEmpty(callBackUrl)) {
            RxBus.getInstance().post(new LogoutEvent());
        }
        subscribeLoginSuccess();
        // initViews must run before the "mobile" extra is applied below, because phoneNumberInput
        // is only assigned inside it.
        initViews();
        // BindWechatActivity passes a registered number as "mobile": it opens on the password page.
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)) {
            phoneNumberInput.setText(mobile);
            phoneNumber = mobile;
            // phoneNumber is set here as well, so a password login from page 1 works without the
            // next-step request.
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Builds the three pages from separate layouts and finds their views by hand, because
     * ButterKnife.bind(this) only covers the activity layout. The order in the views list gives
     * the indices 0, 1 and 2 that onPageSelected, showMessage and onKeyDown rely on.
     */
    private void initViews() {
        // The WeChat API object is created and registered with the app id here, before the login
        // icon can send an auth request.
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        wxApi.registerApp(WECHAT_APP_ID);
        ArrayList<View> views = new ArrayList<>();
        View phonePage = View.inflate(this, R.layout.view_auth, null);
        phoneNumberInput = ButterKnife.findById(phonePage, R.id.et_phone_number);

        nextStepButton = ButterKnife.findById(phonePage, R.id.btn_next_step);
        nextStepButton.setOnClickListener(this);

        wechatLoginIcon = ButterKnife.findById(phonePage, R.id.iv_wechat_login);
        wechatLoginIcon.setOnClickListener(this);

        wechatLayout = ButterKnife.findById(phonePage, R.id.ll_wechat_layout);

        numberKeyboard = ButterKnife.findById(phonePage, R.id.number_keyboard);
        // The on-screen number keyboard types into phoneNumberInput.
        numberKeyboard.bindEditText(this, phoneNumberInput);


        // When the layout config leaves wechat_show empty, the WeChat row is hidden but still
        // keeps its space (INVISIBLE, not GONE).
        if (TextUtils.isEmpty(AppConfigManager.loadLayout(this).getWechat_show())) {
            wechatLayout.setVisibility(View.INVISIBLE);
        }

        View loginPage = View.inflate(this, R.layout.view_auth_login, null);
        passwordInput = ButterKnife.findById(loginPage, R.id.et_pass_word);
        forgetPwdText = ButterKnife.findById(loginPage, R.id.tv_forget_pwd);
        forgetPwdText.setOnClickListener(this);
        loginButton = ButterKnife.findById(loginPage, R.id.btn_login);
        loginButton.setOnClickListener(this);

        View registerPage = View.inflate(this, R.layout.view_auth_register, null);
        registerPhoneText = ButterKnife.findById(registerPage, R.id.tv_phone_number);
        authCodeInput = ButterKnife.findById(registerPage, R.id.et_auth_code);
        getAuthCodeText = ButterKnife.findById(registerPage, R.id.tv_get_auth_code);
        getAuthCodeText.setOnClickListener(this);
        loginPwdInput = ButterKnife.findById(registerPage, R.id.et_login_pwd);
        agreementCheckBox = ButterKnife.findById(registerPage, R.id.cb_agree_user_agreement);
        userAgreementText = ButterKnife.findById(registerPage, R.id.tv_user_agreement);
        userAgreementText.setOnClickListener(this);
        confirmButton = ButterKnife.findById(registerPage, R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        TextLinkUtils.setLinkText(this, userAgreementText, getResources().getString(R.string.user_agreement), R.color.dark_blue, 2);


        views.add(phonePage);
        views.add(loginPage);
        views.add(registerPage);
        // 填充ViewPager的数据适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(views,this,viewPager);

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is titled login and page 2 register; page 0 clears the title and stops
                // the countdown, so the code link is idle and clickable again on the way back.
                if (position == 1) {
                    toolbarTitle.setText("登录");
                } else if (position == 2) {
                    toolbarTitle.setText("注册");
                } else {
                    toolbarTitle.setText("");
                    stopCountdown();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 监听登录成功事件
     */
    private void subscribeLoginSuccess() {
        // Listens on the shared bus for RegisterLoginSuccess, including the event this activity
        // posts itself in saveUserAndFinish.
        addSubscription(RxBus.getInstance().toObservable(RegisterLoginSuccess.class)
                .subscribe(this::onLoginSuccess));
    }

    /**
     * 登录注册成功事件
     */
    void onLoginSuccess(RegisterLoginSuccess event) {
        // Passes on the incoming flag, which may be null, in a NextStepEvent, then closes this
        // screen.
        NextStepEvent nextStepEvent = new NextStepEvent();
        nextStepEvent.setFlag(flag);
        RxBus.getInstance().post(nextStepEvent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step: //下一步

                // The check uses the value from getTextWithoutSpace: it must be exactly 11
                // characters, so a 10-character entry only gets the toast and no request is sent.
                // showMessage below switches pages on a "login" or "reg" message.
                phoneNumber = phoneNumberInput.getTextWithoutSpace();

                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                    UserLoginModel userLoginModel = new UserLoginModel();
                    userLoginModel.setUmobile(phoneNumber);
                    ApiUserLoginModel apiUserLoginModel = new ApiUserLoginModel();
                    apiUserLoginModel.setUser(userLoginModel);

                    ((AuthPresenter) presenter).login(apiUserLoginModel);
                } else {
                    ToastUtils.show(this, "请输入正确的手机号码");
                }


                break;
            case R.id.tv_forget_pwd:
                // Opens password recovery in its "login" mode, with this screen left underneath.
                Intent intent = new Intent(this, FindBackPwdActivity.class);
                intent.putExtra("type", "login");
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Only emptiness is checked. The password goes out with the phoneNumber saved at
                // the next step or from the "mobile" extra, and with wxCode, which is null unless
                // the caller passed "wx_code".
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    ToastUtils.show(this, "请输入登录密码");
                    return;
                }
                UserLoginModel userLoginModel = new UserLoginModel();
                userLoginModel.setUmobile(phoneNumber);
                userLoginModel.setPassword(passwordInput.getText().toString());
                userLoginModel.setWx_code(wxCode);
                ApiUserLoginModel apiUserLoginModel = new ApiUserLoginModel();
                ApiUserLoginModel.UserFingerPrint userFingerPrint = new ApiUserLoginModel.UserFingerPrint();
                // Device identifiers go with the request as a fingerprint (IMEI, device MAC and
                // Wi-Fi MAC); registration below builds the same fingerprint.
                userFingerPrint.setImei(DeviceUtils.getImei(this));
                userFingerPrint.setMac(DeviceUtils.getMacAddress());
                userFingerPrint.setWifimac(DeviceUtils.getWifiMac(this));
                apiUserLoginModel.setUserfingerprint(userFingerPrint);
                apiUserLoginModel.setUser(userLoginModel);
                ((AuthPresenter) presenter).loginWithToken(apiUserLoginModel);

                break;
            case R.id.tv_get_auth_code: //获取验证码
                // Requests a "register" type SMS code for phoneNumber; finishRefresh is the
                // callback that restarts the countdown and confirms with a toast.
                ApiSmsCodeModel smsCodeModel = new ApiSmsCodeModel();
                SmsCodeModel smsCode = new SmsCodeModel();
                smsCode.setMobile(phoneNumber);
                smsCode.setType("register");
                smsCodeModel.setSmscode(smsCode);

                ((AuthPresenter) presenter).sendSmsCode(smsCodeModel);
                break;
            case R.id.tv_user_agreement: //用户协议
                // Opens the registration contract URL from the layout config in a web view.
                WebViewLauncher.startWebView(this, AppConfigManager.loadLayout(this).getReg_contract().getUrl());
                break;

            case R.id.btn_confirm: //注册
                // The checks run in order (code, password, agreement); the first one that fails
                // shows its toast and returns without a request.
                if (TextUtils.isEmpty(authCodeInput.getText())) {
                    ToastUtils.show(this, "请填写手机验证码");
                    return;
                }

                if (TextUtils.isEmpty(loginPwdInput.getText())) {
                    ToastUtils.show(this, "请设置登录密码");
                    return;
                }

                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.show(this, "请同意用户协议");
                    return;
                }
                // Same shape as the password login plus the SMS code, sent through loginWithCode.
                UserLoginModel registerLoginModel = new UserLoginModel();
                registerLoginModel.setUmobile(phoneNumber);
                registerLoginModel.setSmscode(authCodeInput.getText().toString());
                registerLoginModel.setPassword(loginPwdInput.getText().toString());
                registerLoginModel.setWx_code(wxCode);
                ApiUserLoginModel apiRegisterModel = new ApiUserLoginModel();
                ApiUserLoginModel.UserFingerPrint registerFingerPrint = new ApiUserLoginModel.UserFingerPrint();
                registerFingerPrint.setImei(DeviceUtils.getImei(this));
                registerFingerPrint.setMac(DeviceUtils.getMacAddress());
                registerFingerPrint.setWifimac(DeviceUtils.getWifiMac(this));
                apiRegisterModel.setUserfingerprint(registerFingerPrint);
                apiRegisterModel.setUser(registerLoginModel);

                ((AuthPresenter) presenter).loginWithCode(apiRegisterModel);

                break;

            case R.id.iv_wechat_login: //微信登录
                // WeChat must be installed (package com.tencent.mm); otherwise only a toast is
                // shown.
                if (!DeviceUtils.isAppInstalled(AuthActivity.this, "com.tencent.mm")) {
                    ToastUtils.show(this, "手机还未安装微信,请安装微信后重试!");
                    return;
                }
                // Sends an OAuth request with user-info scope and state "login"; this class does
                // not handle the response.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login";
                wxApi.sendReq(req);
                break;
        }
    }

    /**
     * The cancel text closes the screen from any page, unlike the back key.
     */
    @OnClick(R.id.tv_cancel)
    public void onClickView() {
        finish();
    }

    @Override
    public void showLoading() {
        getProgressDialog().setMessage("加载中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showError(boolean useMessage, String message) {
        // When useMessage is true the server's message is shown. Otherwise a generic retry message is
        // shown.
        if (useMessage) {
            ToastUtils.show(this, message);
        } else {
            ToastUtils.show(this, "操作失败,请重试");
        }
    }

    @Override
    public void showMessage(String message) { //手机号已注册则进入登录页,否则进入注册页
        // Any message other than "login" or "reg" leaves the current page unchanged.
        if (TextUtils.equals("login", message)) {
            viewPager.setCurrentItem(1);

            passwordInput.requestFocus();
            // Focus is requested at once, but a one-shot Timer shows the keyboard 100 ms later.
            new Timer().schedule(new TimerTask() {//定时去弹出键盘
                @Override
                public void run() {
                    showSoftInput(passwordInput);
                }
            }, 100);

        } else if (TextUtils.equals("reg", message)) {
            viewPager.setCurrentItem(2);

            authCodeInput.requestFocus();
            new Timer().schedule(new TimerTask() {//定时去弹出键盘
                @Override
                public void run() {
                    showSoftInput(authCodeInput);
                }
            }, 100);

            // Entering the register page counts as the code already sent, so the 60-second lockout
            // starts here and the header shows the masked number. phoneNumber is read again from
            // the input.
            startCountdown();
            phoneNumber = phoneNumberInput.getTextWithoutSpace();
            registerPhoneText.setText("验证码已发送到" + AppInfoUtils.maskPhone(phoneNumber));

        }
    }

    @Override
    public void showUpdateResult(boolean useMessage, String message) {
        if (useMessage) {
            ToastUtils.show(this, message);
        } else {
            ToastUtils.show(this, "登录失败");
        }
    }

    @Override
    public void showUserInfo(UserInfoResultModel userInfoResultModel) {
        // Both success callbacks, this one and showUpdatedUserInfo, end in saveUserAndFinish.
        saveUserAndFinish(userInfoResultModel);

    }

    @Override
    public void showBindResult(boolean useMessage, String message) { //注册
        if (useMessage) {
            ToastUtils.show(this, message);
        } else {
            ToastUtils.show(this, "注册失败");
        }
    }

    @Override
    public void showUpdatedUserInfo(UserInfoResultModel userInfoResultModel) {
        saveUserAndFinish(userInfoResultModel);
    }

    /**
     * Called after a code request; it starts the 60-second lockout of the code link and confirms
     * with a toast.
     */
    @Override
    public void finishRefresh() {
        startCountdown();
        ToastUtils.show(this, "发送验证码成功,请注意查收");
    }

    private void saveUserAndFinish(UserInfoResultModel userInfoResultModel) { //登录注册成功后保存用户信息及结束
        // The number is saved under the "mobile" key before the session is stored. The success
        // event is posted before any navigation, and the subscription from subscribeLoginSuccess
        // receives it too and posts NextStepEvent.
        AppPrefs.putString(this, "mobile", phoneNumber);
        UserSession.saveUser(this, userInfoResultModel); //保存用户信息
        RegisterLoginSuccess event = new RegisterLoginSuccess();
        event.setFlag("login");
        RxBus.getInstance().post(event);

        // With flag "loanScheme" the loan detail page for loanId opens on top. The screen finishes
        // on both branches below; with a callback URL, that page opens first with callBackMap.
        if (TextUtils.equals(flag, "loanScheme")) {
            Intent intent = new Intent(this, LoanDetailActivity.class);
            intent.putExtra("id", loanId);
            startActivity(intent);
        }

        if (TextUtils.isEmpty(callBackUrl)) {
            finish();
        } else {
            WebViewLauncher.startWebViewWithParams(this, callBackUrl, callBackMap);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown cancels the Timer, so its thread stops posting ticks once the
        // activity is gone.
        super.onDestroy();
        stopCountdown();
    }


    /**
     * Resets the count to 60 and ticks every 1000 ms starting at once, so the first tick already
     * shows 59. The code link stays unclickable for the whole run.
     */
    private void startCountdown() {
        countdownSeconds = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = timerHandler.obtainMessage();
                message.what = 1;
                timerHandler.sendMessage(message);
            }
        }, 0, 1000);
        getAuthCodeText.setFocusable(false);
        getAuthCodeText.setClickable(false);
    }

    /**
     * Tied to the looper of the thread that builds the activity, so Timer ticks from a background
     * thread change the text on the UI thread. Example: the 60th tick drops countdownSeconds to 0,
     * stopCountdown sets the idle text and re-enables the link, and the next line replaces that
     * text with the afresh-code string.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    countdownSeconds--;
                    if (countdownSeconds == 0) {
                        stopCountdown();
                        getAuthCodeText.setText(getString(R.string.afresh_obtain_seccode));
                    } else {
                        getAuthCodeText.setText(getString(R.string.afresh_obtain_seccode) + "(" + countdownSeconds + ")");
                    }
                    break;
            }
        }
    };


    /**
     * Works with or without a running timer; the cancelled Timer stays in the field, and the link
     * is re-enabled with its idle text.
     */
    private void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        setAuthCodeEnabled(true);
        getAuthCodeText.setText("获取验证码");
    }


    private void setAuthCodeEnabled(boolean enabled) {
        if (enabled) {
            getAuthCodeText.setFocusable(true);
            getAuthCodeText.setClickable(true);
        } else {
            getAuthCodeText.setFocusable(false);
            getAuthCodeText.setClickable(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.pop_bottom_enter,R.anim.pop_bottom_exit);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on page 1 or 2 returns to the number page instead of closing; back on page 0
        // closes, and either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            int currentItemIndex = viewPager.getCurrentItem();
            if (currentItemIndex == 1 || currentItemIndex == 2) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
