/*
 * Shows the terms of a loan taken from the "loan" intent extra and submits the application. A
 * coupon picked in a web page arrives as a CouponModel on RxBus and raises the amount paid out. A
 * card picked in BankCardManageActivity comes back as an activity result and replaces bankId.
 * Confirming needs the agreement checkbox and a stored pay password. Without a password,
 * SetPayPwdActivity is opened and its returned password submits directly; otherwise a password
 * popup submits. submitLoan sends the password, the loan and a device fingerprint to
 * LoanPresenter, and refresh() shows a success dialog whose close button finishes the screen.
 */
package com.melletec.app.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.model.CouponModel;
import com.melletec.app.model.LoanInfoModel;
import com.melletec.app.model.api.ApiLoanModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.LoanPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.RequestView;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppInfoUtils;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.CommonDialog;
import com.melletec.app.widget.pwdkeyboard.PasswordPopupWindow;

import java.util.HashMap;


/**
 * 功能：借款确认页
 */

public class ConfirmLoanActivity extends MvpActivity implements RequestView {

    private static final String TAG = "ConfirmLoanActivity";
    /**
     * Distinct from REQUEST_SET_PAY_PWD (1), so onActivityResult can tell the card picker's result
     * from the password setup's result.
     */
    private static int REQUEST_BANK_CARD = 1000;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_loan_amount)
    TextView tvLoanAmount;
    @BindView(R.id.tv_loan_deadline)
    TextView tvLoanDeadline;
    @BindView(R.id.tv_total_expenses)
    TextView tvTotalExpenses;
    @BindView(R.id.tv_total_expenses_tips)
    TextView tvTotalExpensesTips;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_interest_title)
    TextView tvInterestTitle;
    @BindView(R.id.tv_amount_to_account)
    TextView tvAmountToAccount;
    @BindView(R.id.tv_account_bank)
    TextView tvAccountBank;
    @BindView(R.id.tv_bank_num)
    TextView tvBankNum;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.ll_loan_agreement)
    LinearLayout llLoanAgreement;
    @BindView(R.id.cb_agree_loan_agreement)
    CheckBox cbAgreeLoanAgreement;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_loan_agreement)
    TextView tvLoanAgreement;
    private int REQUEST_SET_PAY_PWD = 1;

    /**
     * Must be present in the intent. showLoanInfo and every click path read it without a null
     * check.
     */
    private LoanInfoModel loanInfo;
    /**
     * Starts as the loan's own card id. It changes only when a card is picked, and it is copied
     * into loanInfo in submitLoan.
     */
    private String bankId;
    /**
     * The amount to account before any coupon.
     */
    private String paidAmount;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createLoanPresenter();
    }

    @NonNull
    public LoanPresenter createLoanPresenter() {
        return new LoanPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_loan);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        // Must come before showLoanInfo, which reads every field from it.
        loanInfo = getIntent().getParcelableExtra("loan");
        showLoanInfo();
        // The RxBus stream is app-wide, so any CouponModel posted while this screen is alive is
        // applied to this loan.
        subscribeCouponSelected();
    }

    private void subscribeCouponSelected() {
        addSubscription(RxBus.getInstance()
                .toObservable(CouponModel.class)
                .subscribe(this::onCouponSelected));
    }

    /**
     * Coupon money is added to the amount before any coupon, so a second coupon replaces the first
     * instead of stacking. paid_amount is set to the same formatted string, so the submitted value
     * matches the screen.
     */
    void onCouponSelected(CouponModel couponModel) {
        loanInfo.setCoupon_amount(couponModel.getMoney());
        loanInfo.setCoupon_id(couponModel.getId());
        tvCoupon.setText(couponModel.getMoney() + "元" + couponModel.getType());
        // Commas are stripped before the addition. Example: a base of "1,000.00" is passed as
        // "1000.00" together with the coupon's money.
        String amount = FormatUtils.formatMoney(FormatUtils.addToString(paidAmount.replace(",", ""), couponModel.getMoney()));
        tvAmountToAccount.setText(amount);
        loanInfo.setPaid_amount(amount);
    }

    private void showLoanInfo() {
        tvLoanAmount.setText(FormatUtils.formatMoney(loanInfo.getAmount()));
        tvLoanDeadline.setText(loanInfo.getDays());
        tvTotalExpenses.setText(loanInfo.getFee());
        tvInterest.setText(loanInfo.getInterest());
        // Recorded once here, so later coupons are added to this base and not to the displayed
        // total.
        paidAmount = loanInfo.getPaid_amount();
        bankId = loanInfo.getBank_id();
        tvAmountToAccount.setText(paidAmount);
        // The bank row shows the bank name and the last four card digits. The line below shows the
        // full value loanInfo holds.
        tvAccountBank.setText(loanInfo.getBank_name() + " 尾号：" + loanInfo.subLast4Card());
        tvBankNum.setText(loanInfo.getBank_card());
        AppConfigManager.loadLayout(this).getLoan_apply_contract().get(0).getTitle();
        TextLinkUtils.setLinkText(this, tvLoanAgreement, getResources().getString(R.string.loan_agreement), R.color.themeColor, 2);
    }

    @OnClick({R.id.tv_total_expenses_tips, R.id.tv_interest_title, R.id.account_bank, R.id.rl_coupon,
            R.id.tv_loan_agreement, R.id.btn_confirm})
    public void onClick(View view) {
        // account_bank has no bound field. It is reached only through this click handler.
        switch (view.getId()) {
            case R.id.tv_total_expenses_tips:
                showFeeDialog();
                break;
            case R.id.tv_interest_title:
                showInterestDialog();
                break;
            case R.id.account_bank:
                Intent intent = new Intent(this, BankCardManageActivity.class);
                intent.putExtra(BankCardManageActivity.EXTRA_MODE, BankCardManageActivity.MODE_SELECT);
                // The card picker is opened in select mode, and its result is handled in
                // onActivityResult under REQUEST_BANK_CARD.
                startActivityForResult(intent, REQUEST_BANK_CARD);

                break;
            case R.id.rl_coupon:
                // 选择优惠券
                String couponUrl = AppConfigManager.loadLayout(this).getSelect_coupon().getUrl();
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "loan");
                params.put("money", loanInfo.getAmount());
                WebViewLauncher.startWebViewWithParams(this, couponUrl, params);
                break;
            case R.id.tv_loan_agreement:
                // 借款申请协议
                String loan_apply_contract = AppConfigManager.loadLayout(this)
                        .getLoan_apply_contract().get(0).getUrl();
                HashMap<String, String> webparams = new HashMap<>();
                webparams.put("amount", loanInfo.getAmount());
                webparams.put("days", loanInfo.getDays());
                webparams.put("fee", loanInfo.getFee());
                // Holds whatever coupon onCouponSelected last stored, so the contract page matches
                // the current choice.
                webparams.put("coupon_id", loanInfo.getCoupon_id());
                WebViewLauncher.startWebViewWithParams(this, loan_apply_contract, webparams);
                break;
            case R.id.btn_confirm:
                // The agreement is checked first, so an unchecked box shows the toast even when no
                // pay password is set.
                if (!cbAgreeLoanAgreement.isChecked()) {
                    ToastUtils.show(this, "请先同意<<安禾借款协议>>");
                } else if (!AppPrefs.getBoolean(this, "haspaypwd")) {
                    new CommonDialog(this)
                            .setTitle("您尚未设置交易密码")
                            .setMessage("立刻设置交易密码后进行借款")
                            .setPositiveButton("确定", R.color.dark_blue, new CommonDialog.DialogButtonListener() {
                                @Override
                                public void onClick(CommonDialog dialog) {
                                    Intent setPwdIntent = new Intent(ConfirmLoanActivity.this, SetPayPwdActivity.class);
                                    setPwdIntent.putExtra("type", "confirm");
                                    // The result is handled in onActivityResult, which submits the
                                    // loan with the password returned in "pwd".
                                    startActivityForResult(setPwdIntent, REQUEST_SET_PAY_PWD);
                                }
                            })
                            .setNegativeButton("取消", R.color.dark_blue, new CommonDialog.DialogButtonListener() {
                                @Override
                                public void onClick(CommonDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }else{
                    showPayPwdKeyboard();
                }
                break;
        }
    }

    private void showPayPwdKeyboard() {
        PasswordPopupWindow passwordPopupWindow =
                new PasswordPopupWindow(ConfirmLoanActivity.this, new PasswordPopupWindow.PopupCallback() {
                    @Override
                    public void onPasswordComplete(String passWord) {
                        // 申请借款
                        submitLoan(passWord);
                    }

                    @Override
                    public void onForgetPwd() {
                        Intent intent = new Intent(ConfirmLoanActivity.this, FindBackPwdActivity.class);
                        intent.putExtra("type", "pay");
                        startActivity(intent);

                    }
                });
        // The popup is anchored to the bottom of ll_content, and onPasswordComplete hands the
        // finished password straight to submitLoan.
        passwordPopupWindow.showAtLocation((View) findViewById(R.id.ll_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Called from the password popup and from the password setup result, so both paths build the
     * same request.
     */
    private void submitLoan(String passWord) {
        ApiLoanModel apiLoanModel = new ApiLoanModel();
        apiLoanModel.setPaypwd(passWord);
        // bank_id is set to bankId, which keeps the loan's own card until a card is picked on this
        // screen.
        loanInfo.setBank_id(bankId);
        // loanInfo already carries any coupon id, coupon amount and adjusted paid_amount from
        // onCouponSelected.
        apiLoanModel.setLoan(loanInfo);

        // The request is sent with the device's IMEI, MAC and Wi-Fi MAC attached.
        ApiLoanModel.UserFingerPrint userFingerPrint = new ApiLoanModel.UserFingerPrint();
        userFingerPrint.setImei(DeviceUtils.getImei(ConfirmLoanActivity.this));
        userFingerPrint.setMac(DeviceUtils.getMacAddress());
        userFingerPrint.setWifimac(DeviceUtils.getWifiMac(ConfirmLoanActivity.this));
        apiLoanModel.setUserfingerprint(userFingerPrint);
        ((LoanPresenter) presenter).applyLoan(apiLoanModel);
    }

    private void showInterestDialog() {
        new CommonDialog(this)
                .setSingleButton("确定", new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setTitle("提示")
                .setMessage(AppConfigManager.loadLayout(this).getYear_apr_title())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();

    }

    private void showFeeDialog() {
        new CommonDialog(this)
                .setSingleButton("确定", new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setTitle("提示")
                .setMessage(AppConfigManager.loadLayout(this).getCalc_rule_title())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();

    }

    @Override
    public void showLoading() {
        getProgressDialog().setMessage("处理中...");
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showResult(boolean useMessage, String message) {
        // A message is shown only when useMessage is true.
        if (useMessage) {
            ToastUtils.show(this, message);
        }
    }

    @Override
    public void refresh() {
        // refresh is LoanPresenter's success signal here, so a successful application ends in the
        // notice dialog.
        showSuccessDialog();
    }

    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this, R.style.FastDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notice, null);
        dialog.setContentView(contentView);
        dialog.show();
        // With cancel and outside touch off, the close icon is the only way out, and it also
        // finishes the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView tvNoticeTitle = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tvNoticeDetail = (TextView) contentView.findViewById(R.id.tv_content);


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The dialog takes 80% of the display width. For example, 1080 px gives 864 px.
        lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 2 from the password setup screen counts as success and submits with the
        // returned password.
        if (resultCode == 2 && requestCode == REQUEST_SET_PAY_PWD) {
            submitLoan(data.getStringExtra("pwd"));
        }

        // 选择银行卡
        if (requestCode == REQUEST_BANK_CARD && resultCode == RESULT_OK && null != data) {
            BankCardInfoModel bankCardInfoModel = data.getParcelableExtra("BankInfo");
            // Only bankId changes here. loanInfo's bank fields are overwritten only when
            // submitLoan copies bankId in.
            bankId = bankCardInfoModel.getId();                     // 银行卡id
            tvAccountBank.setText(bankCardInfoModel.getBank() + " 尾号：" + bankCardInfoModel.subLast4Card());
            // A picked card's number is masked here, while showLoanInfo shows loanInfo's card
            // value as it is.
            tvBankNum.setText(AppInfoUtils.maskCardNo(bankCardInfoModel.getCard()));
        }
    }
}
