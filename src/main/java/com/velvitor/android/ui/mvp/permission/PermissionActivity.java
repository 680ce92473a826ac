/*
 * Shows two setting rows that both open the system settings page for this app, and labels one row
 * by whether PermissionUtils.isOpAllowed passes for the op code "51". onCreate binds the views and
 * then attaches the click listener. onResume refreshes the label, so a change made in system
 * settings shows when the user comes back.
 */
package com.velvitor.android.ui.mvp.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ActivityStack;
import app.util.PermissionUtils;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;

public class PermissionActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout backLayout;
    public FrameLayout getLayout;
    public FrameLayout storeLayout;
    public TextView getText;
    public TextView storeText;

    /**
     * Runs on every resume rather than once, so returning from system settings updates the label;
     * storeText is bound but never changed here.
     */
    private void initConfig() {
        if (PermissionUtils.isOpAllowed(this, "51"))
            getText.setText("已同意");
        else
            getText.setText("去设置");
    }

    private void initKeyReporter() {
        getLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * Must run before initKeyReporter: that method calls setOnClickListener on these fields, which
     * would throw NullPointerException while they are still null.
     */
    private void reportKey() {
        backLayout = findViewById(R.id.fl_back);
        getLayout = findViewById(R.id.fl_get);
        storeLayout = findViewById(R.id.fl_store);
        getText = findViewById(R.id.tv_get);
        storeText = findViewById(R.id.tv_store);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PermissionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            // Both rows share one action; the missing break is harmless because this is the last
            // case.
            case R.id.fl_get:
            case R.id.fl_store:
                PermissionUtils.openAppSettings(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        reportKey();
        initKeyReporter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initConfig();
    }
}
