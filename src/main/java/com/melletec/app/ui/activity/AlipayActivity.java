/*
 * Shows the details for paying a repayment through Alipay, then follows the payment until the
 * server reports a result. onCreate reads the order extras, loads the wait settings, subscribes to
 * PayEvent, builds the countdown and asks AlipayPresenter to create the order. The presenter
 * answers through showAlipayPayment, showAlipayStatus and showError. Returning from Alipay shows
 * the waiting step of a shared status dialog. Confirming moves it to the counting step, where the
 * timer polls queryStatus with rcode until a final status shows the result step, or time runs out
 * and a retry dialog appears.
 */
package com.melletec.app.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.AlipayModel;
import com.melletec.app.model.AlipayStatusModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.AlipayPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.AlipayPaymentView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.CommonDialog;
import com.melletec.app.widget.ShapeTextView;

import java.util.HashMap;

public class AlipayActivity extends MvpActivity implements AlipayPaymentView {

    private static final String TAG = "AlipayActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.repay_money)
    TextView tvRepay;
    @BindView(R.id.account_info)
    TextView tvAccount;
    @BindView(R.id.name_info)
    TextView tvName;
    @BindView(R.id.repay)
    Button tvTrans;
    @BindView(R.id.bottom_tips)
    TextView tvBottom;
    private HashMap<String, String> extras = new HashMap<>();
    /**
     * Status dialog built once by showPayState and reused for all three steps; it stays null until
     * that method first runs.
     */
    private CommonDialog payStatusDialog;
    /**
     * Code returned with the order. It is copied to the clipboard and is the key for every status
     * query, and ticks skip polling while it is empty.
     */
    private String rcode;

