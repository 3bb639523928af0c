/*
 * Shows the extension terms of a loan record passed in the starting intent and lets the user go on
 * to pay for the extension. onCreate reads the "extend" record and the "payment" list before
 * binding the views, fills the text views from the record, and subscribes to PayEvent on RxBus so
 * that the screen closes once payment reports flag 200 or 100. onClick opens a fee-rule dialog,
 * opens the about page in a web view, or starts RepayActivity with this activity's own intent plus
 * the repayment extras.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.model.PaymentModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ExtendLimitsActivity extends BaseActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.repay_money) TextView tvRepay;
  @BindView(R.id.extend_days) TextView tvDays;
  @BindView(R.id.comprehensive_fee) TextView tvFee;
  @BindView(R.id.extend_fee) TextView tvExtendFee;
  @BindView(R.id.gross_serve_fee) TextView tvServeFee;
  @BindView(R.id.about_extend_limits) TextView tvAboutLimits;
  @BindView(R.id.overdue_fee) TextView tvOverdureFee;
  @BindView(R.id.pay) Button stPay;
  @BindView(R.id.top4) RelativeLayout rlFee;
  private LoanRecordModel loanRecord;
  private List<PaymentModel> paymentList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_extend_limits);
    // The extras are read before binding, but showLoanRecord must run after ButterKnife.bind,
    // because it writes into the bound views.
    loanRecord = getIntent().getParcelableExtra("extend");
    paymentList = getIntent().getParcelableArrayListExtra("payment");
    ButterKnife.bind(this);
    initToolbar();
    showLoanRecord();
    subscribeEvents();
  }

  private void subscribeEvents() {
    addSubscription(RxBus.getInstance()
        .toObservable(PayEvent.class)
        .subscribe(payEvent -> onPayEvent(payEvent)));
  }

  void onPayEvent(PayEvent payEvent) {
    // Both flags close the screen; any other flag leaves it open.
    if (payEvent.getFlag() == 200) {
      finish();
    } else if (payEvent.getFlag() == 100) {
      finish();
    }
  }

  private void initToolbar() {
    setupToolbar(toolbar, true);
  }

  private void showLoanRecord() {
    // Without an "extend" extra the views keep their layout text. Amounts go through
    // FormatUtils.formatMoney with a 元 suffix, and days get a 天 suffix.
    if (loanRecord != null) {
      tvRepay.setText(FormatUtils.formatMoney(loanRecord.getAmount()) + "元");
      tvDays.setText(loanRecord.getDays() + "天");
      tvFee.setText(FormatUtils.formatMoney(loanRecord.getFee()) + "元");
      tvExtendFee.setText(FormatUtils.formatMoney(loanRecord.getExtend_fee()) + "元");
      tvServeFee.setText(FormatUtils.formatMoney(loanRecord.getTotal_fee()) + "元");
      // A positive overdue fee is shown; zero or less hides the whole parent row, label included,
      // not just the value.
      if (Float.valueOf(loanRecord.getOverdue_fee()) > 0) {
        tvOverdureFee.setText(FormatUtils.formatMoney(loanRecord.getOverdue_fee()) + "元");
      } else {
        ((View) tvOverdureFee.getParent()).setVisibility(View.GONE);
      }
    }
  }

  /**
   * top7 is bound, but it has no case below, so its clicks reach the default branch and do
   * nothing.
   */
  @OnClick({ R.id.top4, R.id.about_extend_limits, R.id.pay, R.id.top7 }) public void onClick(
      View view) {
    // The incoming intent is reused, so its "extend" extra travels on to RepayActivity alongside
    // the new extras, and "payment" is written again with the same list.
    Intent intent = getIntent();
    switch (view.getId()) {
      case R.id.top4://手续费计算规则
        new CommonDialog(this).setPositiveButton("确定", new CommonDialog.DialogButtonListener() {
          @Override public void onClick(CommonDialog dialog) {
            dialog.dismiss();
          }
        })
            .setTitle("提示")
            .setMessage(AppConfigManager.loadLayout(this).getCalc_rule_title())
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show();
        break;
      case R.id.about_extend_limits:
        WebViewLauncher.startWebView(this, AppConfigManager.loadLayout(this).getAbout_extend().getUrl());
        break;
      case R.id.pay:
        intent.putExtra("money", loanRecord.getExtend_amount());
        intent.putExtra("title", "展期还款");
        intent.putExtra("type", "extend");
        intent.putExtra("interest", loanRecord.getInterest());
        intent.setClass(ExtendLimitsActivity.this, RepayActivity.class);
        // paymentList came from getParcelableArrayListExtra, which returns an ArrayList, so the
        // raw cast holds.
        intent.putParcelableArrayListExtra("payment", (ArrayList) paymentList);
        startActivity(intent);
        break;
      default:
        break;
    }
  }
}
