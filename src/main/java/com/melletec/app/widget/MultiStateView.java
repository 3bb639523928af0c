/*
 * Keeps one of four children visible, chosen by a state number. The inflated first child is the
 * content. onFinishInflate then adds an error view, an empty view and a progress bar in that
 * order, so each later view stacks above the earlier ones. setViewState shows the view at the
 * state's index and hides the rest with GONE. Callers fill the message views through
 * getView(state) and the ids set here.
 */
package com.melletec.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melletec.app.R;

/**
 * Shows one of four states: its XML child is the content; the error, empty and loading views are
 * built here. A tap on the error or empty view asks the refresh listener to reload.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    public interface MultiStateRefreshListener {
        void autoRefresh();
    }

    /**
     * Indexed by the VIEW_STATE constants; the slots stay null until onFinishInflate.
     */
    private final View[] views = new View[4];
    private int viewState = VIEW_STATE_CONTENT;
    private MultiStateRefreshListener refreshListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no XML child this slot is null, and setViewState skips it.
        views[VIEW_STATE_CONTENT] = getChildAt(0);
        views[VIEW_STATE_ERROR] = messageView(R.id.tv_error_description, 0);
        views[VIEW_STATE_EMPTY] = messageView(R.id.tv_empty_description, R.id.iv_empty);
        ProgressBar progressBar = new ProgressBar(getContext());
        views[VIEW_STATE_LOADING] = progressBar;
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Applies a state set before inflation ended, when the array was still empty and the call
        // only stored the state.
        setViewState(viewState);
    }

    /**
     * An imageId of 0 means no image. The ids let callers find the TextView and ImageView under
     * getView(state).
     */
    private View messageView(int textId, int imageId) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (imageId != 0) {
            ImageView image = new ImageView(getContext());
            image.setId(imageId);
            layout.addView(image);
        }
        TextView text = new TextView(getContext());
        text.setId(textId);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        layout.setOnClickListener(v -> {
            if (refreshListener != null) refreshListener.autoRefresh();
        });
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setViewState(int state) {
        viewState = state;
        for (int i = 0; i < views.length; i++) {
            // A state outside 0 to 3 hides every view. For example, state 2 shows only the empty
            // view.
            if (views[i] != null) views[i].setVisibility(i == state ? VISIBLE : GONE);
        }
    }

    public int getViewState() {
        return viewState;
    }

    public View getView(int state) {
        // Indexes the array directly, so a state outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return views[state];
    }

    public void setRefershListener(MultiStateRefreshListener listener) {
        refreshListener = listener;
    }
}