    Dialog repayFailDialog;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);
        ButterKnife.bind(this);
        // Replaces the empty map built at the field. createOrder below reads the keys channel,
        // type, coupon_id and id from it.
        extras = (HashMap<String, String>) getIntent().getSerializableExtra("alipay");
        setupToolbar(toolbar, true);
        // loadPayConfig must run before initCountDown, because the timer's length is read from
        // countDownSeconds when it is built; with the order swapped the length would be 0 and the
        // timer would finish at once.
        loadPayConfig();
        subscribePayEvent();
        initCountDown();
        ((AlipayPresenter) presenter).createOrder(extras.get("channel"), extras.get("type"), extras.get("coupon_id"), extras.get("id"));
    }

    /**
     * Raw wait setting, split as "seconds,interval".
     */
    private String waitConfig;
    /**
     * Timer length in seconds, one more than the configured value.
     */
    private int countDownSeconds;
    /**
     * Seconds between status queries, tested by modulo against the whole seconds left on each
     * tick.
     */
    private int pollInterval;

    private void loadPayConfig() {
        waitConfig = AppConfigManager.loadLayout(this).getAlipay_wait();
        if (!TextUtils.isEmpty(waitConfig)) {
            String[] strs = waitConfig.split(",");
            // Example: "30,5" gives a 31-second timer polling every 5 seconds, the same values the
            // default branch sets.
            countDownSeconds = Integer.valueOf(strs[0]) + 1;
            pollInterval = Integer.valueOf(strs[1]);
        } else {
            countDownSeconds = 31;
            pollInterval = 5;
        }
        // The paste hint from the layout config fills textView6 beside the order details.
        textView6.setText(AppConfigManager.loadLayout(this).getAlipay_paste());
    }

    private void subscribePayEvent() {
        addSubscription(RxBus.getInstance().toObservable(PayEvent.class).subscribe(event -> onPayEvent(event)));
    }

    void onPayEvent(PayEvent event) {
        // Flag 100 is what the status dialog's bottom area posts, so tapping it closes this
        // screen.
        if (event.getFlag() == 100) {
            finish();
        }
    }

    @NonNull
    public AlipayPresenter buildPresenter() {
        return new AlipayPresenter();
    }


    @OnClick(R.id.repay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.repay:
                // The link to open comes from the layout config, not from the order; openAlipay
                // starts it for result so onActivityResult can show the waiting step.
                openAlipay(AppConfigManager.loadLayout(this).getAlipay_active());
                break;
        }
    }

    @BindView(R.id.textView6)
    TextView textView6;

    private void copyToClipboard(String str) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard contents with the given text as a plain-text clip without a
        // label.
        cm.setPrimaryClip(ClipData.newPlainText(null, str));

        if (cm.hasPrimaryClip()) {
            ClipData clipData = cm.getPrimaryClip();
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence copiedText = item.getText();
        }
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
    public void showAlipayPayment(AlipayModel model) {
        // The amount is shown with the yuan sign appended, e.g. 100 becomes "100元".
        tvRepay.setText(model.getAmount() + "元");
        tvAccount.setText(model.getAlipay());
        tvName.setText(model.getRcode());
        tvBottom.setText(AppConfigManager.loadLayout(this).getAlipay_tip());
        copyToClipboard(model.getRcode());
        rcode = model.getRcode();
        // Status "1" opens the counting step directly, matching showAlipayStatus where "1" keeps
        // polling. An empty status shows the warning dialog, and any other non-empty status
        // changes nothing.
        if (!TextUtils.isEmpty(model.getStatus())) {
            if (model.getStatus().equals("1")) {
                showPayState(2);
            }
        } else {
            showWarnDialog();
        }
    }

    @Override
    public void showError(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        }
    }

    private TextView statusText;
    private TextView accountNumText;

    private boolean timeoutReached = false;

    @Override
    public void showAlipayStatus(AlipayStatusModel model, String failInfo) {
        String status = model.getStatus();
        // Status "1" keeps the current countdown. A reply that arrives after the timer finished
        // restarts it, which also resumes polling.
        if (status.equals("1")) {
            if (timeoutReached) {
                countDownTimer.start();
            }
        } else {
            // Every other status is final. showPayState(3) builds the dialog if needed and cancels
            // the timer, and it must run before statusText is used because it is what sets that
            // field. "11" gets the success icon, "21" the failure icon, and other codes only the
            // text.
            showPayState(3);
            statusText.setText(failInfo);
            if (status.equals("11")) {
                Drawable drawable = getResources().getDrawable(R.drawable.alipay_repay_success);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                statusText.setCompoundDrawables(null, drawable, null, null);
            } else if (status.equals("21")) {
                Drawable drawable = getResources().getDrawable(R.drawable.alipay_repay_fail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                statusText.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    private void openAlipay(String url) {
        try {
            // The link goes to whatever app handles it. When none does, startActivityForResult
            // throws ActivityNotFoundException and the toast asks the user to check that Alipay is
            // installed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            ToastUtils.show(AlipayActivity.this, "请检查您是否安装了支付宝！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one openAlipay uses; returning shows the waiting step whatever the
        // result code is.
        if (requestCode == 0) {
            showPayState(1);
        }
    }

    private void showWarnDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_alipay_warn, null);
        TextView tip1 = (TextView) view.findViewById(R.id.tip1);
        TextView tip2 = (TextView) view.findViewById(R.id.tip2);
        Button btn = (Button) view.findViewById(R.id.btn_confirm);
        // Builder.show() creates and shows the dialog, then setContentView replaces its whole
        // content with the inflated layout; it cannot be cancelled, so only its button closes it.
        final Dialog dialog = new AlertDialog.Builder(this, R.style.AlipayFastDialogStyle).show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        tip1.setText(AppConfigManager.loadLayout(this).getAlipay_tip());
        tip2.setText(AppConfigManager.loadLayout(this).getAlipay_paste());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The three step panels of the status dialog, switched by showPayState.
     */
    LinearLayout waitingLayout, confirmLayout, resultLayout;

    // 1：等待支付  2：确认中（倒计时）  3：支付结果
    private void showPayState(int status) {
        // The dialog and its listeners are created on the first call only, so later calls just
        // switch panels.
        if (payStatusDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_waiting_for_confirmation, null);
            waitingLayout = (LinearLayout) view.findViewById(R.id.layout1);
            confirmLayout = (LinearLayout) view.findViewById(R.id.layout2);
            resultLayout = (LinearLayout) view.findViewById(R.id.layout3);
            statusText = (TextView) view.findViewById(R.id.pay_status);
            accountNumText = (TextView) view.findViewById(R.id.account_num);
            TextView tvSingle = (TextView) view.findViewById(R.id.tv_single);
            payStatusDialog = new CommonDialog(this, view).setCancelable(false).setCanceledOnTouchOutside(false).create();
            LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
            ShapeTextView confirm = (ShapeTextView) view.findViewById(R.id.confirm);
            confirm.setTextColors(Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE);
            confirm.setShapeColors(getResources().getColor(R.color.themeColor),
                    getResources().getColor(R.color.themeColor),
                    getResources().getColor(R.color.themeColorPressed),
                    getResources().getColor(R.color.themeColorPressed));

            ShapeTextView retry = (ShapeTextView) view.findViewById(R.id.retry);
            retry.setShapeColors(getResources().getColor(R.color.themeColorPressed), Color.WHITE,
                    getResources().getColor(R.color.themeColorPressed),
                    getResources().getColor(R.color.themeColorPressed));

            // The bottom area posts PayEvent flag 100, which onPayEvent turns into finish().
            llBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayEvent event = new PayEvent();
                    event.setFlag(100);
                    RxBus.getInstance().post(event);
                }
            });

            tvSingle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payStatusDialog.dismiss();
                }
            });

            // Confirming in the waiting step moves to the counting step and starts polling.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayState(2);
                }
            });

            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payStatusDialog.dismiss();
                }
            });
        }

        // Shown before the switch so that a dialog dismissed by onFinish or by a button reopens at
        // the requested step.
        if (!payStatusDialog.isShowing()) {
            payStatusDialog.show();
        }
        switch (status) {
            case 1:
                waitingLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                waitingLayout.setVisibility(View.INVISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);

                // startCountDown cancels before starting, so entering this step again always
                // begins from the full length.
                startCountDown();

                break;
            case 3:

                waitingLayout.setVisibility(View.INVISIBLE);
                confirmLayout.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.VISIBLE);

                cancelCountDown();

                break;
        }
    }

    CountDownTimer countDownTimer;

    private void initCountDown() {
        // Built once with the length from loadPayConfig, ticking every second.
        countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example with a 31-second timer and interval 5: the ticks showing 25, 20, 15, 10
                // and 5 seconds each send a query.
                int second = (int) (millisUntilFinished / 1000);
                // Cleared on every tick, so showAlipayStatus restarts the timer only after it has
                // finished and not been restarted.
                timeoutReached = false;
                accountNumText.setText(second + "秒");
                if (second % pollInterval == 0 && !TextUtils.isEmpty(rcode)) {
                    ((AlipayPresenter) presenter).queryStatus(rcode);
                }
            }

            @Override
            public void onFinish() {
                // On timeout the status dialog closes and the retry dialog opens; a later "1"
                // reply restarts the timer because of this flag.
                timeoutReached = true;
                payStatusDialog.dismiss();
                showRepayFailDialog();
            }
        };
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Cancelling first resets a running countdown to its full length.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }

    /**
     * 停止倒计时
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would update dialog views and send queries after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A dialog still showing would leak its window once this screen is gone.
        if (payStatusDialog != null) {
            payStatusDialog.dismiss();
        }
        if (repayFailDialog != null) {
            repayFailDialog.dismiss();
        }
    }

    private void showRepayFailDialog() {
        // At most one retry dialog shows at a time; an earlier one that was dismissed is replaced
        // by a new one.
        if (repayFailDialog == null || !repayFailDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_alipay_repay_confirm_fail, null);
            repayFailDialog = new AlertDialog.Builder(this, R.style.AlipayFastDialogStyle).show();
            repayFailDialog.setContentView(view);
            repayFailDialog.setCanceledOnTouchOutside(false);
            repayFailDialog.setCancelable(false);
            repayFailDialog.show();
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvCancel.setText("取消");
            tvConfirm.setText("重试");
            tvContent.setText("还款确认失败");
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repayFailDialog.dismiss();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    repayFailDialog.dismiss();
                    // Retry reopens the status dialog at the counting step, which restarts the
                    // countdown and polling.
                    showPayState(2);
                }
            });
        }
    }
}
