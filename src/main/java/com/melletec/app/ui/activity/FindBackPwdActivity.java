/*
 * Resets either the login password or the pay password with an SMS code, choosing which from the
 * "type" extra ("login" or "pay"). setupByType fills in the saved mobile number and shapes the
 * new-password field; onClick sends either an SMS request or a reset request through
 * SmsCodePresenter. The presenter answers through the MultiStepView callbacks: onStepStart starts
 * a 60-second resend countdown, onPrevStep reports a pay-password reset and closes, and onFinish
 * reports a login-password reset, clears the login state and closes. The countdown runs on a Timer
 * thread that posts ticks to a Handler, and the Handler updates the label and stops the timer at
 * zero.
 */
package com.melletec.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.SmsCodeModel;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiSmsCodeModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.SmsCodePresenter;
import com.melletec.app.mvp.view.MultiStepView;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;
import com.melletec.app.widget.NumberKeyboard;

import java.util.Timer;
import java.util.TimerTask;

public class FindBackPwdActivity extends MvpActivity
    implements MultiStepView {

  @BindView(R.id.et_mobile_number) EditText etMobileNumber;
  @BindView(R.id.et_auth_code) EditText etAuthCode;
  @BindView(R.id.btn_modify) Button btnModify;
  @BindView(R.id.tv_get_auth_code) TextView tvGetAuthCode;
  @BindView(R.id.number_keyboard) NumberKeyboard numberKeyboard;
  @BindView(R.id.et_new_pwd) EditText etNewPwd;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  /**
   * At most one timer runs at a time: startCountdown cancels the old one before creating a new
   * one, and onDestroy cancels it.
   */
  private Timer timer;
  /**
   * Seconds left before a new code may be requested. startCountdown sets it to 60, and the handler
   * counts it down.
   */
  private int countdown;
  private String pageType;//login 是找回登录密码 pay 是找回交易密码

  @NonNull @Override public MvpPresenter createPresenter() {
    return newPresenter();
  }

  /**
   * The casts to SmsCodePresenter in onClick rely on createPresenter returning this type.
   */
  @NonNull public SmsCodePresenter newPresenter() {
    return new SmsCodePresenter();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_find_back_pwd);
    ButterKnife.bind(this);
    setupToolbar(toolbar, true);
    // Read after binding, because setupByType needs both the views and the page type; any other
    // value leaves the password field as the layout defines it.
    pageType = getIntent().getStringExtra("type");
    setupByType();
  }

  private void setupByType() {
    String mobile = AppPrefs.getString(this, "mobile");
    if (!TextUtils.isEmpty(mobile)) {
      etMobileNumber.setText(mobile);
      // Puts the cursor after the filled-in number.
      etMobileNumber.setSelection(mobile.length());
    }
    if (TextUtils.equals("login", pageType)) {
      toolbarTitle.setText("找回登录密码");
      etNewPwd.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      // Login passwords are typed as masked text and capped at 20 characters.
      etNewPwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
      etNewPwd.setHint("8-20位新密码");
    } else if (TextUtils.equals("pay", pageType)) {
      toolbarTitle.setText("找回交易密码");
      etNewPwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
      etNewPwd.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
      etNewPwd.setHint("6位数字密码");
      // Pay passwords are masked digits capped at 6 and entered through the on-screen
      // NumberKeyboard.
      numberKeyboard.bindEditText(this, etNewPwd);
    }
  }

  @OnClick({ R.id.tv_get_auth_code, R.id.btn_modify }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_get_auth_code:
        // An empty mobile number shows a toast and leaves the switch before any request is built.
        if (TextUtils.isEmpty(etMobileNumber.getText())) {
          ToastUtils.show(FindBackPwdActivity.this, "请填写手机号");
          break;
        }
        final ApiSmsCodeModel request = new ApiSmsCodeModel();
        SmsCodeModel smsCode = new SmsCodeModel();
        smsCode.setMobile(etMobileNumber.getText().toString().trim());
        // The SMS type follows the page: "resetpassword" for login, "resetpaypwd" for pay, and
        // unset for any other page type.
        if (TextUtils.equals("login", pageType)) {
          smsCode.setType("resetpassword");
        } else if (TextUtils.equals("pay", pageType)) {
          smsCode.setType("resetpaypwd");
        }
        request.setSmscode(smsCode);
        ((SmsCodePresenter) presenter).sendSmsCode(request);
        break;
      case R.id.btn_modify:
        // The fields are checked in order (mobile, code, new password), and only the first empty
        // one is reported.
        if (TextUtils.isEmpty(etMobileNumber.getText())) {
          ToastUtils.show(FindBackPwdActivity.this, "请输入手机号");

        } else if (TextUtils.isEmpty(etAuthCode.getText())) {
          ToastUtils.show(FindBackPwdActivity.this, "请输入验证码");

        } else if (TextUtils.isEmpty(etNewPwd.getText())) {
          ToastUtils.show(FindBackPwdActivity.this, "请输入新密码");
        } else {
          UserLoginModel user = new UserLoginModel();
          user.setSmscode(etAuthCode.getText().toString());
          ApiUserLoginModel resetRequest = new ApiUserLoginModel();
          // A login reset sends the mobile number and new password to resetLoginPassword. A pay reset
          // sends only the pay password and code to resetPayPassword.
          if (TextUtils.equals("login", pageType)) {
            user.setPassword(etNewPwd.getText().toString());
            user.setUmobile(etMobileNumber.getText().toString());
            resetRequest.setUser(user);
            ((SmsCodePresenter) presenter).resetLoginPassword(resetRequest);
          } else if (TextUtils.equals("pay", pageType)) {
            user.setPaypwd(etNewPwd.getText().toString());
            resetRequest.setUser(user);
            ((SmsCodePresenter) presenter).resetPayPassword(resetRequest);
          }
        }
        break;
    }
  }

  @Override public void showLoading() {
    getProgressDialog().setMessage("处理中...");
    getProgressDialog().show();
  }

  @Override public void hideLoading() {
    getProgressDialog().dismiss();
  }

  @Override public void showResult(boolean useMessage, String message) {
    if (useMessage) {
      ToastUtils.show(FindBackPwdActivity.this, message);
    }
  }

  /**
   * Called after the code has been sent; the label stays disabled until the countdown ends.
   */
  @Override public void onStepStart() {
    startCountdown();
    ToastUtils.show(FindBackPwdActivity.this, "发送验证码成功,请注意查收");
  }

  @Override public void onPrevStep() {
    ToastUtils.show(FindBackPwdActivity.this, "找回交易密码成功");
    finish();
  }

  @Override public void onFinish() {
    ToastUtils.show(FindBackPwdActivity.this, "找回登录密码成功");
    // The stored login state is cleared before closing, since the old login password no longer
    // holds.
    UserSession.clearLoginState(FindBackPwdActivity.this);
    finish();
  }

  /**
   * Created on the main thread without an explicit Looper, so it handles messages there; the Timer
   * thread never touches views itself.
   */
  Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          countdown--;
          // Trace: the first tick fires at once, so the label shows (59) at the start, (58) one
          // second later, and so on; the 60th tick, about 59 seconds in, brings the count to 0.
          if (countdown != 0) {
            tvGetAuthCode.setText(
                FindBackPwdActivity.this.getString(R.string.afresh_obtain_seccode)
                    + "("
                    + countdown
                    + ")");
          } else {
            // The label then offers to send the code again.
            stopCountdown();
            // This overwrites the text that stopCountdown has just set.
            FindBackPwdActivity.this.tvGetAuthCode.setText(
                FindBackPwdActivity.this.getString(R.string.afresh_obtain_seccode));
          }
          break;
        default:
          break;
      }
      super.handleMessage(msg);
    }
  };

  private void startCountdown() {
    // The old timer is cancelled first so that a repeated send does not leave two timers counting
    // down the same field.
    countdown = 60;
    if (timer != null) {
      timer.cancel();
    }

    timer = new Timer();

    // Delay 0 and a period of 1000 ms give one tick per second, starting at once.
    timer.schedule(new TimerTask() {
      public void run() {
        Message message = handler.obtainMessage();
        message.what = 1;
        handler.sendMessage(message);
      }
    }, 0, 1000);
    // The label takes no clicks until stopCountdown enables it again.
    tvGetAuthCode.setFocusable(false);
    tvGetAuthCode.setClickable(false);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The timer thread would keep posting ticks to this screen's views after it is gone.
    if (timer != null) {
      timer.cancel();
    }
  }

  /**
   * Called from the handler when the count reaches zero; it cancels the timer and makes the label
   * clickable again.
   */
  private void stopCountdown() {
    if (timer != null) {
      timer.cancel();
    }
    setAuthButtonEnabled(true);
    tvGetAuthCode.setText("获取验证码");
  }

  /**
   * 设置获取验证码状态
   */
  private void setAuthButtonEnabled(boolean isEnable) {
    // The label is both focusable and clickable when enabled, and neither when disabled.
    if (isEnable) {
      tvGetAuthCode.setFocusable(true);
      tvGetAuthCode.setClickable(true);
    } else {

      tvGetAuthCode.setFocusable(false);
      tvGetAuthCode.setClickable(false);
    }
  }
}
