/*
 * Shows a personal profile screen: the credit figure, certification progress, coupon and message
 * badges, and menu entries that open other screens or web pages. User data arrives in two ways.
 * One is an RxBus UserInfoModel event subscribed in onActivityCreated and handled by bindUserInfo;
 * the other is the presenter load started by pull-to-refresh, whose results this view receives
 * through the UserModelView callbacks. Both paths end in showUserInfo, which stores the model that
 * the certification click checks. Views are bound in onCreateView, and onActivityCreated relies on
 * that having happened.
 */
package com.melletec.app.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.UserInfoModel;
import com.melletec.app.mvp.MvpFragment;
import com.melletec.app.mvp.presenter.RefreshUserInfoPresenter;
import com.melletec.app.mvp.view.UserModelView;
import com.melletec.app.ui.activity.BankCardManageActivity;
import com.melletec.app.ui.activity.LoanRecordActivity;
import com.melletec.app.ui.activity.MessageCenterAct;
import com.melletec.app.ui.activity.SettingActivity;
import com.melletec.app.ui.activity.certificationCenter.CertificationCenterActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;

public class PersonalFragment extends MvpFragment<UserModelView, RefreshUserInfoPresenter> implements View.OnClickListener, UserModelView {
    /**
     * The fields below are filled by ButterKnife.bind in onCreateView and stay null until then.
     */
    @BindView(R.id.coupon_num)
    TextView tvCouponNum;//优惠劵
    @BindView(R.id.ib_message)
    ImageButton ibMessage;//消息提示
    @BindView(R.id.ib_setting)
    ImageButton ibSetting;
    @BindView(R.id.tv_certificate)
    TextView tvCertificate;
    @BindView(R.id.gross)
    TextView tvGrossMoney;
    @BindView(R.id.pb_certification)
    ProgressBar pbCertification;
    @BindView(R.id.mv_state)
    MultiStateView mvState;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.bank_card_item)
    RelativeLayout bankCardItem;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;


    private View rootView;

    /**
     * The latest model shown. It is null until the first bus event or refresh result, and onClick
     * treats null as no restriction on opening certification.
     */
    private UserInfoModel userInfo;


    /**
     * Sets an empty argument Bundle, so callers pass no parameters.
     */
    public static PersonalFragment newInstance() {
        Bundle args = new Bundle();
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding runs right after inflation, so the @BindView fields are set before
        // onActivityCreated uses them.
        rootView = inflater.inflate(R.layout.fragment_personal, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public RefreshUserInfoPresenter createPresenter() {
        return new RefreshUserInfoPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar and pull-to-refresh are configured before the bus subscription, so the views
        // are ready before any user data can arrive.
        setupToolbar(toolbar, false);
        setupViews();
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 19 and later, the toolbar gets top padding equal to the status bar height, which
        // pushes its contents below the status bar. This runs on every resume, and setPadding also
        // sets left, right and bottom to 0, replacing any padding from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (null != toolbar) {
                toolbar.setPadding(0, TextLinkUtils.getStatusBarHeight(getContext()), 0, 0);
            }
        }
    }

    private void loadUserInfo() {
        // Each UserInfoModel posted to the bus is passed to bindUserInfo, and the subscription is
        // registered through addSubscription.
        addSubscription(RxBus.getInstance()
                .toObservable(UserInfoModel.class)
                .subscribe(this::bindUserInfo));
    }

    /**
     * 绑定用户信息到视图
     */
    final void bindUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
        showUserInfo(userInfo);
    }

    private void setupViews() {
        TextLinkUtils.initPtrFrame(getActivity(), ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the scroll view rather than the content argument, so a pull starts a
                // refresh only while sv is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, sv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Starts a fresh load through the presenter; hideLoading later ends the refresh
                // indicator.
                presenter.loadUserInfo();
            }
        });
        // Prefixes V to the value from DeviceUtils.getVersionName, so 2.3 becomes V2.3.
        tvVersionName.setText("V" + DeviceUtils.getVersionName(getActivity()));
    }

    /**
     * Every id in the annotation is routed here, and an id without a case does nothing. The shared
     * Intent is used only by branches that open an activity class. Web entries go through
     * WebViewLauncher, with a URL read from the layout config that AppConfigManager loads.
     */
    @OnClick({R.id.ib_message, R.id.ib_setting, R.id.rl_about_us, R.id.rl_feedback, R.id.help_center_item, R.id.coupon_item, R.id.my_invitation_item, R.id.bank_card_item, R.id.loan_record_item, R.id.ll_certification, R.id.ll_tie})
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ib_message:
                intent.setClass(getContext(), MessageCenterAct.class);
                startActivity(intent);
                break;
            case R.id.ib_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_tie://添加可用金额
                WebViewLauncher.startWebView(getActivity(), AppConfigManager.loadLayout(getActivity()).getAdd_vcredit().getUrl());
                break;
            case R.id.ll_certification:
                // With a model present, both time strings must parse as longs, or Long.parseLong
                // throws. For example, time 1000 with disable_expire_time 2000 shows the disable
                // tip and opens nothing, while 2000 and 2000 are equal, not greater, so the
                // certification center opens.
                if (userInfo != null) {
                    long time = Long.parseLong(userInfo.getTime());
                    long expaire_time = Long.parseLong(userInfo.getDisable_expire_time());
                    if (expaire_time > time) {
                        ToastUtils.show(getContext(), AppConfigManager.loadLayout(getContext()).getDisable_tips());
                        return;
                    } else {
                        startActivity(new Intent(getContext(), CertificationCenterActivity.class));
                    }
                } else {
                    // With no model yet, no disable check can be made, so the certification center
                    // opens directly.
                    startActivity(new Intent(getContext(), CertificationCenterActivity.class));
                }
                break;
            case R.id.loan_record_item:
                intent.setClass(getActivity(), LoanRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.bank_card_item:
                intent.putExtra("extra_mode", 0);
                intent.setClass(getContext(), BankCardManageActivity.class);
                startActivity(intent);
                break;
            case R.id.my_invitation_item:
                String url = AppConfigManager.loadLayout(getActivity()).getInvite().getUrl();
                HashMap<String, String> params = new HashMap<>();
                // The stored ssid preference is sent under the key android as the only extra
                // parameter.
                params.put("android", AppPrefs.getString(getContext(), "ssid"));
                WebViewLauncher.startWebViewWithParams(getContext(), url, params);
                break;
            case R.id.coupon_item:
                WebViewLauncher.startWebView(getActivity(), AppConfigManager.loadLayout(getActivity()).getUser_coupon().getUrl());
                break;
            case R.id.help_center_item:
                WebViewLauncher.startWebView(getActivity(), AppConfigManager.loadLayout(getActivity()).getHelp_center().getUrl());
                break;
            case R.id.rl_feedback:
                WebViewLauncher.startWebView(getContext(), AppConfigManager.loadLayout(getContext()).getFeedback().getUrl());
                break;
            case R.id.rl_about_us:
                WebViewLauncher.startWebView(getContext(), AppConfigManager.loadLayout(getContext()).getAbout_us().getUrl());
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh indicator started by onRefreshBegin.
        ptrFrame.refreshComplete();
    }

    @Override
    public void showError(boolean useMessage, String errorMsg) {
        // Errors are shown only when useMessage is true; otherwise they produce no visible output.
        if (useMessage) {
            ToastUtils.show(getActivity(), errorMsg);
        }
    }

    @Override
    public void showUserInfo(UserInfoModel userInfo) {
        // Kept as well, so the certification click checks what a pull-to-refresh brought.
        this.userInfo = userInfo;
        toolbarTitle.setText(userInfo.getUmobile());
        tvGrossMoney.setText(FormatUtils.formatInteger(userInfo.getVcredit()));
        // For example, checked_num 3 and check_num 5 give the label ending in 3/5.
        tvCertificate.setText("认证 " + userInfo.getChecked_num() + "/" + userInfo.getCheck_num());
        // check_jindu must be an integer string, or Integer.parseInt throws. Its value is used
        // directly as the progress, so it must be on the progress bar's own max scale.
        pbCertification.setProgress(Integer.parseInt(userInfo.getCheck_jindu()));
        // GONE removes the bank card row from the layout entirely when no card is recorded.
        if (TextUtils.isEmpty(userInfo.getBankcard())) {
            bankCardItem.setVisibility(View.GONE);
        } else {
            bankCardItem.setVisibility(View.VISIBLE);
        }
        // Null, empty and "0" all clear the text so no count is shown. For example, "4" shows 4
        // and "0" shows nothing.
        if (!TextUtils.isEmpty(userInfo.getCoupon_nums()) && !userInfo.getCoupon_nums().equals("0")) {
            tvCouponNum.setText(userInfo.getCoupon_nums());
        } else {
            tvCouponNum.setText("");
        }
        // Any non-empty count other than "0" switches the message button to the alternate icon.
        // Otherwise the default icon is set again, so the icon follows each update in both
        // directions.
        if (!TextUtils.isEmpty(userInfo.getMessage_num()) && !userInfo.getMessage_num().equals("0")) {
            ibMessage.setImageResource(R.drawable.personal_center_right1);
        } else {
            ibMessage.setImageResource(R.drawable.personal_center_right);
        }
    }
}
