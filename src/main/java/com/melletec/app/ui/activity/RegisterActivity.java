/*
 * Drives the second step of registration: the phone number arrives in the intent, the user
 * requests an SMS code, enters it with a password, and submits. onClick builds request models and
 * hands them to the RegisterPresenter; the UserVerifyView callbacks report back, with refresh
 * starting a 60-second resend countdown and showUserInfo storing the new session and leaving the
 * screen. The countdown runs on a java.util.Timer thread that posts each tick to countdownHandler,
 * which updates the button on the main thread and stops the timer at zero.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.UserInfoResultModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.model.event.RegisterLoginSuccess;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.RegisterPresenter;
import com.melletec.app.mvp.view.UserVerifyView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;
import com.melletec.app.utils.WebViewLauncher;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends MvpActivity implements UserVerifyView {
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_phone_number) TextView tvPhoneNumber;
    @BindView(R.id.tv_auth_code_title) TextView tvAuthCodeTitle;
    @BindView(R.id.et_auth_code) EditText etAuthCode;
    @BindView(R.id.tv_auth_code_btn) TextView tvAuthCodeBtn;
    @BindView(R.id.tv_login_pwd_title) TextView tvLoginPwdTitle;
    @BindView(R.id.et_login_pwd) EditText etLoginPwd;
    @BindView(R.id.cb_agree_user_agreement) CheckBox cbAgreeUserAgreement;
    @BindView(R.id.tv_user_agreement) TextView tvUserAgreement;
    @BindView(R.id.btn_confirm) Button btnConfirm;

    /**
     * At most one timer is live: startCountdown cancels the previous one before creating a new
     * one.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before the code button is re-enabled; set to 60 and decremented once per tick.
     */
    private int countdownSeconds;
    private String mobile;
    private String wxCode; //BindWechatActivity传来的微信code,注册时绑定该微信
    /**
     * Compared against "loanScheme" in showUserInfo to decide whether to open the loan detail
     * after registering; loanId is the id passed there.
     */
    private String flag;
    private String loanId;
    /**
     * When set, registration success opens this URL with callBackMap as parameters before closing.
     */
    private String callBackUrl;
    private HashMap<String, String> callBackMap;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // onClick casts presenter to RegisterPresenter, so this must keep returning that type.
        return newRegisterPresenter();
    }

    @NonNull
    public RegisterPresenter newRegisterPresenter(){
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // All extras are read once here; any that are absent stay null and are used as-is later,
        // for example mobile in the phone text and request models.
        flag = getIntent().getStringExtra("flag");
        loanId = getIntent().getStringExtra("id");
        mobile = getIntent().getStringExtra("mobile");
        wxCode = getIntent().getStringExtra("wx_code");
        callBackUrl = getIntent().getStringExtra("call_back_url");
        // Unchecked cast: the extra must have been put as a HashMap<String, String>.
        callBackMap = (HashMap<String, String>) getIntent().getSerializableExtra("call_back_map");
        setupViews();
    }

    /**
     * 开始发送验证码倒计时
     */
    private void startCountdown(){
        // The reset comes before the timer is scheduled, so a restart counts from 60 even if a
        // previous countdown was mid-way.
        countdownSeconds = 60;
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // Delay 0 with period 1000 ms makes the first tick fire at once, so the label shows 59
        // immediately and reaches 0 on the 60th tick, about 59 seconds later. Each tick only posts
        // a message because TimerTask runs off the main thread and the views must be touched on
        // it.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = countdownHandler.obtainMessage();
                msg.what = 1;
                countdownHandler.sendMessage(msg);
            }
        }, 0, 1000);
        // Disabling the button blocks new code requests while the countdown runs; stopCountdown
        // re-enables it.
        tvAuthCodeBtn.setFocusable(false);
        tvAuthCodeBtn.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer thread would keep posting ticks to this screen's views after it is gone.
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
    }

    /**
     * When called from the tick handler, the label set here is replaced right after with the
     * resend text.
     */
    private void stopCountdown(){
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        setAuthCodeEnabled(true);
        tvAuthCodeBtn.setText("获取验证码");
    }

    private void setAuthCodeEnabled(boolean enabled){
        if(enabled){
            tvAuthCodeBtn.setFocusable(true);
            tvAuthCodeBtn.setClickable(true);
        } else {
            tvAuthCodeBtn.setFocusable(false);
            tvAuthCodeBtn.setClickable(false);
        }
    }

    private void setupViews(){
        tvPhoneNumber.setText("验证码已发送到"+ AppInfoUtils.maskPhone(mobile));
        TextLinkUtils.setLinkText(this, tvUserAgreement, getResources().getString(R.string.user_agreement), R.color.dark_blue, 2);
    }

    @OnClick({R.id.tv_auth_code_btn, R.id.tv_user_agreement, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_auth_code_btn://获取验证码
                ApiSmsCodeModel apiSmsCodeModel = new ApiSmsCodeModel();
                SmsCodeModel model = new SmsCodeModel();
                model.setMobile(mobile);
                // The "register" type is sent with the number from the intent; no countdown starts
                // here, only when refresh is called back.
                model.setType("register");
                apiSmsCodeModel.setSmscode(model);
                ((RegisterPresenter) presenter).sendSmsCode(apiSmsCodeModel);
                break;
            case R.id.tv_user_agreement://查看用户协议
                WebViewLauncher.startWebView(this, AppConfigManager.loadLayout(this).getReg_contract().getUrl());
                break;
            case R.id.btn_confirm://注册
                // Checks run in order: code, password, agreement; the first failure shows its
                // toast and returns without sending anything.
                if (TextUtils.isEmpty(etAuthCode.getText())){
                    ToastUtils.show(this, "请填写手机验证码");
                    return;
                }
                if (TextUtils.isEmpty(etLoginPwd.getText())){
                    ToastUtils.show(this, "请设置登录密码");
                    return;
                }
                if (!cbAgreeUserAgreement.isChecked()){
                    ToastUtils.show(this, "请同意用户协议");
                    return;
                }
                UserLoginModel userLoginModel = new UserLoginModel();
                userLoginModel.setUmobile(mobile);
                userLoginModel.setSmscode(etAuthCode.getText().toString());
                userLoginModel.setPassword(etLoginPwd.getText().toString());
                userLoginModel.setWx_code(wxCode);
                ApiUserLoginModel apiUserLoginModel = new ApiUserLoginModel();
                // The request pairs the user fields with device identifiers read through
                // DeviceUtils: IMEI, MAC and Wi-Fi MAC.
                ApiUserLoginModel.UserFingerPrint fingerPrint = new ApiUserLoginModel.UserFingerPrint();
                fingerPrint.setImei(DeviceUtils.getImei(this));
                fingerPrint.setMac(DeviceUtils.getMacAddress());
                fingerPrint.setWifimac(DeviceUtils.getWifiMac(this));
                apiUserLoginModel.setUserfingerprint(fingerPrint);
                apiUserLoginModel.setUser(userLoginModel);
                ((RegisterPresenter) presenter).register(apiUserLoginModel);
                break;
        }
    }

    @Override
    public void showLoading() {
        getProgressDialog().setMessage("处理中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showResult(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void showUserInfo(UserInfoResultModel userInfoResultModel){
        // Persists the registered number under the "mobile" preference, then saves the returned
        // user info as the session.
        AppPrefs.putString(this, "mobile", mobile);
        UserSession.saveUser(this, userInfoResultModel);
        RegisterLoginSuccess loginSuccess = new RegisterLoginSuccess();
        loginSuccess.setFlag("login");
        // Posts a RegisterLoginSuccess with flag "login" on RxBus so subscribers elsewhere can
        // react to the new login.
        RxBus.getInstance().post(loginSuccess);
        // This check is separate from the callback branch below, so a "loanScheme" arrival with a
        // callback URL starts both the loan detail and the web view before finishing.
        if(TextUtils.equals(flag, "loanScheme")){
            // 从贷款方案过来的, 跳到贷款详情
            Intent intent = new Intent(this, LoanDetailActivity.class);
            intent.putExtra("id", loanId);
            startActivity(intent);
        }
        // Both branches finish, so the register screen closes after every success.
        if(TextUtils.isEmpty(callBackUrl)){
            finish();
        } else {
            WebViewLauncher.startWebViewWithParams(this, callBackUrl, callBackMap);
            finish();
        }
    }

    @Override
    public void refresh(){
        // Called through UserVerifyView; starting the countdown here rather than on tap means the
        // button is disabled only once this callback arrives.
        startCountdown();
        ToastUtils.show(this, "发送验证码成功,请注意查收");
    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there; only what ==
     * 1 is handled. Example: starting at 60, the first tick shows "(59)"; the tick that reaches 0
     * stops the timer and drops the number.
     */
    Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    countdownSeconds--;
                    // Stops at exactly 0. The label then offers to send the code again.
                    if(countdownSeconds==0){
                        stopCountdown();
                        tvAuthCodeBtn.setText(getString(R.string.afresh_obtain_seccode));
                    } else {
                        tvAuthCodeBtn.setText(getString(R.string.afresh_obtain_seccode) + "(" + countdownSeconds + ")");
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

}
