/*
 * Runs the settings screen: it shows the cache size and clears the cache, mirrors the system
 * notification state in a switch, logs the user out, and opens AboveActivity, PermissionActivity
 * and SetPwdActivity. onCreate binds views and attaches listeners. onResume re-reads the cache
 * size and notification state, so changes made in system settings appear on return. The switch
 * only sends the user to system notification settings; its own checked state is always reset from
 * the system value in initConfig.
 */
package com.velvitor.android.ui.mvp.setup;

import androidx.core.app.NotificationManagerCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import app.util.ActivityStack;
import app.util.CacheUtil;
import app.util.PreferenceUtil;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.above.AboveActivity;
import com.velvitor.android.ui.mvp.permission.PermissionActivity;
import com.velvitor.android.ui.mvp.setpwd.SetPwdActivity;

public class SetupActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public FrameLayout backLayout;
    public FrameLayout notificationLayout;
    public FrameLayout aboveLayout;
    public FrameLayout clearLayout;
    public TextView clearText;
    public FrameLayout exitLayout;
    public Switch notificationSwitch;
    public FrameLayout permissionLayout;
    public FrameLayout pwdLayout;

    public boolean stateReady = true;

    /**
     * If measuring the cache throws, the stack trace is printed and the cache label keeps its
     * previous text.
     */
    private void initConfig() {
        try {
            clearText.setText(CacheUtil.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        stateReady = true;
        // setChecked here also fires onCheckedChanged, because the listener is attached in
        // onCreate before the first resume. The isPressed check there keeps this from opening
        // settings.
        if (isNotificationEnabled())
            notificationSwitch.setChecked(true);
        else
            notificationSwitch.setChecked(false);
    }

    private void initKeyReporter() {
        backLayout.setOnClickListener(this);
        aboveLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        permissionLayout.setOnClickListener(this);
        notificationSwitch.setOnCheckedChangeListener(this);
        pwdLayout.setOnClickListener(this);
    }

    private void reportKey() {
        backLayout = findViewById(R.id.fl_back);
        notificationLayout = findViewById(R.id.fl_notification);
        aboveLayout = findViewById(R.id.fl_above);
        clearLayout = findViewById(R.id.fl_clear);
        clearText = findViewById(R.id.tv_clear);
        exitLayout = findViewById(R.id.fl_exit);
        notificationSwitch = findViewById(R.id.sw);
        permissionLayout = findViewById(R.id.fl_permission);
        pwdLayout = findViewById(R.id.fl_pwd);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SetupActivity.class);
        context.startActivity(intent);
    }

    private boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(this).areNotificationsEnabled();
    }

    /**
     * The positive button carries the cancel label and only dismisses; the negative button does
     * the clearing.
     */
    private void showClearCacheDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("清理缓存");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show(SetupActivity.this, "正在清理缓存");
                // Clears first and then re-measures, so the row shows the size that remains after
                // clearing.
                CacheUtil.clearCache(SetupActivity.this);
                try {
                    clearText.setText(CacheUtil.getCacheSize(SetupActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show(SetupActivity.this, "清理缓存完成");
            }
        });
        builder.show();
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("退出登录");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears both the persisted login flag and the in-memory user, then finishes only
                // this activity.
                PreferenceUtil.put(SetupActivity.this, "isLogin", false);
                BaseApplication.setLoginUser(null);
                ToastUtils.show(SetupActivity.this, "退出成功");
                ActivityStack.getInstance().finishActivity(SetupActivity.this, true);
            }
        });
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.fl_above:
                AboveActivity.start(this);
                break;
            case R.id.fl_clear:
                showClearCacheDialog();
                break;
            case R.id.fl_exit:
                showLogoutDialog();
                break;
            case R.id.fl_permission:
                PermissionActivity.start(this);
                break;
            case R.id.fl_pwd:
                // false and 0.0 mean SetPwdActivity will not open the withdraw screen after a
                // first-time set.
                SetPwdActivity.start(this, false, 0.0);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a user's touch, so programmatic setChecked calls from
        // initConfig are ignored.
        if (buttonView.isPressed()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            //8.0 及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 the package goes in Settings.EXTRA_APP_PACKAGE; older versions
                // get the app_package and app_uid extras instead.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            } else {
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            }
            // The switch is not flipped back here; the next onResume reads the real system state
            // and corrects it.
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No initConfig call here, because onResume always follows onCreate and fills in the
        // values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        reportKey();
        initKeyReporter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initConfig();
    }
}
