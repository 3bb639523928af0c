/*
 * Shows a splash banner with a four-second skip countdown, then opens MainActivity or
 * GuideActivity depending on the "isGuideFirst" preference. The banner first comes from JSON
 * cached in preferences. fetchBanner asks the server for the current banner and replaces the cache
 * and image only when the image path differs. The countdown is created in onResume and dropped in
 * onPause. The screen ends when the countdown finishes, when the timer is tapped, or when a cached
 * banner is tapped; a banner tap opens MainActivity with the banner's link under "url".
 */
package com.melletec.app.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.melletec.app.R;
import com.melletec.app.model.BannerModel;
import com.melletec.app.model.SplashBannerResultModel;
import com.melletec.app.net.ApiFactory;
import com.melletec.app.net.RetrofitClient;
import com.melletec.app.ui.activity.guide.GuideActivity;
import com.melletec.app.utils.AppConfigManager;
import com.melletec.app.utils.AppPrefs;
import com.melletec.app.utils.RxTransformers;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    @BindView(R.id.banner)
    ImageView ivBanner;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    private CountDownTimer countDownTimer;
    private BannerModel cachedBanner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window flags are set before super.onCreate. On KitKat and later the status bar
        // becomes translucent; earlier versions go full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        // When another activity sits below it in the task, the splash finishes without setting a
        // layout, so no fetch runs and, because finish is called in onCreate, onResume never
        // starts the countdown.
        if (!isTaskRoot()) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);
            ButterKnife.bind(this);
            getSwipeBackLayout().setEnableGesture(false);

            AppConfigManager.loadLayout(this); // the config's first fetch lands during the countdown
            loadCachedBanner();
            fetchBanner();
        }
    }

    private void loadCachedBanner() {
        // FIT_XY stretches the image to fill the view regardless of aspect ratio.
        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        String cachedBannerJson = AppPrefs.getString(this, "app_splash_banner");
        // An empty cache leaves cachedBanner null, which makes a banner tap do nothing until
        // fetchBanner fills it.
        if (!TextUtils.isEmpty(cachedBannerJson)) {
            cachedBanner = new Gson().fromJson(cachedBannerJson, BannerModel.class);
            if (cachedBanner != null) {
                // Image paths are relative and joined to the API base url.
                Picasso.with(this).load(RetrofitClient.getBaseUrl() + cachedBanner.getImg()).into(ivBanner);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountDown();
    }

    /**
     * Counts 4000 ms with 1000 ms ticks. A tick with 2600 ms left shows "2 跳过" because of integer
     * division.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // Built only when null. onPause nulls it, so every return to the screen restarts the
            // full four seconds.
            countDownTimer = new CountDownTimer(4000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTimer.setText(millisUntilFinished / 1000 + " " + "跳过");
                }

                @Override
                public void onFinish() {
                    tvTimer.setText("0" + " " + "跳过");
                    navigateAfterDelay();
                }
            };
        }
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void navigateAfterDelay() {

        // timer(0) emits at once on its own scheduler, so the preference read in isGuideFirst runs
        // off the main thread, while goToNext runs on the main thread.
        addSubscription(Observable.timer(0, TimeUnit.SECONDS)
                .map(this::isGuideFirst)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goToNext));
    }

    private Boolean isGuideFirst(Long time) {
        return AppPrefs.getBoolean(this, "isGuideFirst");
    }

    private void goToNext(Boolean isGuideFirst) {
        // true opens MainActivity and false opens GuideActivity; finish keeps the splash out of
        // the back stack.
        if (isGuideFirst) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, GuideActivity.class));
        }
        finish();
    }

    @OnClick({R.id.tv_timer, R.id.banner})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_timer:
                // The timer is cancelled but not nulled here; onPause nulls it when the screen
                // leaves.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                navigateAfterDelay();
                break;
            case R.id.banner:
                // Without a cached banner, the tap is ignored and the countdown keeps running.
                if (cachedBanner != null) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Intent in = new Intent(this, MainActivity.class);
                    in.putExtra("url", cachedBanner.getHref());
                    startActivity(in);
                    finish();
                }
                break;
        }
    }

    private void fetchBanner() {
        // Errors are ignored, so the cached banner and the countdown simply carry on.
        RxTransformers.handleAndTransform(ApiFactory.getService().getSplashBanners())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBanner((SplashBannerResultModel) o);
                    }

                    public void handleBanner(SplashBannerResultModel result) {

                        // Only result code 200 is acted on; any other code leaves the cache and
                        // image untouched.
                        if (result.getResultCode() == 200) {
                            String newImg = result.getData().getList().getImg();
                            // Banners are compared by image path. An unchanged path keeps the
                            // cached object, href included, and the image is not reloaded.
                            if (cachedBanner == null || !TextUtils.equals(newImg, cachedBanner.getImg())) {
                                cachedBanner = result.getData().getList();
                                //更新缓存
                                AppPrefs.putString(SplashActivity.this, "app_splash_banner", new Gson().toJson(cachedBanner));

                                // An empty new path is still cached, but nothing is loaded, so
                                // whatever image is already shown stays.
                                if (!TextUtils.isEmpty(newImg)) {
                                    Picasso.with(SplashActivity.this).load(RetrofitClient.getBaseUrl() + newImg)
                                            .into(ivBanner);
                                }
                            }
                        }
                    }
                });
    }

}
