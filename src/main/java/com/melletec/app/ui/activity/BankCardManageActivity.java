/*
 * Shows the user's bank cards in a pull-to-refresh list, then either returns a chosen card or
 * opens its details. onCreate binds views, reads the mode, subscribes to RefreshBankCardSuccess
 * and asks BankCardListPresenter to load. Pulling down, a bus event and autoRefresh all lead to
 * the same load, and showBankCards or showError render the outcome. In MODE_SELECT a tap ends the
 * activity with the card as its result; otherwise the card opens in BankCardActivity or as a web
 * page.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.BankCardInfoModel;
import com.melletec.app.model.event.RefreshBankCardSuccess;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.BankCardListPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.BankCardView;
import com.melletec.app.ui.activity.certificationCenter.BankCardActivity;
import com.melletec.app.ui.adapter.BankCardAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.WebViewLauncher;
import com.melletec.app.widget.MultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class BankCardManageActivity extends MvpActivity implements BankCardView, BankCardAdapter.OnCardSelectListener, MultiStateView.MultiStateRefreshListener {

    /**
     * Intent extra choosing MODE_DEFAULT (browse) or MODE_SELECT (pick and return); when it is
     * missing, MODE_DEFAULT applies.
     */
    public static final String EXTRA_MODE = "extra_mode";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SELECT = 1;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lv_bank_card)
    ListView lvBankCard;
    @BindView(R.id.mv_state)
    MultiStateView mvState;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    private String servicePhone;
    private int mode;

    @NonNull
    public BankCardListPresenter newPresenter() {
        return new BankCardListPresenter();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_card_manage);
        ButterKnife.bind(this);
        initViews();
        setupToolbar(toolbar, true);
        subscribeRefresh();
        ((BankCardListPresenter) presenter).loadBankCards();
    }

    private void initViews() {
        mode = getIntent().getIntExtra(EXTRA_MODE, MODE_DEFAULT);
        if (mode == MODE_SELECT) {
            toolbarTitle.setText("选择银行卡");
        }

        TextLinkUtils.initPtrFrame(this, ptrFrame);

        mvState.setRefershListener(this);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down starts only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvBankCard,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ((BankCardListPresenter) presenter).loadBankCards();
            }
        });

        servicePhone = AppConfigManager.loadLayout(this).getLoan_repay_phone();
        // The tips click uses the same service number to open the dialer.
        tvTips.setText("解绑银行卡请咨询客服专线：" + servicePhone);
    }

    private void subscribeRefresh() {
        addSubscription(RxBus.getInstance().toObservable(RefreshBankCardSuccess.class)
                .subscribe(this::onRefreshSuccess));
    }

    void onRefreshSuccess(RefreshBankCardSuccess event) {
        // Makes the same call as autoRefresh, so a bus refresh and a retry from the state view take
        // one path.
        ptrFrame.autoRefresh(true);
    }

    @OnClick({R.id.tv_tips, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent callPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone));
                startActivity(callPhone);
                break;
            case R.id.tv_add:
                Intent intent = new Intent(BankCardManageActivity.this, BankCardActivity.class);
                // Adding a card opens BankCardActivity in MODE_ADD; this list reloads only when a
                // RefreshBankCardSuccess event arrives.
                intent.putExtra(BankCardActivity.EXTRA_MODE, BankCardActivity.MODE_ADD);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void autoRefresh() {
        ptrFrame.autoRefresh(true);
    }

    @Override
    public void showLoading() {
        // Ends the pull-to-refresh indicator.
        ptrFrame.refreshComplete();
    }

    @Override
    public void showBankCards(List<BankCardInfoModel> bankCards) {
        // A null list and an empty list both show the empty state, with its image hidden and a
        // prompt to add a card.
        if (bankCards == null || bankCards.size() == 0) {
            mvState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            TextView tvCustomerEmptyDesc = (TextView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_empty_description);
            ImageView ivEmpty = (ImageView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_empty);
            ivEmpty.setVisibility(View.GONE);
            tvCustomerEmptyDesc.setText("您还没有添加银行卡\n请点击右上角添加");
        } else {
            mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            tvTips.setVisibility(View.VISIBLE);
            // A new adapter is built on every load, so the list shows only the latest result.
            BankCardAdapter adapter = new BankCardAdapter(this, bankCards);
            adapter.setOnCardSelectListener(this);
            lvBankCard.setAdapter(adapter);
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        TextLinkUtils.showError(mvState, errorCode, errorMsg);
    }

    @Override
    public void onCardSelected(BankCardInfoModel card) {

        // In select mode the card is returned under "BankInfo" with RESULT_OK and the screen
        // closes. Otherwise a card with a null or empty URL opens the detail page as "userbank",
        // and one with a URL opens in a web view.
        if (mode == MODE_SELECT) {
            Intent intent = new Intent();
            intent.putExtra("BankInfo", card);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            String url = card.getUrl();
            if (TextUtils.isEmpty(url)) {
                Intent intent = new Intent(BankCardManageActivity.this, BankCardActivity.class);
                intent.putExtra(BankCardActivity.EXTRA_MODE, BankCardActivity.MODE_DETAIL);
                intent.putExtra("userbank", card);
                startActivity(intent);
            } else {
                WebViewLauncher.startWebView(this, url);
            }
        }


    }
}
