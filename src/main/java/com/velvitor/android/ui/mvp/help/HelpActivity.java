/*
 * Shows a help web page with a loading progress bar, plus buttons for going back, opening the
 * feedback screen and contacting service. The page address and the service contact both come from
 * the application's package bean, which is checked for null each time it is read. onCreate finds
 * the views first, then attaches click handlers, then configures and loads the WebView, since both
 * later steps use the found fields.
 */
package com.velvitor.android.ui.mvp.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.util.ActivityStack;
import app.util.QqUtil;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.feedback.FeedbackActivity;

//帮助页面
public class HelpActivity extends BaseActivity implements View.OnClickListener{
    //ui
    public FrameLayout backButton;
    public Button feedbackButton;
    public Button serviceButton;
    public ProgressBar progressBar;
    public WebView webView;


    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    private void initConfig() {
        backButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
    }

    private void initKeyReporter() {
        backButton = findViewById(R.id.fl_back);
        feedbackButton = findViewById(R.id.btn_feedback);
        serviceButton = findViewById(R.id.btn_service);
        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.wv);
    }

    private void reportKey() {
        // Stays null when no package bean is available.
        String url = null;
        if (BaseApplication.getPackageBean() != null) {
            url = BaseApplication.getPackageBean().getHelpurl();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With no cache, each visit fetches the help page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true marks the
                // navigation as handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar hides at 100 and shows again on any lower value. For example, a progress
                // of 40 keeps it visible and filled to 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(HelpActivity.this, true);
                break;
            case R.id.btn_feedback:
                FeedbackActivity.start(this);
                break;
            case R.id.btn_service:
                // With no package bean, the service button does nothing.
                if (BaseApplication.getPackageBean() != null) {
                    QqUtil.joinQq(this, BaseApplication.getPackageBean().getServiceqq());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Views are found before initConfig and reportKey, because both dereference these fields.
        initKeyReporter();
        initConfig();
        reportKey();
    }
}
