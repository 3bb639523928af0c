package com.melletec.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melletec.app.net.RetrofitClient;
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
        // The app's own pages learn the user from "android" = the current ssid, as the invite page does.
        String ssid = AppPrefs.getString(context, "ssid");
        if (!TextUtils.isEmpty(ssid) && url != null && (url.startsWith(RetrofitClient.getBaseUrl()) || !url.contains("://"))) {
            params = params == null ? new HashMap<String, String>() : new HashMap<>(params);
            params.put("android", ssid);
        }
        if (params != null) {
            intent.putExtra("parameterMap", params);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
