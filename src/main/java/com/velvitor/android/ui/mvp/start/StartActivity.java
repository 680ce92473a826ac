/*
 * Runs the launch screen, which decides from server package settings whether to show a full-screen
 * splash ad and then moves on to the guide or main screen. onCreate builds the presenter and asks
 * it for the config list, the package and a channel submission, and the package result arriving in
 * showPackage picks the path. When the ad is enabled, a 3000 ms watchdog message and the
 * asynchronous ad request race. The shared adFinished flag lets only the first outcome (error,
 * timeout, loaded ad or watchdog) record its event and navigate. gotoNextPage picks the next
 * screen from saved preferences and closes this one.
 */
package com.velvitor.android.ui.mvp.start;

import androidx.annotation.MainThread;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.config2.ConfigPresenter;
import app.config2.ConfigView;
import app.util.ActivityStack;
import app.util.AdManager;
import app.util.ChannelUtils;
import app.util.Logger;
import app.util.PreferenceUtil;
import app.util.ScreenUtils;
import app.util.SplashHandler;
import app.util.ToastUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velvitor.android.R;
import com.velvitor.android.bean.ConfigBean;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.bean.PackageBean;
import com.velvitor.android.bean.PackageConfigBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.guide.GuideActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;

import java.util.List;

public class StartActivity extends BaseActivity implements ConfigView, SplashHandler.Callback {
    public static final String TAG = "StartActivity";
    // 开屏广告超时时间
    public static final int SPLASH_TIMEOUT = 3000;
    public static final int MSG_TIMEOUT = 1;
    /**
     * Delivers MSG_TIMEOUT back to handleMessage on this activity. The watchdog is posted in
     * initConfig and cleared when an ad loads, or on a resume after a stop.
     */
    public final SplashHandler handler = new SplashHandler(this);
    /**
     * Used both as the ad slot id in the request and as the id sent with every saveConfig event.
     */
    public String codeId = "YOUR_SPLASH_CODE_ID";
    public FrameLayout splashContainer;
    // 是否已经执行过onStop
    public boolean stopped;
    // 广告请求是否已有结果
    public boolean adFinished;

    /**
     * Created only in initConfig, so loadSplashAd depends on initConfig running first, as
     * showPackage does.
     */
    public TTAdNative ttAdNative;

    private void initConfig() {
        //创建TTAdNative对象，用于调用广告请求接口
        ttAdNative = AdManager.getAdManager().createAdNative(this);
        //申请所需权限
        AdManager.getAdManager().requestPermissionIfNecessary(this);
        // The watchdog uses the same 3000 ms as the request timeout passed to loadSplashAd, so
        // whichever side reports first wins through adFinished.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, SPLASH_TIMEOUT);
    }

    private void initKeyReporter() {
        // Results come back through showConfigList, showPackage and onError. Only showPackage and
        // onError move the screen on.
        presenter.loadConfigList();
        presenter.loadPackage();
        presenter.submitConfig(ChannelUtils.getChannel());
    }

    private void reportKey() {
        // Must run before initKeyReporter, which calls the presenter; onCreate keeps that order.
        presenter = new ConfigPresenter(this);
    }

    private void initViews() {
        splashContainer = findViewById(R.id.fl_adv);
    }

    public ConfigPresenter presenter;

    private void loadSplashAd() {
        // The full screen size is passed as the accepted image size, so the ad fills the
        // container.
        int width = ScreenUtils.getScreenWidth(StartActivity.this);
        int height = ScreenUtils.getScreenHeight(StartActivity.this);
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                // Blocks the watchdog so this error path and the timeout path do not both
                // navigate, and does nothing once the watchdog has already moved on.
                if (adFinished) {
                    return;
                }
                adFinished = true;
                presenter.saveConfig(StartActivity.this, false, codeId, "0", "error");
                ToastUtils.show(StartActivity.this, message);
                gotoNextPage();
            }

            @Override
            @MainThread
            public void onTimeout() {
                // Same guard as onError. The SDK's own timeout is recorded as "timeOver" without a
                // toast.
                if (adFinished) {
                    return;
                }
                adFinished = true;
                presenter.saveConfig(StartActivity.this, false, codeId, "0", "timeOver");
                gotoNextPage();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.log(TAG, "开屏广告请求成功");
                // An ad that arrives after the watchdog moved on is not shown.
                if (adFinished) {
                    return;
                }
                adFinished = true;
                // Drops the pending watchdog so it cannot navigate while the ad is on screen. From
                // here only the view-less branch or the skip and time-over callbacks leave.
                handler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Cleared first so the container holds just one splash view.
                    splashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.addView(view);
                } else {
                    // With no view there is nothing to show, so the screen moves on at once. The
                    // interaction listener below is still attached.
                    gotoNextPage();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.log(TAG, "onAdClicked");
                        presenter.saveConfig(StartActivity.this, false, codeId, "0", "click");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.log(TAG, "onAdShow");
                        presenter.saveConfig(StartActivity.this, false, codeId, "0", "show");
                    }

