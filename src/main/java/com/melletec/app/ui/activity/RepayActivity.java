/*
 * Lets the user pick how to pay a loan repayment or extension, then hands off to the matching
 * payment flow. Intent extras supply the title, the amount, the interest, the type (extend or
 * repay) and the list of PaymentModel channels; RepayTypeAdapter shows the list with the first
 * entry preselected. The repay button routes by the selected channel. alipay goes to
 * AlipayActivity, and ebj asks AlipayPayPresenter to pay, with redirectToAlipay handling the
 * reply. Any other channel opens a web page if it has a URL, and otherwise forwards this
 * activity's own intent to Repay1Activity. Coupon choices and completion arrive over RxBus as
 * CouponModel and PayEvent objects.
 */
package com.melletec.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.melletec.app.R;
import com.melletec.app.model.CouponModel;
import com.melletec.app.model.PaymentModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.AlipayPayPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.AlipayRedirectView;
import com.melletec.app.ui.adapter.RepayTypeAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.List;

/**
 * 支付类型 展期 还款 
 */
public class RepayActivity extends MvpActivity implements
        AdapterView.OnItemClickListener, AlipayRedirectView {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.lv) ListView lvPayment;
    @BindView(R.id.repay) Button stRepay;
    @BindView(R.id.toolbar_title) TextView tvTitle;
    @BindView(R.id.tv_repay_money) TextView tvRepayMoney;
    @BindView(R.id.tv_interest) TextView tvInterest;
    @BindView(R.id.tv_repay_title) TextView tvRepayTitle;
    @BindView(R.id.coupon_group) RelativeLayout rlGroup;
    @BindView(R.id.coupon) TextView tvCoupon;
    @BindView(R.id.phone_call) TextView tvPhone;
    private RepayTypeAdapter typeAdapter;
    /**
     * Channels from the payment extra; the adapter serves them by index and getPayment reads the
     * current selection from it.
     */
    private List<PaymentModel> payments;
    /**
     * Read once in onCreate as extend or repay; onClick later overwrites the intent's type extra
     * with 2 or 1, but this field keeps the word, so repeat clicks still map correctly.
     */
    private String type;
    private String title;
    /**
     * Amount sent to the payment flows; it starts as the money extra and becomes that amount minus
     * the selected coupon.
     */
    private String money;
    private String interest;
    /**
     * Null until a coupon event arrives; every payment path sends it as coupon_id.
     */
    private String couponId;
    
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repay);
        this.title = getIntent().getStringExtra("title");
        this.money = getIntent().getStringExtra("money");
        this.type = getIntent().getStringExtra("type");
        this.interest = getIntent().getStringExtra("interest");
        this.payments = getIntent().getParcelableArrayListExtra("payment");
        ButterKnife.bind(this);
        subscribePayEvent();
        subscribeCouponSelected();
        initViews();
    }
    
    @NonNull
    public AlipayPayPresenter newPresenter() {
        return new AlipayPayPresenter();
    }
    
    private void subscribePayEvent() {
        addSubscription(RxBus.getInstance().toObservable(PayEvent.class)
                .subscribe(this::onPayEvent));
    }
    
    private void onPayEvent(PayEvent payEvent) {
        switch (payEvent.getFlag()) {
            case 200:
            // Flags 100 and 200 both close this screen; flag 200 is what Repay1Activity's notice
            // dialog posts.
            case 100:
                finish();
                break;
        }
    }
    
    private void initViews() {
        setupToolbar(toolbar, true);
        tvTitle.setText(title);
        // An extension relabels the button and the amount heading and hides the interest line; a
        // repayment only relabels the button.
        if (TextUtils.equals(type, "extend")) {
            stRepay.setText("展期");
            tvRepayTitle.setText("待支付费用(元)");
            tvInterest.setVisibility(View.GONE);
        } else if (type.equals("repay")) {
            stRepay.setText("还款");
        }
        // The configured phone number is appended before setupPhoneLink runs, because LinkBuilder
        // can only turn text already in tvPhone into a link.
        tvPhone.append(AppConfigManager.loadLayout(this).getLoan_repay_phone());
        setupPhoneLink();
        tvInterest.setText("含利息" + interest + "元");
        tvRepayMoney.setText(money);
        typeAdapter = new RepayTypeAdapter(this, payments, type);
        lvPayment.setAdapter(typeAdapter);
        // The first channel is preselected so a selection exists before any tap; onItemClick moves
        // it.
        typeAdapter.setSelectedIndex(0);
        lvPayment.setOnItemClickListener(this);
    }
    
    private void subscribeCouponSelected() {
        addSubscription(RxBus.getInstance().toObservable(CouponModel.class)
                .subscribe(this::onCouponSelected));
    }
    
    /**
     * The discount is taken from the original money extra, not from the current field, so a second
     * coupon replaces the first instead of stacking: with money 100, a 10 coupon and then a 20
     * coupon leave 100 minus 20. The id is also stored in the intent, which Repay1Activity later
     * receives and reads as coupon_id.
     */
    private void onCouponSelected(CouponModel event) {
        couponId = event.getId();
        getIntent().putExtra("coupon_id", event.getId());
        money = getIntent().getStringExtra("money");
        money = FormatUtils.subtractToString(money, event.getMoney());
        tvCoupon.setText(event.getMoney() + "元" + event.getType());
    }
    
    private void setupPhoneLink() {
        // The same configured number is read again so the Link matches exactly the text appended
        // in initViews.
        final String phone = AppConfigManager.loadLayout(this).getLoan_repay_phone();
        Link phoneLink = new Link(phone).setHighlightAlpha(0.4f).setUnderlined(false).setOnClickListener(new Link.OnClickListener() {
            @Override
            public void onClick(String clickedText) {
                // Without CALL_PHONE the user first sees an explanation dialog; only its positive
                // button requests the permission, and the call is placed only if the permission is
                // granted.
                if (ActivityCompat.checkSelfPermission(RepayActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(RepayActivity.this)
                            .setMessage("使用此功能需要以下权限\n点击下一步配置权限\n点击取消将无法正常使用")
                            .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new RxPermissions(RepayActivity.this)
                                            .request(Manifest.permission.CALL_PHONE)
                                            .subscribe(new rx.functions.Action1() {
                                                @Override
                                                public void call(Object o) {
                                                    // The raw Action1 receives an Object, which is cast
                                                    // to Boolean and passed to the typed overload below.
                                                    call((Boolean) o);
                                                }
                                                
                                                public void call(Boolean granted) {
                                                    if (granted) {
                                                        // A SecurityException from ACTION_CALL is swallowed,
                                                        // so a refused call has no visible effect.
                                                        try {
                                                            Intent intent = new Intent(
                                                                    Intent.ACTION_CALL,
                                                                    Uri.parse("tel:" + phone));
                                                            startActivity(intent);
                                                        } catch (SecurityException ignore) {
                                                        }
                                                    }
                                                }
                                            });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } catch (SecurityException ignore) {
                    }
                }
            }
        });
        LinkBuilder.on(tvPhone).addLink(phoneLink).build();
    }
    
    @OnClick({R.id.repay, R.id.coupon_group})
    public void onClick(View v) {
        Intent intent = getIntent();
        switch (v.getId()) {
            case R.id.repay:
                // Reads the adapter's current selection: index 0 unless the user has tapped
                // another row.
                PaymentModel typeModel = typeAdapter.getPayment(typeAdapter.getSelectedIndex());
                String channel = typeModel.getChannel();
                // alipay and ebj are handled the same way with or without a URL; the URL decides
                // only the route for the other channels.
                if (!TextUtils.isEmpty(typeModel.getUrl())) {
                    if (TextUtils.equals(channel, "alipay")) {
                        payByAlipay();
                    } else if (TextUtils.equals(channel, "ebj")) {
                        payByEjb();
                    } else if (!DeviceUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                        ToastUtils.show(RepayActivity.this, "请先安装支付宝");
                    } else {
                        //跳到H5页面
                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", intent.getStringExtra("id"));
                        map.put("coupon_id", couponId);
                        // Type is mapped to its backend code, extend to 2 and repay to 1; any
                        // other value leaves type out of the map.
                        if (type.equals("extend")) {
                            map.put("type", "2");
                        } else if (type.equals("repay")) {
                            map.put("type", "1");
                        }
                        // money already includes any coupon discount chosen through
                        // onCouponSelected.
                        map.put("money", money);
                        if (DeviceUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
                            map.put("alipay", "1");
                        } else {
                            map.put("alipay", "0");
                        }
                        map.put("channel", typeModel.getChannel());
                        WebViewLauncher.startWebViewWithParams(this,
                                typeAdapter.getPayment(typeAdapter.getSelectedIndex()).getUrl(), map);
                    }
                } else {
                    if (TextUtils.equals(channel, "alipay")) {
                        payByAlipay();
                    } else if (TextUtils.equals(channel, "ebj")) {
                        payByEjb();
                    } else {
                        // The activity's own intent, still holding id, coupon_id and the original
                        // money, is reused for Repay1Activity; its type extra is replaced by the
                        // code, and the discounted amount travels as money1.
                        if (type.equals("extend")) {
                            intent.putExtra("type", "2");
                        } else if (type.equals("repay")) {
                            intent.putExtra("type", "1");
                        }
                        intent.putExtra("payment",
                                typeAdapter.getPayment(typeAdapter.getSelectedIndex()));
                        intent.putExtra("title", title);
                        intent.putExtra("money1", money);
                        intent.setClass(this, Repay1Activity.class);
                        startActivity(intent);
                    }
                }
                
                break;
            case R.id.coupon_group:
                // Coupon selection runs in a web page that gets the undiscounted amount; the
                // chosen coupon comes back as a CouponModel on RxBus.
                String urlCoupon = AppConfigManager.loadLayout(this).getSelect_coupon().getUrl();
                HashMap<String, String> couponMap = new HashMap<>();
                couponMap.put("type", "pay");
                couponMap.put("money", getIntent().getStringExtra("money"));
                WebViewLauncher.startWebViewWithParams(this, urlCoupon, couponMap);
                break;
            default:
                break;
        }
    }
    
    private void payByAlipay() {
        // Builds the same parameters as the web-page path, minus money, and hands the map to
        // AlipayActivity as its alipay extra; the alipay flag is 1 when the Alipay app is
        // installed and 0 otherwise.
        PaymentModel typeModel = typeAdapter.getPayment(typeAdapter.getSelectedIndex());
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        map.put("coupon_id", couponId);
        if (type.equals("extend")) {
            map.put("type", "2");
        } else if (type.equals("repay")) {
            map.put("type", "1");
        }
        if (DeviceUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            map.put("alipay", "1");
        } else {
            map.put("alipay", "0");
        }
        map.put("channel", typeModel.getChannel());
        Intent aliPayIntent = new Intent();
        aliPayIntent.putExtra("alipay", map);
        aliPayIntent.setClass(RepayActivity.this, AlipayActivity.class);
        startActivity(aliPayIntent);
    }
    
    private void payByEjb() {
        // The Alipay app is required before an order is requested; without it the user only gets a
        // toast.
        if (!DeviceUtils.isAppInstalled(this, "com.eg.android.AlipayGphone")) {
            ToastUtils.show(RepayActivity.this, "请先安装支付宝");
            return;
        }
        PaymentModel typeModel = typeAdapter.getPayment(typeAdapter.getSelectedIndex());
        String id = getIntent().getStringExtra("id");
        // The same type code as elsewhere, except that an unknown type is sent as an empty string
        // instead of being left out.
        String payType = type.equals("extend") ? "2" : type.equals("repay") ? "1" : "";
        ((AlipayPayPresenter) presenter).pay(typeModel.getChannel(), payType, couponId, id);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only records the selection; nothing is paid until the repay button is pressed.
        typeAdapter.setSelectedIndex(position);
    }
    
    @Override
    public void showLoading() {
        // The message is set on each call because the progress dialog comes from the base class
        // and may carry other text.
        getProgressDialog().setMessage("载入中");
        getProgressDialog().show();
    }
    
    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }
    
    @Override
    public void redirectToAlipay(String url, String order_id) {
        // An empty redirect URL is treated as a failed request.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "请求失败");
        } else {
            // AlipayEjbActivity receives the redirect URL, the coupon-adjusted amount, the order
            // id and the loan id.
            Intent intent = new Intent(this, AlipayEjbActivity.class);
            intent.putExtra("redirect", url);
            intent.putExtra("amount", money);
            intent.putExtra("order_id", order_id);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            startActivity(intent);
        }
    }
    
    @Override
    public void showError(boolean useMessage, String message) {
        // When useMessage is false, the given text is replaced by a generic failure message.
        if (useMessage) {
            ToastUtils.show(this, message);
        } else {
            ToastUtils.show(this, "请求失败");
        }
    }
}
