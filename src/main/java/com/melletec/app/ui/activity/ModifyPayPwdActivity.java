/*
 * Changes the pay password. The shape matches the login-password screen, with three differences:
 * every field is fed by an on-screen NumberKeyboard, the new value must have at least six
 * characters, and success only closes the screen. Input is checked locally and then sent to
 * ModifyPayPasswordPresenter. The presenter answers through CaptchaView: showLoading and
 * hideLoading drive a progress dialog, showResult may show a toast, and refresh reports success.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.UserLoginModel;
import com.melletec.app.model.api.ApiUserLoginModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.ModifyPayPasswordPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.CaptchaView;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.NumberKeyboard;

/*
* 修改交易密码
**/
public class ModifyPayPwdActivity extends MvpActivity implements CaptchaView {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_pay_pwd)
    EditText etOldPayPwd;
    @BindView(R.id.et_new_pay_pwd)
    EditText etNewPayPwd;
    @BindView(R.id.et_new_pay_pwd_confirm)
    EditText etNewPayPwdConfirm;
    @BindView(R.id.number_keyboard)
    NumberKeyboard numberKeyboard;
    @BindView(R.id.tv_forget_pay_pwd)
    TextView tvForgetPayPwd;
    @BindView(R.id.btn_modify)
    Button btnModify;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createPayPresenter();
    }

    /**
     * createPresenter delegates here, and the cast in onClick relies on this type.
     */
    @NonNull
    public ModifyPayPasswordPresenter createPayPresenter() {
        return new ModifyPayPasswordPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_pwd);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // Each call connects one field to the shared number keyboard; this must follow
        // ButterKnife.bind, or the views are still null.
        numberKeyboard.bindEditText(this, etOldPayPwd);
        numberKeyboard.bindEditText(this, etNewPayPwd);
        numberKeyboard.bindEditText(this, etNewPayPwdConfirm);
    }

    @OnClick({R.id.tv_forget_pay_pwd, R.id.btn_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            // The checks run in order and stop at the first failure, so at most one toast shows
            // per click and no request is sent unless all checks pass.
            case R.id.btn_modify:
                if (TextUtils.isEmpty(etOldPayPwd.getText())) {
                    ToastUtils.show(this, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPayPwd.getText())) {
                    ToastUtils.show(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPayPwdConfirm.getText())) {
                    ToastUtils.show(this, "请输入确认密码");
                    return;
                }
                // Sets only a minimum: five characters stop here, while six or more pass. The
                // confirmation needs no length check of its own, because the equality check below
                // covers it.
                if (etNewPayPwd.getText().toString().length() < 6) {
                    ToastUtils.show(this, "交易密码只能为6位数字");
                    return;
                }
                if (!TextUtils.equals(etNewPayPwd.getText().toString(), etNewPayPwdConfirm.getText().toString())) {
                    ToastUtils.show(this, "两次输入密码不一致,请重新输入");
                    return;
                }
                // The old and new pay passwords go into their own fields of the user model; the
                // confirmation is not sent.
                UserLoginModel userLoginModel = new UserLoginModel();
                userLoginModel.setOldpaypwd(etOldPayPwd.getText().toString());
                userLoginModel.setPaypwd(etNewPayPwd.getText().toString());
                ApiUserLoginModel model = new ApiUserLoginModel();
                model.setUser(userLoginModel);
                ((ModifyPayPasswordPresenter) presenter).modifyPayPassword(model);
                break;
            case R.id.tv_forget_pay_pwd:
                Intent intent = new Intent(this, FindBackPwdActivity.class);
                // FindBackPwdActivity receives the "pay" type; the login-password screen sends
                // "login" to the same activity.
                intent.putExtra("type", "pay");
                startActivity(intent);
                break;
        }
    }

    /**
     * The same progress dialog the login-password screen uses, with the same processing message.
     */
    @Override
    public void showLoading() {
        getProgressDialog().setMessage("处理中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    /**
     * When useMessage is false, nothing is shown.
     */
    @Override
    public void showResult(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        }
    }

    /**
     * Unlike the login-password screen, success does not log the user out; it shows a toast and
     * closes the screen.
     */
    @Override
    public void refresh() {
        ToastUtils.show(this, "修改成功");
        finish();
    }
}
