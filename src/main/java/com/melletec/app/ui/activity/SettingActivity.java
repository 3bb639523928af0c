/*
 * Shows the settings screen with rows for the login password, the pay password and logging out.
 * The pay password row's label and destination both depend on the "haspaypwd" preference, which
 * SetPayPwdActivity writes after a successful set. With the flag, the modify screen opens; without
 * it, the set screen opens with type "setting". Logout clears the stored login state, posts an
 * ExitAppEvent on RxBus and starts the app's launch activity again.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.event.ExitAppEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.EmptyPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.EmptyView;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.UserSession;

public class SettingActivity extends MvpActivity implements EmptyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_update_pwd)
    TextView tvUpdatePwd;

    /**
     * EmptyPresenter is used because this screen makes no requests of its own.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
    @NonNull
    public EmptyPresenter newPresenter(){
        return new EmptyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setupToolbar(toolbar,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a pay password set meanwhile shows as "修改交易密码".
        updatePwdLabel();
    }

    private void updatePwdLabel() {
        if (AppPrefs.getBoolean(this, "haspaypwd")){
            tvUpdatePwd.setText("修改交易密码");
        } else {
            tvUpdatePwd.setText("设置交易密码");
        }
    }


    @OnClick({R.id.rl_update_login_pwd, R.id.rl_update_transaction_pwd, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_update_login_pwd:
                startActivity(new Intent(this, ModifyLoginPwdActivity.class));
                break;
            case R.id.rl_update_transaction_pwd:
                // The flag is read at click time, not taken from the label, so the choice follows
                // the same preference as updatePwdLabel even if it changed since onResume.
                if (AppPrefs.getBoolean(this, "haspaypwd")){
                    startActivity(new Intent(this, ModifyPayPwdActivity.class));
                } else {
                    Intent intent = new Intent(this, SetPayPwdActivity.class);
                    // "setting" is not "confirm", so SetPayPwdActivity finishes after success
                    // without returning the password.
                    intent.putExtra("type","setting");
                    startActivity(intent);
                }
                break;
            case R.id.btn_logout: {
                //退出登录
                UserSession.clearLoginState(SettingActivity.this);
                //发出事件
                RxBus.getInstance().post(new ExitAppEvent());
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above the launch activity when it
                // already sits in the task, and brings it to the front.
                Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
                break;
        }
    }

}