                    @Override
                    public void onAdSkip() {
                        Logger.log(TAG, "onAdSkip");
                        presenter.saveConfig(StartActivity.this, false, codeId, "0", "skip");
                        // Skipping and the ad running out both record their event and then leave
                        // the screen.
                        gotoNextPage();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Logger.log(TAG, "onAdTimeOver");
                        presenter.saveConfig(StartActivity.this, false, codeId, "0", "complete");
                        gotoNextPage();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Kept per listener so the "下载中" toast appears once, even though
                        // onDownloadActive repeats as bytes arrive.
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                ToastUtils.show(StartActivity.this, "下载中...");
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.show(StartActivity.this, "下载暂停...");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            ToastUtils.show(StartActivity.this, "下载失败...");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            presenter.saveConfig(StartActivity.this, false, codeId, "0", "downloadFinish");
                            ToastUtils.show(StartActivity.this, "下载完成...");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            presenter.saveConfig(StartActivity.this, false, codeId, "0", "install");
                        }
                    });
                }
            }
        }, SPLASH_TIMEOUT);
    }

    private void gotoNextPage() {
        Logger.log("onResume+++", "toWhich+++");
        // Both flags default to false, so a missing "isNotFirst" key counts as a first launch and
        // leads to the guide.
        boolean isNotFirst = (boolean) PreferenceUtil.get(this, "isNotFirst", false);//是否第一次进入App
        boolean isLogin = (boolean) PreferenceUtil.get(this, "isLogin", false);//是否登录
        if (!isNotFirst) {
            /*
             * 第一次进入App
             */
            GuideActivity.start(this);
            // The start screen is closed through ActivityStack after the next screen has started.
            ActivityStack.getInstance().finishActivity(this, true);
        } else {
            /*
             * 不是第一次进入App
             */
            if (isLogin) {
                //登录状态
                if (BaseApplication.getLoginUser() == null) {
                    LoginBean bean = PreferenceUtil.get(this, "loginBean");
                    if (bean!=null) {
                        BaseApplication.setLoginUser(bean);
                    }
                }
                //不用再去登录了
                MainActivity.start(this);
                ActivityStack.getInstance().finishActivity(this, true);
            } else {
                /*
                 * 未登录状态
                 */
                //不登录也可以
                MainActivity.start(this);
                ActivityStack.getInstance().finishActivity(this, true);
            }

        }
    }

    @Override
    public void showConfigList(List<ConfigBean> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
            }
        }
    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initViews();
        reportKey();
        initKeyReporter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // stopped is set in onStop and not cleared here. After any stop, every resume clears
        // pending messages, so the watchdog cannot navigate once the user comes back, for example
        // from an ad's landing page.
        if (stopped) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }


    @Override
    public void showPackage(PackageBean bean) {
        if (bean != null) {
            BaseApplication.setPackageBean(bean);
            if (!TextUtils.isEmpty(bean.getConfig())) {
                // The regex "\\\\" matches one backslash, so every backslash is removed before
                // parsing. For example, {\"isOpenSplash\":1} becomes {"isOpenSplash":1}.
                String configJson = bean.getConfig().replaceAll("\\\\", "");
                PackageConfigBean configBean = null;
                try {
                    configBean = new Gson().fromJson(configJson, PackageConfigBean.class);
                } catch (JsonSyntaxException e) {
                    // A config that does not parse counts as none, as when the request fails.
                }
                // Stored even when null, so the application's package config reflects a failed
                // parse too.
                BaseApplication.setPackageConfig(configBean);
                // The ad is shown only when isOpenSplash is exactly 1. Any other value, or no
                // config, goes straight on.
                if (configBean != null && configBean.getIsOpenSplash() == 1) {//开屏广告
                    initConfig();
                    loadSplashAd();
                } else {
                    gotoNextPage();
                }
            } else {
                // An empty config string and a null bean both skip the ad and go straight on.
                gotoNextPage();
            }
        } else {
            gotoNextPage();
        }
    }

    @Override
    public void onError(String errMsg) {
        ToastUtils.show(this, errMsg);
        // A failed request still navigates, so launch does not stay on this screen.
        gotoNextPage();
    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_TIMEOUT is the only message handled. Any other value is ignored.
        switch (msg.what) {
            case MSG_TIMEOUT:
                // Acts only if no SDK callback has set adFinished, and sets it so a late SDK
                // callback does not navigate again. It is logged the same way as an SDK timeout.
                if (!adFinished) {
                    adFinished = true;
                    presenter.saveConfig(StartActivity.this, false, codeId, "0", "timeOver");
                    gotoNextPage();
                }
                break;
            default:
                break;
        }
    }
}
