/*
 * Shows a paged list of messages with pull-to-refresh, a state view for loading, empty and error
 * screens, and tap-to-mark-read. User gestures become calls on a MessageListPresenter: pulling
 * down, scrolling to the end, tapping a row, or tapping the toolbar's right-hand view. The
 * presenter answers through the MessageListView callbacks, which fill or extend the adapter and
 * switch the state view. The adapter is the shared state: it holds the loaded messages and the
 * tapped position that markCurrentRead later uses.
 */
package com.melletec.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melletec.app.R;
import com.melletec.app.model.MessageConter.MsgInfoModel;
import com.melletec.app.mvp.MvpActivity;
import com.melletec.app.mvp.presenter.MessageListPresenter;
import com.melletec.app.mvp.presenter.MvpPresenter;
import com.melletec.app.mvp.view.MessageListView;
import com.melletec.app.ui.adapter.MessageCenterAdapter;
import com.melletec.app.utils.TextLinkUtils;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/*
 *
 * 消息中心页面
 *
 * */
public class MessageCenterAct extends MvpActivity implements AdapterView.OnItemClickListener, MessageListView, MultiStateView.MultiStateRefreshListener, PagingListView.PagingListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_right)
    TextView toolbarTv;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.lv)
    PagingListView lvRepay;
    @BindView(R.id.mv_state)
    MultiStateView mvState;
    /**
     * Created in initViews, so it is null until onCreate has run; every view callback that touches
     * it assumes onCreate came first.
     */
    private MessageCenterAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        // Every cast of presenter to MessageListPresenter in this class relies on this returning
        // that type.
        return createMessageCenterPresenter();
    }

    public MessageListPresenter createMessageCenterPresenter() {
        return new MessageListPresenter();
    }

    /**
     * Order matters here. The layout must be set before ButterKnife.bind looks up views, and
     * initViews must attach the adapter and listeners before the first refresh delivers results.
     * The first load passes true; pull-to-refresh and reloadMessages pass false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        setupToolbar(toolbar, true);
        initViews();

        ((MessageListPresenter) presenter).refresh(true);
    }

    /**
     * Connects the list's paging, its item taps, the state view's refresh listener and the
     * pull-to-refresh header to this activity.
     */
    private void initViews() {
        adapter = new MessageCenterAdapter(this);
        lvRepay.setAdapter(adapter);
        lvRepay.setPagingableListener(this);
        lvRepay.setOnItemClickListener(this);
        mvState.setRefershListener(this);
        TextLinkUtils.initPtrFrame(this, ptrFrame);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // Checks the list rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top; mid-list, the gesture just
                // scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, lvRepay, header);
            }

            // The pull header stays shown until hideLoading calls refreshComplete.
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ((MessageListPresenter) presenter).refresh(false);
            }
        });
    }

    @OnClick({R.id.toolbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sends a mark-read request with an empty string in place of a message id.
            case R.id.toolbar_right:
                ((MessageListPresenter) presenter).markRead("");
                break;
        }
    }

    /**
     * PagingListView calls this when it wants the next page; the activity only forwards the
     * request.
     */
    @Override
    public void onLoadMore() {
        ((MessageListPresenter) presenter).loadNextPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is stored on the adapter before the mark-read request goes out, so it
        // is already set if the presenter answers through markCurrentRead.
        adapter.setPosition(position);
        ((MessageListPresenter) presenter).markRead(adapter.getMessage(position).getId());
    }

    @Override
    public void showLoading() {
        mvState.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * Ends only the pull-to-refresh animation; the state view keeps whatever replaceItems,
     * showNoMoreData or showLoadError last set.
     */
    @Override
    public void hideLoading() {
        ptrFrame.refreshComplete();
    }

    /**
     * Replaces the whole list, as on a refresh; appendItems adds a following page instead.
     */
    @Override
    public void replaceItems(List<MsgInfoModel> messages) {
        adapter.setMessages(messages);
        mvState.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * TextLinkUtils decides how the code and message appear in the state view.
     */
    @Override
    public void showLoadError(int code, String message) {
        TextLinkUtils.showError(mvState, code, message);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * Switches the whole page to the empty state, then fills in that layout's text and icon; both
     * views are looked up again on every call.
     */
    @Override
    public void showNoMoreData() {
        mvState.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        TextView tvEmptyDescription = (TextView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.tv_empty_description);
        ImageView ivEmpty = (ImageView) mvState.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_empty);
        tvEmptyDescription.setText("暂无消息记录");
        ivEmpty.setImageResource(R.drawable.ic_not_message);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        lvRepay.finishLoading(enable);
    }

    /**
     * Adds rows after the existing ones and leaves the state view unchanged, so they appear only
     * once replaceItems has shown the content.
     */
    @Override
    public void appendItems(List<MsgInfoModel> messages) {
        adapter.addMessages(messages);
    }

    @Override
    public void showProgressDialog() {
        getProgressDialog().show();
    }

    @Override
    public void hideProgressDialog() {
        getProgressDialog().dismiss();
    }

    /**
     * Acts on the position that onItemClick last stored on the adapter.
     */
    @Override
    public void markCurrentRead() {
        adapter.markCurrentRead();
    }

    /**
     * Issues the same request as a pull-to-refresh, but without showing the header.
     */
    @Override
    public void reloadMessages() {
        ((MessageListPresenter) presenter).refresh(false);
    }

    /**
     * Shows the pull header and starts a refresh through the library, which leads to
     * onRefreshBegin and refresh(false).
     */
    @Override
    public void autoRefresh() {
        ptrFrame.autoRefresh(true);
    }
}
