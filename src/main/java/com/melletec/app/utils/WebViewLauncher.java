package com.melletec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melletec.app.ui.activity.WebViewActivity;

import java.util.HashMap;

/**
 * Opens WebViewActivity on a url, optionally with parameters the page receives.
 */
public class WebViewLauncher {
    public static void startWebView(Context context, String url) {
        startWebViewWithParams(context, url, null);
    }

    public static void startWebViewWithParams(Context context, String url, HashMap<String, String> params) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_url", url);
        if (params != null) {
            intent.putExtra("parameterMap", params);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
