/*
 * Pull-to-refresh header for the cube-views PtrFrameLayout that swaps between a text prompt and an
 * animated logo. initView inflates the layout into this frame, sets the prompt text from app
 * config and an optional title color, and installs a frame animation as the logo background. While
 * the user pulls, the prompt fades and scales with pull progress. Once refreshing begins, the logo
 * shows and animates, and a reset or a new prepare brings the prompt back.
 */
package com.melletec.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melletec.app.R;
import com.melletec.app.utils.AppConfigManager;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class PtrHeader extends FrameLayout implements PtrUIHandler {
    private View root;
    private TextView refreshText;

    private ImageView logoImage;
    private AnimationDrawable loadingAnim;
    private TextView titleText;


    /**
     * A color resource id, not a color value; only the two-argument constructor sets it, so 0
     * means no color.
     */
    private int textColor;

    public PtrHeader(Context context) {
        super(context);
        initView();
    }

    public PtrHeader(Context context, int  textColor) {
        super(context);
        this.textColor = textColor;
        // Set before initView, since initView reads it.
        initView();
    }

    public PtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout to this frame, so root is this view.
        root = LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh_head, this);
        refreshText = (TextView) root.findViewById(R.id.tv_refresh_title);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        // only apply a color resource when one was given
        if (textColor != 0) {
            titleText.setTextColor(getResources().getColor(textColor));
        }
        logoImage = (ImageView) root.findViewById(R.id.iv_logo);
        logoImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String refreshTitle = AppConfigManager.loadLayout(getContext()).getRefresh_title();
        // The same drawable instance is started and stopped by the refresh callbacks through
        // startLoading and stopLoading.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.pull_anim);
        logoImage.setBackgroundDrawable(loadingAnim);
        refreshText.setText(refreshTitle);
    }

    /**
     * Both this and onUIRefreshPrepare switch to the text prompt and halt the animation.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        logoImage.setVisibility(GONE);
        refreshText.setVisibility(VISIBLE);
        stopLoading();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        logoImage.setVisibility(GONE);
        refreshText.setVisibility(VISIBLE);
        stopLoading();
    }

    /**
     * Both this and onUIRefreshComplete switch to the animated logo.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        logoImage.setVisibility(VISIBLE);
        refreshText.setVisibility(View.GONE);
        startLoading();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        logoImage.setVisibility(VISIBLE);
        refreshText.setVisibility(GONE);
        startLoading();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {
        // Progress is capped at 1, e.g. a half pull gives 0.5 alpha and half size, while pulling
        // past full height stays at 1.
        float scale = Math.min(1f, ptrIndicator.getCurrentPercent());
        // status 2: prepare (pulling, not yet refreshing)
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            refreshText.setAlpha(scale);
            refreshText.setScaleX(scale);
            refreshText.setScaleY(scale);
            invalidate();
        }
    }

    /**
     * The guards avoid restarting a running animation and skip the call when no drawable was
     * loaded.
     */
    protected void startLoading() {
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }

    protected void stopLoading() {
        if (loadingAnim != null && loadingAnim.isRunning()) {
            loadingAnim.stop();
        }
    }

}
