/*
 * Final confirmation screen for a repayment or extension paid through a channel other than alipay
 * or ebj. It shows the amount and a bank card, lets the user swap the card, and collects the
 * payment password before submitting. The extras RepayActivity writes (payment, money1, id,
 * coupon_id, type, title) are read in onCreate and later passed to SubmitPresenter.submit,
 * together with the chosen card id and the typed password. The result comes back through the
 * SubmitView methods: showMessage opens a notice dialog whose close icon posts a PayEvent with
 * flag 200, and both this activity and RepayActivity finish on that flag.
 */
package com.melletec.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.model.PaymentModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.presenter.SubmitPresenter;
import com.melletec.app.mvp.view.SubmitView;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ScreenUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.pwdkeyboard.PasswordPopupWindow;

public class Repay1Activity extends MvpActivity implements SubmitView {
    /**
     * Request code for the card picker; onActivityResult accepts a picked card only when the
     * result carries this code.
     */
    private static int chooseCardRequestCode = 1000;
    @BindView(R.id.repay_money) TextView etMoney;
    @BindView(R.id.next_step) Button stNextStep;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.card_info) TextView tvCardInfo;
    @BindView(R.id.toolbar_title) TextView tvTitle;
    PasswordPopupWindow keyboard;
    /**
     * Channel chosen on the previous screen; its name titles the toolbar and its channel is sent
     * to submit.
     */
    private PaymentModel payment;
    private String money;
    private String loanId;
    private String couponId;
    /**
     * Stays null until a card is picked in BankCardManageActivity, so a submit before any pick
     * sends a null card id while the label still shows the card stored in AppPrefs.
     */
    private String cardId;
    
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay1);
        // The extras are read before initViews because initViews dereferences payment for the
        // title and formats money.
        this.payment = getIntent().getParcelableExtra("payment");
        this.money = getIntent().getStringExtra("money1");
        this.loanId = getIntent().getStringExtra("id");
        this.couponId = getIntent().getStringExtra("coupon_id");
        // Binding has to come before initViews so the view fields are set when they are written
        // to.
        ButterKnife.bind(this);
        initViews();
        subscribePayEvent();
    }
    
    private void subscribePayEvent() {
        // Registered through the base class's addSubscription so this screen reacts to PayEvents
        // posted anywhere in the app.
        addSubscription(RxBus.getInstance().toObservable(PayEvent.class)
                .subscribe(this::onPayEvent));
    }
    
    private void onPayEvent(PayEvent payEvent) {
        // Only flag 200 is acted on; every other flag is ignored here.
        switch (payEvent.getFlag()) {
            case 200:
                finish();
                break;
        }
    }
    
    @NonNull
    public SubmitPresenter newPresenter() {
        return new SubmitPresenter();
    }
    
    private void initViews() {
        setupToolbar(toolbar, true);
        tvTitle.setText(payment.getName());
        etMoney.setText(FormatUtils.formatMoney(money));
        String bankName = AppPrefs.getString(this, "bankName");
        String cardNum = AppPrefs.getString(this, "bankNum");
        // Only the last four digits are shown, e.g. a stored number 6222020012345678 gives 5678;
        // an empty or missing number gives an empty suffix.
        String last4CardStr = TextUtils.isEmpty(cardNum)
                ? ""
                : cardNum.substring(cardNum.length() - 4, cardNum.length());
        tvCardInfo.setText(bankName + " 尾号：" + last4CardStr);
    }
    
    @OnClick({R.id.choose_card, R.id.next_step})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_card:
                Intent intent = new Intent(this, BankCardManageActivity.class);
                // Opens the card list in select mode; the chosen card comes back through
                // onActivityResult under chooseCardRequestCode.
                intent.putExtra(BankCardManageActivity.EXTRA_MODE, BankCardManageActivity.MODE_SELECT);
                startActivityForResult(intent, chooseCardRequestCode);
                break;
            case R.id.next_step:
                // Users whose AppPrefs flag haspaypwd is false are sent to SetPayPwdActivity with
                // type repay instead of seeing the keyboard.
                if (AppPrefs.getBoolean(this, "haspaypwd")) {
                    showPasswordKeyboard();
                } else {
                    Intent i = new Intent(this, SetPayPwdActivity.class);
                    i.putExtra("type", "repay");
                    startActivity(i);
                }
                break;
            default:
                break;
        }
    }
    
    private void showPasswordKeyboard() {
        // Any visible keyboard is dismissed first, so repeated taps or a retry from showResult
        // don't stack popups.
        if (keyboard != null && keyboard.isShowing()) {
            keyboard.dismiss();
        }
        // Each completed password submits the channel, the type extra (1 for repay or 2 for
        // extend, as RepayActivity set it), the coupon, the loan id, the password and the card id
        // through the presenter, then closes the popup.
        keyboard = new PasswordPopupWindow(this, new PasswordPopupWindow.PopupCallback() {
            @Override
            public void onPasswordComplete(String result) {
                ((SubmitPresenter) presenter).submit(payment.getChannel(), getIntent().getStringExtra("type"),
                        couponId, loanId, result, cardId);
                keyboard.dismiss();
            }
            
            @Override
            public void onForgetPwd() {
                // Forgotten passwords are recovered in FindBackPwdActivity with type pay; the
                // keyboard stays open behind it.
                Intent intent = new Intent(Repay1Activity.this, FindBackPwdActivity.class);
                intent.putExtra("type", "pay");
                startActivity(intent);
            }
        });
        View parent = findViewById(R.id.ll_content);
        // The popup is anchored to the ll_content container at the bottom centre of the screen.
        keyboard.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    @Override
    public void showLoading() {
        getProgressDialog().show();
    }
    
    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }
    
    @Override
    public void showMessage(String message) {
        // The message text is discarded; any call opens the fixed submission notice instead.
        showNoticeDialog();
    }
    
    @Override
    public void showResult(boolean useMessage, String message) {
        // With a message, it toasts the message and reruns the next-step click, which reopens the
        // password keyboard, or the pay-password setup screen if haspaypwd is now false; without a
        // message nothing happens.
        if (useMessage) {
            ToastUtils.show(this, message);
            onClick(stNextStep);
        }
    }
    
    private void showNoticeDialog() {
        final Dialog dialog = new Dialog(this, R.style.FastDialogStyle);
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(content);
        // Back and outside touches can't close the dialog, so the close icon is the only way out,
        // and that icon posts a PayEvent rather than dismissing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        getWindowManager();
        // Width is 80% of the screen, e.g. 864 px on a screen 1080 px wide; the height wraps the
        // content.
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f;
        dialogWindow.setAttributes(lp);
        ImageView ivClose = (ImageView) content.findViewById(R.id.iv_close);
        TextView tvTitle = (TextView) content.findViewById(R.id.tv_notice_title);
        TextView tvContent = (TextView) content.findViewById(R.id.tv_notice_content);
        String title = getIntent().getStringExtra("title");
        // The title extra chooses the wording: each of the two known titles fills
        // pay_commit_success with its own word, and any other title leaves the layout's default
        // text.
        if (title.equals("展期还款")) {
            tvTitle.setText("展期申请提交成功");
            tvContent.setText(String.format(getResources().getString(R.string.pay_commit_success), "展期"));
        } else if (title.equals("还款")) {
            tvTitle.setText("还款申请提交成功");
            tvContent.setText(String.format(getResources().getString(R.string.pay_commit_success), "还款"));
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 200 finishes this activity and RepayActivity through their RxBus
                // subscriptions.
                PayEvent payEvent = new PayEvent();
                payEvent.setFlag(200);
                RxBus.getInstance().post(payEvent);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the card picker that carries data updates cardId and the
        // card label, using the BankInfo extra.
        if (requestCode == chooseCardRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                BankCardInfoModel bankInfo = data.getParcelableExtra("BankInfo");
                cardId = bankInfo.getId();
                tvCardInfo.setText(bankInfo.getBank() + " 尾号：" + bankInfo.subLast4Card());
            }
        }
    }
}
