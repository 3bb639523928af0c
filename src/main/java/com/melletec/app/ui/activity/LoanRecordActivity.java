/*
 * Lists the user's loans in a paged list with pull-to-refresh and opens the detail screen for a
 * tapped loan. Each time the screen starts it asks the presenter to refresh; a pull-down gesture
 * refreshes again, and reaching the end of the list asks for more. The presenter answers through
 * the view callbacks, which replace or append adapter rows, switch the multi-state container
 * between loading, content, error and empty, and turn paging on or off. A payment event with flag
 * 200 closes the screen.
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melletec.app.R;
import com.melletec.app.model.LoanRecord.LoanRecordListModel;
import com.melletec.app.model.LoanRecord.LoanRecordModel;
import com.melletec.app.model.event.PayEvent;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.LoanRecordPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.LoanRecordView;
import com.melletec.app.ui.adapter.LoanRecordAdapter;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class LoanRecordActivity extends MvpActivity implements AdapterView.OnItemClickListener, LoanRecordView, MultiStateView.MultiStateRefreshListener, PagingListView.PagingListener {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
  @BindView(R.id.lv) PagingListView lvLoan;
  @BindView(R.id.mv_state) MultiStateView mvState;
  LoanRecordAdapter adapter;
  /**
   * Passed to every refresh and load-more request to the presenter.
   */
  private String lastId = null;

  @Override
  @NonNull
  public MvpPresenter createPresenter() {
    return createRecordPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_loan_record);
    ButterKnife.bind(this);
    initView();
    registerPayEvent();
  }

  private void registerPayEvent() {
    addSubscription(RxBus.getInstance().toObservable(PayEvent.class)
        .subscribe(event -> onPayEvent(event)));
  }

  void onPayEvent(PayEvent event) {
    if (event.getFlag() == 200) {
      finish();
    }
  }

  /**
   * Refreshing in onStart rather than onCreate reloads the list every time the screen comes back
   * into view, for example after returning from a loan's detail page. The first argument is true
   * here and false for a pull-down refresh.
   */
  @Override
  public void onStart() {
    super.onStart();
    ((LoanRecordPresenter) presenter).refresh(true, lastId);
  }

  private void initView() {
    setupToolbar(toolbar, true);
    adapter = new LoanRecordAdapter(this);
    lvLoan.setAdapter(adapter);
    lvLoan.setPagingableListener(this);
    lvLoan.setOnItemClickListener(this);

    mvState.setRefershListener(this);

    TextLinkUtils.initPtrFrame(this, ptrFrame);
    ptrFrame.setPtrHandler(new PtrHandler() {
      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down starts only when the list is scrolled to its top; the list is checked here,
        // not the frame's own content view.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvLoan, header);
      }

      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        ((LoanRecordPresenter)presenter).refresh(false, lastId);
      }
    });
  }

  @NonNull
  public LoanRecordPresenter createRecordPresenter() {
    return new LoanRecordPresenter();
  }

  @Override
  public void showLoading() {
    mvState.setViewState(MultiStateView.VIEW_STATE_LOADING);
  }

  /**
   * This only ends the pull-refresh animation. The view state is left to replaceItems and the error
   * and empty handlers.
   */
  @Override
  public void hideLoading() {
    ptrFrame.refreshComplete();
  }

  @Override
  public void replaceItems(List<LoanRecordModel> loanRecordModels) {
    // Swaps out the adapter's whole record list before showing content.
    adapter.setRecords(loanRecordModels);
    mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
  }

  @Override
  public void showLoadError(int errorCode, String errorMessage) {
    TextLinkUtils.showError(mvState, errorCode, errorMessage);
  }

  @Override
  public void showNoMoreData() {
    // The empty view is switched in before its children are looked up, then given this screen's
    // own message and image.
    mvState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    TextView tvEmptyDescription = (TextView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_empty_description);
    ImageView ivEmpty = (ImageView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_empty);
    tvEmptyDescription.setText("您还没有借款记录哦");
    ivEmpty.setImageResource(R.drawable.repay_error_empty);
  }

  @Override
  public void setLoadMoreEnabled(boolean isEnabled) {
    lvLoan.finishLoading(isEnabled);
  }

  @Override
  public void appendItems(List<LoanRecordModel> loanRecordModels) {
    // Adds rows after the current ones without changing the view state.
    adapter.addRecords(loanRecordModels);
  }

  @Override
  public void showSummary(LoanRecordListModel recordList) {

  }

  @Override
  public void autoRefresh() {
    // Lets the presenter start the pull-down animation from code, which leads into onRefreshBegin
    // like a manual pull.
    ptrFrame.autoRefresh(true);
  }

  @Override
  public void onLoadMore() {
    ((LoanRecordPresenter)presenter).loadMore(lastId);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Intent intent = new Intent(this, LoanDetailActivity.class);
    intent.putExtra("id", adapter.getRecordAt(position).getLoan_id());
    startActivity(intent);
  }
}
