/*
 * onCreate sets the layout, then reportKey finds the views, initConfig attaches the back listener
 * and showInfo writes the app name and installed version name. The order is required: findViewById
 * needs the layout, and the later steps use the fields set by reportKey.
 */
package com.velvitor.android.ui.mvp.above;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ActivityStack;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;

//关于我们页面
public class AboveActivity extends BaseActivity implements View.OnClickListener {

    public FrameLayout backButton;
    public TextView nameText;
    public TextView versionText;

    public static void start(Context context) {
        Intent intent = new Intent(context, AboveActivity.class);
        context.startActivity(intent);
    }

    private void reportKey() {
        backButton = findViewById(R.id.fl_back);
        nameText = findViewById(R.id.tv_name);
        versionText = findViewById(R.id.tv_version);
    }

    private void initConfig() {
        backButton.setOnClickListener(this);
    }

    private void showInfo() {
        nameText.setText(getString(R.string.app_name));
        String versionName = "";
        try {
            // If this lookup fails, versionName stays empty and the label ends with V alone.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionName can be null in the package info, so null is shown as an empty string; with
        // version 1.2 the text ends in V1.2.
        versionText.setText("版本号：V" + (versionName == null ? "" : versionName));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                // This passes true, unlike BaseActivity.onDestroy, so ActivityStack is asked to
                // finish the screen as well as remove it.
                ActivityStack.getInstance().finishActivity(this, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_above);

        // Must run after setContentView and before the other two steps, because both use the view
        // fields it fills.
        reportKey();
        initConfig();
        showInfo();
    }
}
