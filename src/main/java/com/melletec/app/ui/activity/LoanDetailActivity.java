/*
 * Shows one loan's details (amount, term, dates, fees, status, a progress list of steps and linked
 * contract titles) and offers repay and extend actions. onCreate reads the loan id from the
 * launching intent, binds and styles the views, subscribes to payment events and asks the
 * presenter to load the detail. The result arrives through showLoanDetailList, which stores the
 * loan record and payment list and then fills the three sections. onClick forwards that stored
 * record and payment list to the repay and extend screens, so both buttons do nothing until a load
 * has succeeded. A payment event with flag 200 closes the screen.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.LoanDetail.LoanDetailListModel;
import com.melletec.app.model.LoanDetail.LoanStepModel;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.model.PaymentModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.LoanDetailListPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.LoanDetailListView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoanDetailActivity extends MvpActivity implements LoanDetailListView {
    /**
     * Taken from the intent's "id" extra, so it is null if that extra is absent; it is sent to the
     * presenter and copied into every intent onClick builds.
     */
    private String loanId;
    /**
     * Null until showLoanDetailList runs. onClick checks it so that taps before the load are
     * ignored, and the contract links read its loan id when tapped.
     */
    private LoanRecordModel loanRecord;
    /**
     * Payment options from the same response, passed on unchanged to the repay or extend screen.
     */
    private List<PaymentModel> payments;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_group)
    LinearLayout llFlowGroup;
    @BindView(R.id.loan_money)
    TextView tvLoanMoney;
    @BindView(R.id.loan_data)
    TextView tvLoanData;
    @BindView(R.id.account_data)
    TextView tvAccountData;
    @BindView(R.id.account_data_group)
    RelativeLayout rlAccountData;
    @BindView(R.id.repay_data)
    TextView tvRepayData;
    @BindView(R.id.repay_data_group)
    RelativeLayout rlRepayData;
    @BindView(R.id.actual_repay_data)
    TextView tvActualRepayData;
    @BindView(R.id.actual_repay_data_group)
    RelativeLayout rlActualRepayData;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.status)
    TextView tvStatus;
    @BindView(R.id.agreement_introduction)
    TextView tvIntroduction;
    @BindView(R.id.bottom_group)
    RelativeLayout rlBottomGroup;
    @BindView(R.id.extend_limit)
    ShapeTextView stExtend;
    @BindView(R.id.repay_money)
    ShapeTextView stRepay;
    @BindView(R.id.overdue_fee)
    TextView tvOverdueFee;
    @BindView(R.id.tv_agreement_title)
    TextView tvAgreementTitle;

    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return createDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loan_detail);

        // Read before the load request below, which needs it.
        loanId = getIntent().getStringExtra("id");
        ButterKnife.bind(this);
        initView();
        registerPayEvent();

        ((LoanDetailListPresenter) presenter).loadLoanDetail(loanId);
    }

    private void registerPayEvent() {
        addSubscription(RxBus.getInstance().toObservable(PayEvent.class)
                .subscribe(event -> onPayEvent(event)));
    }

    /**
     * Any flag other than 200 is ignored; with 200 the page finishes, so an event posted from
     * another screen can close it.
     */
    void onPayEvent(PayEvent event) {
        if (event.getFlag() == 200) {
            finish();
        }
    }

    /**
     * Kept apart from createPresenter so the narrower LoanDetailListPresenter type is exposed;
     * onCreate casts presenter back to this type.
     */
    @NonNull
    public LoanDetailListPresenter createDetailPresenter() {
        return new LoanDetailListPresenter();
    }

    private void initView() {
        setupToolbar(toolbar, true);
        // Both buttons get the same -1 shape parameters and differ only in their color sets:
        // yellow shades for extend and the theme colors for repay.
        stExtend.setShapeParams(-1, -1, -1, -1, -1, -1);
        stExtend.setShapeColors(getResources().getColor(R.color.yellow), getResources().getColor(R.color.yellow),
                getResources().getColor(R.color.yellow1), getResources().getColor(R.color.yellow1));
        stRepay.setShapeParams(-1, -1, -1, -1, -1, -1);
        stRepay.setShapeColors(getResources().getColor(R.color.themeColor), getResources().getColor(R.color.themeColor),
                getResources().getColor(R.color.themeColorPressed), getResources().getColor(R.color.themeColorPressed));
    }

    @OnClick({R.id.extend_limit, R.id.repay_money})
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", loanId);
        // The id is added before the switch; each case then adds its own target class and extras
        // and starts the screen only if loanRecord is loaded.
        switch (v.getId()) {
            case R.id.repay_money:
                if (loanRecord != null) {
                    intent.setClass(this, RepayActivity.class);
                    intent.putExtra("money", loanRecord.getRepay_amount());
                    intent.putExtra("interest", loanRecord.getInterest());
                    intent.putExtra("title", "还款");
                    intent.putExtra("type", "repay");
                    intent.putParcelableArrayListExtra("payment", (ArrayList<? extends android.os.Parcelable>) payments);
                    startActivity(intent);
                }
                break;
            case R.id.extend_limit:
                if (loanRecord != null) {
                    // The extend screen gets the whole loan record as one extra, while the repay
                    // screen gets separate amount, interest, title and type values.
                    intent.putExtra("extend", loanRecord);
                    intent.setClass(this, ExtendLimitsActivity.class);
                    intent.putParcelableArrayListExtra("payment", (ArrayList<? extends android.os.Parcelable>) payments);
                    startActivity(intent);
                }
                break;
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
    public void showLoanDetailList(LoanDetailListModel loanDetailListModel) {
        // The record and payments are stored first so that later taps on the buttons and contract
        // links see them. Then the loan fields, the steps and the contract line are filled; the
        // contract titles come from the stored app layout and not from this response.
        loanRecord = loanDetailListModel.getLoan();
        payments = loanDetailListModel.getPayment();
        bindLoanRecord(loanRecord);
        bindSteps(loanDetailListModel.getStep());
        bindContracts(AppConfigManager.loadLayout(this).getLoan_contract());
    }

    @Override
    public void showError(boolean useMessage, String message) {
        // When useMessage is false the error is dropped silently and the screen keeps its current
        // content.
        if (useMessage) {
            ToastUtils.show(this, message);
        }
    }

    private void bindLoanRecord(LoanRecordModel loanRecord) {
        tvLoanMoney.setText(FormatUtils.formatMoney(loanRecord.getAmount()) + "元");
        tvLoanData.setText(loanRecord.getDays() + "天");
        // A showtreaty value of "0" hides both the contract title and the contract text; any other
        // value leaves them as laid out.
        if (TextUtils.equals(loanRecord.getShowtreaty(), "0")) {
            tvIntroduction.setVisibility(View.GONE);
            tvAgreementTitle.setVisibility(View.GONE);
        }
        tvInterest.setText(loanRecord.getInterest() + "元");

        // Each time field uses "0" for a date that is not set and hides the whole row; for
        // example, arrival time "0" hides the account-date row while the repay dates still show.
        if (loanRecord.getArrival_time().equals("0")) {
            rlAccountData.setVisibility(View.GONE);
        } else {
            tvAccountData.setText(FormatUtils.formatDate(loanRecord.getArrival_time()));
        }

        if (loanRecord.getNeed_repay_time().equals("0")) {
            rlRepayData.setVisibility(View.GONE);
        } else {
            tvRepayData.setText(FormatUtils.formatDate(loanRecord.getNeed_repay_time()));
        }

        if (loanRecord.getRepay_time().equals("0")) {
            rlActualRepayData.setVisibility(View.GONE);
        } else {
            tvActualRepayData.setText(FormatUtils.formatDate(loanRecord.getRepay_time()));
        }

        tvFee.setText(FormatUtils.formatMoney(loanRecord.getFee()) + "元");

        tvStatus.setText(AppConfigManager.getLoanStatusLabel(this, loanRecord.getStatus()));

        // The overdue fee is parsed as a float. For "0" or a negative value the parent row of the
        // fee text is hidden; for "12.5" it shows the formatted amount with the unit suffix.
        if (Float.valueOf(loanRecord.getOverdue_fee()) > 0) {
            tvOverdueFee.setText(FormatUtils.formatMoney(loanRecord.getOverdue_fee()) + "元");
        } else {
            ((View) tvOverdueFee.getParent()).setVisibility(View.GONE);
        }

        // A non-zero link shows the bottom button bar; in that case an app-wide extend_enable of
        // "0" hides the extend button in the bar.
        if (loanRecord.getLink() != 0) {
            rlBottomGroup.setVisibility(View.VISIBLE);
            if (TextUtils.equals(AppConfigManager.loadLayout(this).getExtend_enable(), "0")) {
                stExtend.setVisibility(View.GONE);
            }
        }

        // The record's own extend_button is applied last and overrides the setting above: "0"
        // hides extend, "1" shows it even when extend_enable was "0", and any other value keeps
        // the earlier result.
        if (loanRecord.getExtend_button().equals("0")) {
            stExtend.setVisibility(View.GONE);
        } else if (loanRecord.getExtend_button().equals("1")) {
            stExtend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the contract line in two passes. First the text is set to every title wrapped in 《》,
     * then one link is made for each of those same bracketed titles so the link builder can find
     * and style them in that text. An empty list leaves the text blank.
     */
    private void bindContracts(List<AppLayoutModel.LoanContractBean> loan_contracts) {
        tvIntroduction.setText("");
        for (AppLayoutModel.LoanContractBean contract : loan_contracts) {
            tvIntroduction.append("《" + contract.getTitle() + "》");
        }

        List<com.klinker.android.link_builder.Link> links = new ArrayList<>();
        for (final AppLayoutModel.LoanContractBean contract : loan_contracts) {
            links.add(new com.klinker.android.link_builder.Link("《" + contract.getTitle() + "》")
                    .setTextColor(getResources().getColor(R.color.themeColor))
                    .setHighlightAlpha(0.4f)
                    .setUnderlined(false)
                    .setOnClickListener(new com.klinker.android.link_builder.Link.OnClickListener() {
                        @Override
                        public void onClick(String s) {
                            // Each tap opens the contract's url in a web view with the current
                            // loan id as the "id" parameter; loanRecord is read at tap time, after
                            // showLoanDetailList has set it.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", loanRecord.getLoan_id());
                            WebViewLauncher.startWebViewWithParams(LoanDetailActivity.this, contract.getUrl(), map);
                        }
                    }));
        }
        com.klinker.android.link_builder.LinkBuilder.on(tvIntroduction)
                .addLinks(links)
                .build();
    }

    /**
     * Rebuilds the progress list from scratch; removing the old rows first keeps a second load
     * from duplicating steps.
     */
    private void bindSteps(List<LoanStepModel> loanSteps) {
        llFlowGroup.removeAllViews();
        for (int i = 0; i <= loanSteps.size() - 1; i++) {
            View view = getLayoutInflater().inflate(R.layout.activity_loan_detail_flow, null);
            TextView tipsTime = (TextView) view.findViewById(R.id.tips_time);
            TextView tvStatus = (TextView) view.findViewById(R.id.tips_status);
            TextView tips = (TextView) view.findViewById(R.id.tips);
            ImageView cheekStatus = (ImageView) view.findViewById(R.id.cheek_status);
            ImageView uncheekStatus = (ImageView) view.findViewById(R.id.uncheek_status);

            // A step time of "0" means the step has no time: the title turns black and shows the
            // check icon with no time label. Otherwise the row shows the formatted time, a gray
            // title and the other icon.
            if (loanSteps.get(i).getStep_time().equals("0")) {
                tvStatus.setTextColor(getResources().getColor(R.color.text_black));
                tipsTime.setVisibility(View.GONE);
                uncheekStatus.setVisibility(View.GONE);
                cheekStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setTextColor(getResources().getColor(R.color.gray_text_color));
                tipsTime.setVisibility(View.VISIBLE);
                tipsTime.setText(FormatUtils.formatDateTime(loanSteps.get(i).getStep_time()));
                uncheekStatus.setVisibility(View.VISIBLE);
                cheekStatus.setVisibility(View.GONE);
            }

            tips.setText(loanSteps.get(i).getStep_desc());
            tvStatus.setText(loanSteps.get(i).getStep_title());
            // The first row drops its top connector line and the last row drops its bottom one;
            // with three steps, row 0 loses its top line, row 2 loses its bottom line and row 1
            // keeps both. Because of the else-if, a single row would only lose its top line, so
            // the check below hides both lines in that case.
            if (i == 0) {
                view.findViewById(R.id.top_line).setVisibility(View.GONE);
            } else if (i == loanSteps.size() - 1) {
                view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
            if (loanSteps.size() == 1) {
                view.findViewById(R.id.top_line).setVisibility(View.GONE);
                view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
            }
            llFlowGroup.addView(view);
        }
    }
}
