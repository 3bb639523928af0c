/*
 * Shows a web page in a WebView with a toolbar title, progress bar and refresh button, and turns
 * navigations to special yjb:, tel: and Alipay URLs into native actions. onCreate reads the target
 * URL and an optional parameter map from the intent. initWebView configures the view and loads the
 * page, and initShare prepares the share board. Share URLs from the page fill webShare, which
 * shareTo later sends through the UMeng share API, with ShareListener reporting the outcome. The
 * back key and the toolbar home button both step back through web history before closing the
 * activity.
 */
package com.melletec.app.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.melletec.app.R;
import com.melletec.app.model.CouponModel;
import com.melletec.app.net.RetrofitClient;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.DeviceUtils;
import com.melletec.app.utils.Logger;
import com.melletec.app.utils.RxBus;
import com.melletec.app.utils.ToastUtils;
import com.melletec.app.utils.UserSession;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.functions.Action1;

public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.webview_progress)
    ProgressBar webviewProgress;
    /**
     * Starts as the webview_url extra; loadUrl overwrites it with the built URL that includes
     * parameterMap's query parameters.
     */
    private String url;
    /**
     * Extra query parameters from the parameterMap intent extra; when it is null, buildUrl adds
     * nothing.
     */
    private Map<String, String> parameterMap;
    /**
     * Copied from url before loadUrl appends parameters, so the logout path can pass the bare URL
     * and parameterMap separately to UserSession.gotoAuth.
     */
    private String currentUrl;

    private ShareAction shareAction;
    private UMShareListener shareListener;
    public static final String CALL_BACK_MAP = "call_back_map";
    public static final String CALL_BACK_URL = "call_back_url";

    /**
     * Page URLs containing this prefix request a share; their query carries url, title, content
     * and type.
     */
    private static final String SHARE_PREFIX = "yjb://share?";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        this.getSwipeBackLayout().setEnableGesture(false);
        // 设置ToolBar
        setupToolbar(toolbar, true);
        url = getIntent().getStringExtra("webview_url");
        currentUrl = url;
        // Unchecked cast, so the extra must be a Map of String to String or absent.
        parameterMap = (Map<String, String>) getIntent().getSerializableExtra("parameterMap");
        initWebView();
        if (TextUtils.equals(AppConfigManager.loadLayout(this).getInvite().getUrl(), url)) {
        }
        initShare();
    }

    /**
     * Appends every map entry as a query parameter and keeps any query already present, e.g.
     * "h5/a?x=1" with {y=2} gives "h5/a?x=1&y=2"; a null map returns the URL just parsed and
     * rebuilt.
     */
    private Uri buildUrl(String url, Map<String, String> parameterMap) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (parameterMap != null) {
            Iterator<Map.Entry<String, String>> ite = parameterMap.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, String> next = ite.next();
                builder.appendQueryParameter(next.getKey(), next.getValue());
            }
        }
        return builder.build();
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUserAgentString(WebSettings.getDefaultUserAgent(this));

        // Exposes JsBridge to page scripts as window.yjbAPP; only its @JavascriptInterface method
        // getJson is callable from JavaScript.
        webview.addJavascriptInterface(new JsBridge(), "yjbAPP");
        // Clearing history before the first load leaves canGoBack false on the first page, so back
        // closes the activity instead of going to an earlier session.
        webview.clearCache(true);
        webview.clearHistory();
        loadUrl();
        webview.setWebChromeClient(new WebChromeClient() {
            @Override public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that contain a URL scheme are skipped, so the toolbar keeps its previous
                // text instead of showing an address.
                if (!title.contains("http://") && !title.contains("https://")) {
                    toolbarTitle.setText(title);
                }
            }

            @Override public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override public void onProgressChanged(WebView view, int progress) {
                // The bar is shown again on every progress update and hidden only when progress
                // reaches 100, so a reload brings it back.
                webviewProgress.setVisibility(View.VISIBLE);
                webviewProgress.setProgress(progress);
                if (progress == 100) {
                    webviewProgress.setVisibility(View.GONE);
                }
            }
        });
        webview.setWebViewClient(new WebViewClient() {

            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            // The checks run in order and the first match wins; returning true stops the WebView
            // from loading the URL itself.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.infoTagged(TAG, "web_url---->" + url);
                if (TextUtils.equals(url, "yjb://complete")) {
                    WebViewActivity.this.finish();
                    return true;
                }
                // Ends the session and sends the user to login with the bare URL and its
                // parameters, so the login flow can reopen this page.
                if (TextUtils.equals(url, "yjb://logout")) {
                    UserSession.logout();
                    ToastUtils.show(WebViewActivity.this, "会话已过期，请重新登录");
                    UserSession.gotoAuth(currentUrl, (HashMap) parameterMap);
                    WebViewActivity.this.finish();
                    return true;
                }
                if (TextUtils.equals(url, "yjb://login")) {
                    startActivity(new Intent(WebViewActivity.this, AuthActivity.class));
                    WebViewActivity.this.finish();
                    return true;
                }
                // 拨打电话
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Builds a CouponModel from the id, money and type query parameters and posts it
                // on RxBus for whichever subscriber handles CouponModel, then closes this page.
                if (url.contains("yjb://coupon?")) {
                    Uri uri = Uri.parse(url);
                    CouponModel couponModel = new CouponModel();
                    couponModel.setId(uri.getQueryParameter("id"));
                    couponModel.setMoney(uri.getQueryParameter("money"));
                    couponModel.setType(uri.getQueryParameter("type"));
                    RxBus.getInstance().post(couponModel);
                    WebViewActivity.this.finish();
                    return true;
                }
                if (url.contains(SHARE_PREFIX)) {
                    Uri uri = Uri.parse(url);
                    webShare = new com.umeng.socialize.media.UMWeb(uri.getQueryParameter("url"));// 链接地址
                    webShare.setTitle(uri.getQueryParameter("title"));// 链接title
                    webShare.setThumb(new UMImage(WebViewActivity.this, R.drawable.shared_logo64));
                    webShare.setDescription(uri.getQueryParameter("content"));// 链接description
                    // A missing or unknown type leaves share_media null, and shareTo then does
                    // nothing, although webShare is still replaced.
                    SHARE_MEDIA share_media = null;
                    String channel = uri.getQueryParameter("type");
                    if ("wcfriend".equals(channel)) {//微信好友
                        share_media = SHARE_MEDIA.WEIXIN;
                    } else if ("wcmonents".equals(channel)) {//微信朋友圈
                        share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    } else if ("qq".equals(channel)) {//QQ
                        share_media = SHARE_MEDIA.QQ;
                    } else if ("sms".equals(channel)) {//短信
                        share_media = SHARE_MEDIA.SMS;
                    }
                    shareTo(share_media);
                    webview.goBack();
                    return true;
                }
                if (url.contains("yjb://qq")) {
                    DeviceUtils.openCustomerService(WebViewActivity.this);
                    return true;
                }
                if (url.contains("yjb://complete")) {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                    return true;
                }
                // Alipay scheme URLs are handed to the system, and the WebView goes back so it
                // does not stay on the page that issued the jump.
                if (url.contains("alipay://") || url.contains("alipays://")) {
                    WebViewActivity.this.openPayApp(url);
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                    return true;
                }
                // Anything else goes to the default WebViewClient behaviour, which lets the
                // WebView load the URL itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void initShare() {
        shareListener = new ShareListener(this);
        // The board lists six platforms, while page share URLs can pick only four of them.
        shareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS).setShareboardclickCallback(new ShareBoardlistener() {
            @Override public void onclick(com.umeng.socialize.shareboard.SnsPlatform snsPlatform, final SHARE_MEDIA share_media) {
                // The dialog appears only when none of the three permissions is granted; if any
                // one is granted, the share goes ahead directly.
                if (ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WebViewActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(WebViewActivity.this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                    // 提示用户打开权限
                    new AlertDialog.Builder(WebViewActivity.this).setMessage("使用此功能需要以下权限\n点击下一步配置权限\n点击取消将无法正常使用").setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialogInterface, int i) {
                            RxPermissions permissions = new RxPermissions(WebViewActivity.this);
                            // RxPermissions emits true only when every requested permission is
                            // granted; on false nothing is shared.
                            permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS).subscribe(new Action1() {
                                @Override public void call(Object o) {
                                    handlePermission((Boolean) o);
                                }

                                public void handlePermission(Boolean granted) {
                                    if (granted) {
                                        shareTo(share_media);
                                    }
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Cancelling just closes the dialog without sharing.
                        @Override public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
                } else {
                    shareTo(share_media);
                }
            }
        });
    }

    private void loadUrl() {
        url = buildUrl(url, parameterMap).toString();
        if (url.contains("http://") || url.contains("https://")) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(RetrofitClient.getBaseUrl() + url.replaceFirst("/", ""));
        }
        Logger.infoTagged(TAG, "web_url++++>" + webview.getUrl());
    }

    /**
     * The toolbar home button behaves like the back key below: step back in web history, and close
     * the activity only when there is none.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_refresh) public void onViewClicked() {
        webview.reload();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 设置分享回调
         */
        UMShareAPI.get(WebViewActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Closes the share board when the configuration changes, such as on rotation, so it does not
     * stay open over the changed layout.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shareAction.close();
    }

    /**
     * Holds the activity weakly so a pending share callback does not keep a finished activity
     * alive; get() can then return null.
     */
    private static class ShareListener implements UMShareListener {
        private WeakReference<WebViewActivity> activityRef;

        private ShareListener(WebViewActivity activity) {
            activityRef = new WeakReference<WebViewActivity>(activity);
        }

        @Override public void onStart(SHARE_MEDIA share_media) {

        }

        @Override public void onResult(SHARE_MEDIA share_media) {
            // Each outcome is shown as a toast prefixed with the platform name.
            ToastUtils.show(activityRef.get(), share_media + " 分享成功");
        }

        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.show(activityRef.get(), share_media + " 分享失败");
        }

        @Override public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(activityRef.get(), share_media + " 分享取消了");
        }
    }

    /**
     * The object the page reaches as yjbAPP; getJson always returns the fixed JSON string
     * {"index":1}.
     */
    public class JsBridge {
        @JavascriptInterface public String getJson() {
            return json;
        }

        String json = "{\"index\":1}";
    }

    /**
     * Written by the share URL handler and read by shareTo, so a share from the board sends
     * whatever link was stored last, and null if none has been stored yet.
     */
    private com.umeng.socialize.media.UMWeb webShare;

    /**
     * A null platform is ignored; otherwise the stored link is shared straight to that platform,
     * with results reported to shareListener.
     */
    private void shareTo(SHARE_MEDIA share_media) {
        if (share_media != null) {
            new ShareAction(WebViewActivity.this).withMedia(webShare).setPlatform(share_media).setCallback(shareListener).share();
        }
    }

    /**
     * If no installed app can handle the URL, startActivity throws ActivityNotFoundException,
     * which is caught here and reported with a toast.
     */
    private void openPayApp(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(this, "无法跳转到支付宝，请检查您是否安装了支付宝！");
        }
    }
}
