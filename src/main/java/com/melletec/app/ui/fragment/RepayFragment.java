/*
 * Shows the user's loan records in a paged list with a summary header, and a LoanRecordPresenter
 * drives it through the LoanRecordView callbacks. Loads start from onActivityCreated, a
 * pull-to-refresh, scrolling to the end of the list, or a "login" RegisterLoginSuccess event from
 * RxBus. Refreshes are skipped while the isLogin preference is false. Results replace the list,
 * append to it, or switch to an empty layout whose texts can come from the app layout config. The
 * borrow button posts a PayEvent with flag 200 on RxBus.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.mvp.MvpFragment;
import com.melletec.app.mvp.presenter.LoanRecordPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.LoanRecordView;
import com.melletec.app.model.AppLayoutModel;
import com.melletec.app.model.LoanRecord.LoanRecordListModel;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.model.event.RegisterLoginSuccess;
import com.melletec.app.ui.activity.LoanDetailActivity;
import com.melletec.app.ui.adapter.RepayAdapter;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.FormatUtils;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class RepayFragment extends MvpFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, LoanRecordView,
        MultiStateView.MultiStateRefreshListener, PagingListView.PagingListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_repay)
    PagingListView lvRepay;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_borrow_money)
    Button btnBorrowMoney;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.mv_state)
    MultiStateView mvState;
    /**
     * Holds the layout inflated in onCreateView; the other view fields are filled from it by
     * ButterKnife.
     */
    View rootView;
    @BindView(R.id.tv_empty_description)
    TextView tvEmptyDescription;
    /**
     * Passed to both refresh and loadMore, so every request for this screen uses the same type;
     * nothing shown here changes it.
     */
    private String recordType = "21";
    /**
     * These header views exist only once initViews has run, so showSummary must not be called
     * before that.
     */
    private TextView awaitNumText;
    private TextView amountText;
    RepayAdapter adapter;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    @Override
    public MvpPresenter createPresenter() {
        // The casts of presenter to LoanRecordPresenter further down depend on this returning that
        // type.
        return createLoanRecordPresenter();
    }

    public static RepayFragment newInstance() {
        Bundle args = new Bundle();
        RepayFragment fragment = new RepayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the view is returned unattached, which onCreateView requires; the
        // root's layout_ attributes are not applied against the container.
        rootView = inflater.inflate(R.layout.fragment_repay, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public LoanRecordPresenter createLoanRecordPresenter() {
        return new LoanRecordPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must come before loadRecords, because the presenter's callbacks write into the
        // adapter, the header texts and ptrFrame that it sets up.
        setupToolbar(toolbar, false);
        initViews();
        loadRecords(true);
        subscribeLoginEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On KitKat and later the toolbar is pushed down by the status bar height. The null check
        // covers a call while the views are unbound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && toolbar != null) {
            toolbar.setPadding(0, TextLinkUtils.getStatusBarHeight(getContext()), 0, 0);
        }
    }

    private void initViews() {
        adapter = new RepayAdapter(getActivity());
        lvRepay.setAdapter(adapter);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_repay_list_header, null);
        awaitNumText = (TextView) headerView.findViewById(R.id.await_num);
        amountText = (TextView) headerView.findViewById(R.id.amount);
        // The header is added as not selectable, yet it still takes list position 0, which is why
        // onItemClick subtracts one.
        lvRepay.addHeaderView(headerView, null, false);
        lvRepay.setPagingableListener(this);
        lvRepay.setOnItemClickListener(this);
        TextLinkUtils.initPtrFrame(getContext(), ptrFrame);
        mvState.setRefershListener(this);
        // A pull may start only when checkContentCanBePulledDown finds that sv, not the content
        // view it is given, cannot scroll further up.
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptr, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptr, sv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptr) {
                // A pull passes false, while the first load in onActivityCreated passes true; the
                // presenter decides what the flag changes.
                loadRecords(false);
            }
        });
    }

    /**
     * Loads nothing while the "isLogin" preference is false, and only ends a pull. onLoginSuccess
     * calls this again once a login event arrives.
     */
    private void loadRecords(boolean isRefresh) {
        // Without login, hideLoading only ends a pull indicator; mvState keeps whatever state it
        // had.
        if (AppPrefs.getBoolean(getActivity(), "isLogin")) {
            ((LoanRecordPresenter) presenter).refresh(isRefresh, recordType);
        } else {
            hideLoading();
        }
    }

    private void subscribeLoginEvent() {
        // The subscription is stored by BaseFragment and ended in onDestroyView. onActivityCreated
        // runs again for a new view, so the subscription is made again then.
        addSubscription(
                RxBus.getInstance().toObservable(RegisterLoginSuccess.class).subscribe(RepayLoginSuccessAction.create(RepayFragment.this)));
    }

    void onLoginSuccess(RegisterLoginSuccess successEvent) {
        // TextUtils.equals is null-safe, so an event with a null flag or any flag other than
        // "login" is ignored.
        if (TextUtils.equals("login", successEvent.getFlag())) {
            loadRecords(false);
        }
    }

    @OnClick({R.id.btn_borrow_money})
    public void onViewClicked() {
        // The same event is built in onClick. The binding wires the button to this method.
        PayEvent event = new PayEvent();
        event.setFlag(200);
        RxBus.getInstance().post(event);
    }

    @Override
    public void onLoadMore() {
        ((LoanRecordPresenter) presenter).loadMore(recordType);
    }

    @Override
    public void showLoading() {
        mvState.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void hideLoading() {
        // Ends only the pull-to-refresh animation; the loading state set by showLoading stays
        // until another method changes mvState.
        ptrFrame.refreshComplete();
    }

    /**
     * This replaces the adapter contents, while appendItems adds to them. It also switches from
     * the empty layout to the list.
     */
    @Override
    public void replaceItems(List<LoanRecordModel> records) {
        llEmpty.setVisibility(View.GONE);
        lvRepay.setVisibility(View.VISIBLE);
        adapter.setRecords(records);
        mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void showLoadError(int code, String errorMsg) {
        TextLinkUtils.showError(mvState, code, errorMsg);
    }

    @Override
    public void showNoMoreData() {
        // The content state must be shown so that llEmpty, which sits inside it, becomes visible
        // instead of the list.
        mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        llEmpty.setVisibility(View.VISIBLE);
        lvRepay.setVisibility(View.GONE);
        AppLayoutModel appConfig = AppConfigManager.loadLayout(getContext());
        String repayNoRecord = appConfig.getRepay_no_record();
        String loanButtonNow = appConfig.getLoan_button_now();
        // Config texts override the layout's defaults only when they are non-empty, so a null or
        // empty value keeps the built-in text.
        if (!TextUtils.isEmpty(repayNoRecord))
            tvEmptyDescription.setText(repayNoRecord);
        if (!TextUtils.isEmpty(loanButtonNow))
            btnBorrowMoney.setText(loanButtonNow);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The presenter's flag tells the list whether it may ask for another page after this one
        // finishes.
        lvRepay.finishLoading(enabled);
    }

    @Override
    public void appendItems(List<LoanRecordModel> records) {
        adapter.addRecords(records);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LoanDetailActivity.class);
        // position is shifted by one because of the list header
        intent.putExtra("id", adapter.getRecord(position - 1).getLoan_id());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the borrow button is handled here; any other id does nothing.
        switch (v.getId()) {
            case R.id.btn_borrow_money:
                PayEvent event = new PayEvent();
                event.setFlag(200);
                RxBus.getInstance().post(event);
                break;
            default:
                break;
        }
    }

    @Override
    public void autoRefresh() {
        // Passing true animates the header; the library then runs the handler's onRefreshBegin,
        // which calls loadRecords(false).
        ptrFrame.autoRefresh(true);
    }

    @Override
    public void showSummary(LoanRecordListModel data) {
        // The count is the size of the loan list received. The "" + makes it a String, because
        // setText(int) would read an int as a resource id.
        awaitNumText.setText("" + data.getLoan().size());
        amountText.setText(FormatUtils.formatMoney(data.getUsed_vcredit()));
    }
}
