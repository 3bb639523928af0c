/*
 * Sends the user to an Alipay redirect link for one repayment. After the user confirms payment, it
 * polls the status for up to 4 minutes 59 seconds. onCreate builds the timer and launches the link
 * from the intent extras. Coming back shows a confirm dialog whose confirm button reveals the
 * waiting panel and starts the timer. Each tick shows the time left and every fifth second asks
 * AlipayEjbPresenter for the order status. A final status or the timeout shows one result dialog,
 * and closing it finishes the screen, going back to MainActivity on success.
 */
package com.melletec.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.AlipayStatusModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.AlipayEjbPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.AlipayStatusView;
import com.melletec.app.utils.Logger;
import com.melletec.app.utils.TimeFormatter;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.ShapeTextView;

public class AlipayEjbActivity extends MvpActivity implements AlipayStatusView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    private Dialog resultDialog;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_ejb);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        initCountDown();
        startRedirectPay();
    }

    @NonNull
    public AlipayEjbPresenter buildPresenter() {
        return new AlipayEjbPresenter();
    }

    /**
     * orderId is the key for status queries; recordId is passed to MainActivity after a success.
     */
    private String orderId;
    private String recordId;

    private void startRedirectPay() {
        String redirect = getIntent().getStringExtra("redirect");
        String amount = getIntent().getStringExtra("amount");
        orderId = getIntent().getStringExtra("order_id");
        recordId = getIntent().getStringExtra("id");
        tvAmount.setText(amount+"元");
        Logger.infoTagged(TAG, "redirect---->" + redirect);
        try {
            Uri uri = Uri.parse(redirect);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When no app handles the link, startActivityForResult throws
            // ActivityNotFoundException and the toast asks the user to check that Alipay is
            // installed.
            startActivityForResult(intent, 0);
        } catch (Exception e) {
            ToastUtils.show(AlipayEjbActivity.this, "请检查您是否安装了支付宝！");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one startRedirectPay uses; any return from it asks whether the
        // payment was made.
        if (requestCode == 0) {
            showConfirmDialog();
        }
    }

    private static final String TAG = "AlipayEjbActivity";

    private void showConfirmDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_alipay_repay_ejb_confirm, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.AlipayFastDialogStyle).show();
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        ShapeTextView btnConfirm = (ShapeTextView) view.findViewById(R.id.btn_confirm);
        btnConfirm.setShapeColors(getResources().getColor(R.color.themeColor),
                getResources().getColor(R.color.themeColor),
                getResources().getColor(R.color.themeColorPressed),
                getResources().getColor(R.color.themeColorPressed));

        ShapeTextView btnCancel = (ShapeTextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setShapeColors(getResources().getColor(R.color.themeColorPressed), Color.WHITE,
                getResources().getColor(R.color.themeColorPressed),
                getResources().getColor(R.color.themeColorPressed));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel closes the screen without ever polling.
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                llRepayConfirm.setVisibility(View.VISIBLE);
                // Polling starts only here, after the user confirms.
                countDownTimer.start();
            }
        });

    }

    private void initCountDown() {
        // 4 × 60 × 1000 + 59 × 1000 = 299,000 ms, ticking each second.
        countDownTimer = new CountDownTimer(4 * 60 * 1000 + 59 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int second = (int) (millisUntilFinished / 1000);
                tvTimer.setText(TimeFormatter.format(millisUntilFinished));
                // Remaining whole seconds divisible by 5 (295, 290, …) each send a query with
                // orderId.
                if (second % 5 == 0) {
                    ((AlipayEjbPresenter) presenter).queryStatus(orderId);
                }
            }

            @Override
            public void onFinish() {
                // A timeout is reported as failure code "21".
                showResultDialog("21", "还款失败");
            }
        };
    }

    CountDownTimer countDownTimer;
    @BindView(R.id.ll_repay_confirm)
    LinearLayout llRepayConfirm;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks and queries once the screen is destroyed.
        cancelCountDown();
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
    public void showAlipayStatus(AlipayStatusModel model, String failInfo) {
        String status = model.getStatus();
        // Only "11" and "21" are final; any other status leaves the timer polling.
        if (TextUtils.equals(status, "11") || TextUtils.equals(status, "21")) {
            showResultDialog(status, failInfo);
        }
    }

    @Override
    public void showError(boolean useMessage, String msg) {
        if (useMessage) {
            ToastUtils.show(this, msg);
        }
    }

    private void showResultDialog(final String status, String failInfo) {
        // Keeps a single result dialog showing even when later poll replies or the timeout also
        // report a result.
        if (resultDialog == null || !resultDialog.isShowing()) {
            View view = getLayoutInflater().inflate(R.layout.dialog_alipay_repay_ejb_confirm_fail, null);
            resultDialog = new AlertDialog.Builder(this, R.style.AlipayFastDialogStyle).show();
            resultDialog.setContentView(view);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setCancelable(false);
            resultDialog.show();
            Button button = (Button) view.findViewById(R.id.btn_confirm);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
            if (TextUtils.equals(status, "11")) {
                Drawable drawable = getResources().getDrawable(R.drawable.alipay_repay_success);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(null, drawable, null, null);
                tvStatus.setText(failInfo);
            } else if (TextUtils.equals(status, "21")) {
                Drawable drawable = getResources().getDrawable(R.drawable.alipay_repay_fail);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(null, drawable, null, null);
                tvStatus.setText(failInfo);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultDialog.dismiss();
                    if (TextUtils.equals(status, "11")) {
                        // On success it goes back to an existing MainActivity (CLEAR_TOP with
                        // SINGLE_TOP) with action "action_repay" and the record id.
                        Intent intent = new Intent(AlipayEjbActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setAction("action_repay");
                        intent.putExtra("id", recordId);
                        startActivity(intent);
                    } else if (TextUtils.equals(status, "21")) {

                    }
                    // Either outcome closes this screen.
                    finish();
                }
            });
        }
    }
}
