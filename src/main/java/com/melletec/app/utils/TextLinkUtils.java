package com.melletec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.melletec.app.R;
import com.melletec.app.net.ExceptionHandle;
import com.melletec.app.widget.MultiStateView;
import com.melletec.app.widget.PtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Small view helpers: coloured text spans, the pull-to-refresh header and the error state.
 */
public class TextLinkUtils {
    /**
     * Colours text from start to its end, e.g. the agreement title after "同意".
     */
    public static void setLinkText(Activity activity, TextView textView, String text, int colorRes, int start) {
        setHighlightText(activity, textView, text, colorRes, start, text.length() - start);
    }

    public static void setHighlightText(Activity activity, TextView textView, String text, int colorRes, int start, int length) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(activity.getResources().getColor(colorRes)), start, start + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    public static void initPtrFrame(Context context, PtrFrameLayout ptrFrame) {
        initPtrFrame(context, ptrFrame, 0);
    }

    /**
     * Installs PtrHeader as the refresh header; textColorRes 0 keeps the layout's text colour.
     */
    public static void initPtrFrame(Context context, PtrFrameLayout ptrFrame, int textColorRes) {
        PtrHeader header = new PtrHeader(context, textColorRes);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Switches to the error state; a network or parse failure shows its own text, a server
     * refusal its message. A tap on the state retries.
     */
    public static void showError(MultiStateView stateView, int code, String message) {
        stateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        String text = code == ExceptionHandle.NETWORK_ERROR ? "网络错误"
                : code == ExceptionHandle.PARSE_ERROR ? "解析错误" : message;
        View errorView = stateView.getView(MultiStateView.VIEW_STATE_ERROR);
        ((TextView) errorView.findViewById(R.id.tv_error_description)).setText(text + "\n点击重试");
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
