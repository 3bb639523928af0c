/*
 * Shows a pushed message as a dialog-style window and, when the user taps open, routes to a screen
 * chosen by the message's URL or type before closing. onCreate reads the PushMessage from the
 * "pushMessage" extra and fills the title and content; onClick then reads the same field to decide
 * where to go. Every close, from either button, goes through the overridden finish, so the scale
 * exit animation is applied.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.PushMessage;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.WebViewLauncher;

public class PushDialogActivity extends BaseActivity{
    @BindView(R.id.push_dialog_title) TextView pushDialogTitle;
    @BindView(R.id.push_dialog_content) TextView pushDialogContent;
    @BindView(R.id.btn_close) Button btnClose;
    @BindView(R.id.btn_open) Button btnOpen;
    /**
     * Null when the launching intent carries no "pushMessage" extra; the open button checks for
     * this before reading it.
     */
    private PushMessage pushMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        // Sizing the window after setContentView makes it span the full width while its height
        // follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        // Tapping outside the window does not close it; the buttons close it through finish.
        setFinishOnTouchOutside(false);
        pushMessage = getIntent().getParcelableExtra("pushMessage");
        if(pushMessage!=null){
            pushDialogTitle.setText(pushMessage.getTitle());
            pushDialogContent.setText(pushMessage.getContent());
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_open})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_open:
                //跳转
                // Without a message there is nothing to open, so the dialog just closes.
                if (pushMessage == null) {
                    finish();
                    break;
                }
                String type = pushMessage.getType();
                // A "noop" message returns before finish, so the dialog stays open and the tap
                // does nothing.
                if("noop".equals(type)){
                    return;
                }
                String pushUrl = pushMessage.getUrl();
                if(!TextUtils.isEmpty(pushUrl)){
                    if(pushUrl.contains("http://")||pushUrl.contains("https://")){
                        WebViewLauncher.startWebView(this, pushUrl);
                    }
                } else {
                    // With no URL the type picks the target: "lpass", "lpay" and "lrepay" open the
                    // loan detail for the message id, "lfail" and "creditup" go to MainActivity,
                    // "msg" opens the message centre and "invite" opens the configured invite
                    // page. An unmatched or null type falls through to finish.
                    if (TextUtils.equals(type, "lpass")) {// 放款通知'lpass'-------订单详情
                        //进入订单详情
                        Intent it = new Intent(this, LoanDetailActivity.class);
                        it.putExtra("id", pushMessage.getId());
                        startActivity(it);
                    } else if (TextUtils.equals(type, "lfail")) {// 放款通知失败'lfail'-------主界面
                        Intent intent = new Intent(this, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and
                        // removes the activities above it, rather than stacking a new copy, and
                        // delivers the "action_home" action to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("action_home");
                        startActivity(intent);
                    } else if (TextUtils.equals(type, "lpay")) {// 待付款通知'lpay'-------订单详情
                        //进入订单详情
                        Intent it = new Intent(this, LoanDetailActivity.class);
                        it.putExtra("id", pushMessage.getId());
                        startActivity(it);
                    } else if (TextUtils.equals(type, "lrepay")) {// 'lrepay'-------订单详情
                        //进入订单详情
                        Intent it = new Intent(this, LoanDetailActivity.class);
                        it.putExtra("id", pushMessage.getId());
                        startActivity(it);
                    } else if (TextUtils.equals(type, "creditup")) {// 额度提升,'creditup'-------主界面
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("action_home");
                        startActivity(intent);
                    } else if (TextUtils.equals(type, "msg")) {//------消息中心
                        Intent intent = new Intent(this, MessageCenterAct.class);
                        startActivity(intent);
                    } else if (TextUtils.equals(type, "invite")) {//------邀请页
                        WebViewLauncher.startWebView(this, AppConfigManager.loadLayout(this).getInvite().getUrl());
                    }
                }
                // Every branch that does not return reaches this finish, so the dialog closes
                // after launching its target.
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses the scale animations instead of
        // the default one.
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }
}
