/*
 * Collects a mobile number to pair with the WeChat code passed in by the launching intent. The
 * next button checks the number, wraps it in an ApiUserLoginModel and hands it to
 * UserInfoPresenter. The presenter replies through the TextInputView callbacks: loading state,
 * errors, and openAuthPage, which forwards the number and the WeChat code to either the login or
 * the register screen. The activity finishes itself when a RegisterLoginSuccess is posted on
 * RxBus, so it closes once that login or registration completes elsewhere.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.model.event.RegisterLoginSuccess;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.UserInfoPresenter;
import com.melletec.app.mvp.view.TextInputView;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;


/**
 * 功能： 绑定微信页
 */

public class BindWechatActivity extends MvpActivity implements TextInputView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Kept from onClick so openAuthPage can forward it as the "mobile" extra. It stays null until a
     * submit passes the length check.
     */
    private String mobileNumber;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // onClick casts presenter to UserInfoPresenter, so this must keep returning that type.
        return createBindWechatPresenter();
    }

    @NonNull
    public UserInfoPresenter createBindWechatPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // The subscription goes into the base class composite, so it is dropped in onDestroy.
        subscribeRegisterSuccess();
    }

    private void subscribeRegisterSuccess() {
        addSubscription(RxBus.getInstance()
                .toObservable(RegisterLoginSuccess.class)
                .subscribe(this::onRegisterLoginSuccess));
    }

    void onRegisterLoginSuccess(RegisterLoginSuccess event) {
       finish();
    }

    @OnClick(R.id.btn_next)
    public void onClick() {
        mobileNumber = etMobileNumber.getText().toString().trim();
        // Only the length is checked. Example: " 13800000000 " trims to 11 characters and is sent,
        // while a 10-digit entry shows the toast and sends nothing.
        if (TextUtils.isEmpty(mobileNumber)||mobileNumber.length()!=11) {
            ToastUtils.show(this, "请输入正确的手机号码");
        } else {
            UserLoginModel userLoginModel = new UserLoginModel();
            userLoginModel.setUmobile(mobileNumber);
            ApiUserLoginModel loginModel = new ApiUserLoginModel();
            loginModel.setUser(userLoginModel);
            ((UserInfoPresenter) presenter).loadUserAction(loginModel);
        }
    }

    @Override
    public void showLoading() {
        // Uses the base class's single shared dialog, so hideLoading dismisses the same instance.
        getProgressDialog().setMessage("加载中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showError(boolean useMessage, String message) {
        // A message is shown only when useMessage is true.
        if (useMessage) {
            ToastUtils.show(this, message);
        }
    }

    /**
     * 跳转"登录"或"注册"页
     * @param type "login" 或 "reg"
     */
    @Override
    public void openAuthPage(String type) {
        // "login" opens AuthActivity and "reg" opens RegisterActivity. Both receive the number
        // entered in onClick.
        Intent intent = new Intent();
        intent.putExtra("mobile", mobileNumber);
        intent.putExtra("wx_code", getIntent().getStringExtra("wx_code")); //WXEntryActivity传来的微信code,登录/注册时绑定
        // type is compared exactly, so only the literal strings "login" and "reg" choose a target
        // screen.
        if (TextUtils.equals("login", type)) {
            intent.setClass(this, AuthActivity.class);
        } else if (TextUtils.equals("reg",type)){
            intent.setClass(this, RegisterActivity.class);
        }
        startActivity(intent);
    }
}
