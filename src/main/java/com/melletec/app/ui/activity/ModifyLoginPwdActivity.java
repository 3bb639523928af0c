/*
 * Collects the old login password and a new one typed twice, checks them locally, and sends them
 * to ModifyPasswordPresenter. A link opens FindBackPwdActivity for a forgotten login password. The
 * presenter reports back through SmsView: startCountdown and stopCountdown show and hide a
 * progress dialog, showResult may show a toast, and refresh ends the session and closes the screen
 * after a successful change.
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
import com.melletec.app.mvp.presenter.ModifyPasswordPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.SmsView;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;

/*
* 修改登录密码
**/
public class ModifyLoginPwdActivity extends MvpActivity implements SmsView {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_new_pwd_confirm)
    EditText etNewPwdConfirm;
    @BindView(R.id.tv_forget_login_pwd)
    TextView tvForgetLoginPwd;
    @BindView(R.id.btn_modify)
    Button btnModify;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * createPresenter delegates here, and the cast in onClick relies on this type.
     */
    @NonNull
    public ModifyPasswordPresenter createLoginPresenter() {
        return new ModifyPasswordPresenter();
    }

    /**
     * The fields can be used only after ButterKnife.bind; no input is checked until the modify
     * button is clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_login_pwd);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
    }

    @OnClick({R.id.tv_forget_login_pwd, R.id.btn_modify})
    public void onClick(View view) {
        switch (view.getId()) {
            // The checks run in order and stop at the first failure. With the old password filled
            // in and the new one empty, only the new-password toast shows and no request is sent.
            case R.id.btn_modify:
                if (TextUtils.isEmpty(etOldPwd.getText())) {
                    ToastUtils.show(this, "请输入原密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwd.getText())) {
                    ToastUtils.show(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(etNewPwdConfirm.getText())) {
                    ToastUtils.show(this, "请输入确认密码");
                    return;
                }
                // An exact string comparison, so "abc" and "abc " do not match. No length or
                // format rule applies to the login password here.
                if (!TextUtils.equals(etNewPwd.getText().toString(), etNewPwdConfirm.getText().toString())) {
                    ToastUtils.show(this, "两次输入密码不一致,请重新输入");
                    return;
                }
                // Only the old and new passwords go into the request; the confirmation is used
                // only for the check above.
                UserLoginModel userLoginModel = new UserLoginModel();
                userLoginModel.setOldpassword(etOldPwd.getText().toString());
                userLoginModel.setPassword(etNewPwd.getText().toString());
                ApiUserLoginModel model = new ApiUserLoginModel();
                model.setUser(userLoginModel);
                ((ModifyPasswordPresenter) presenter).modifyPassword(model);
                break;
            case R.id.tv_forget_login_pwd:
                Intent intent = new Intent(this, FindBackPwdActivity.class);
                // FindBackPwdActivity receives the "login" type; the pay-password screen sends
                // "pay" to the same activity.
                intent.putExtra("type", "login");
                startActivity(intent);
                break;
        }
    }

    /**
     * Only shows a progress dialog with a processing message; nothing counts down in this class.
     */
    @Override
    public void startCountdown() {
        getProgressDialog().setMessage("处理中...");
        getProgressDialog().show();
    }

    @Override
    public void stopCountdown() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showResult(boolean useMessage, String msg) {
        // A message is shown only when useMessage is true; on false nothing is shown here.
        if (useMessage) {
            ToastUtils.show(this, msg);
        }
    }

    /**
     * On success, shows a toast asking the user to log in again, clears the session with
     * UserSession.logout, and closes the screen.
     */
    @Override
    public void refresh() {
        ToastUtils.show(this, "修改成功,请重新登录");
        UserSession.logout();
        finish();
    }
}
