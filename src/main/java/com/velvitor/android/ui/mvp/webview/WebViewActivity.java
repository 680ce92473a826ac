/*
 * Shows a web page inside the app, with a title bar, a back button and a bar that tracks page
 * loading. Callers go through start, which puts the URL and title into the Intent. onCreate
 * inflates the layout, looks up the views, wires the back button, and then sets up and loads the
 * page, in that order, because each step uses the views found before it. Links the page follows
 * open in the same WebView.
 */
package com.velvitor.android.ui.mvp.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.ActivityStack;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    public ProgressBar progressBar;
    public TextView titleView;

    public WebView webView;

    public FrameLayout backLayout;

    /**
     * The "url" and "title" extras are read back by reportKey, which parses the title as HTML, so
     * it may carry simple markup. No FLAG_ACTIVITY_NEW_TASK is added, so context must be an
     * Activity for startActivity to succeed.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);

        context.startActivity(intent);
    }

    /**
     * 初始化设置
     */
    private void initConfig() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the shared ActivityStack rather than calling finish() directly.
                ActivityStack.getInstance().finishActivity(WebViewActivity.this, true);
            }
        });
    }

    /**
     * Must run after setContentView, or every findViewById here returns null.
     */
    private void initKeyReporter() {
        webView = findViewById(R.id.wv);
        backLayout = findViewById(R.id.fl_back);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        initKeyReporter();
        initConfig();

        reportKey();
    }

    private void reportKey() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        titleView.setText(Html.fromHtml(title));

        WebSettings webSettings = webView.getSettings();
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // 设置WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // newProgress runs from 0 to 100. At 40 the bar shows 40, and at 100 it is hidden.
                // A later load that reports below 100 shows the bar again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

        });

        // Loaded last, so both clients are in place before the first callbacks arrive.
        webView.loadUrl(url);
    }
}
