/*
 * Drives a phone-number and verification-code login screen that hands both actions to a
 * LoginPresenter and gets results back through the LoginView callbacks. onCreate binds the views,
 * registers this activity as the click listener and then creates the presenter, so every field is
 * set before any click can arrive. A sent code starts a one-minute countdown on the code button. A
 * non-null login result is saved to preferences, stored on BaseApplication and closes the screen.
 */
package com.velvitor.android.ui.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.login.LoginPresenter;
import app.login.LoginView;
import app.util.ActivityStack;
import app.util.CountDownButtonTimer;
import app.util.PreferenceUtil;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {
    public Button btnClose;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button btnCode;
    public Button btnLogin;
    public TextView serviceText;
    public LoginPresenter presenter;
    public CountDownButtonTimer timer;

    private void initConfig() {
        btnClose.setOnClickListener(this);
        btnCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        serviceText.setOnClickListener(this);
    }

    private void initKeyReporter() {
        presenter = new LoginPresenter(this);
    }

    private void reportKey() {
        btnClose = findViewById(R.id.btn_close);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        btnCode = findViewById(R.id.btn_code);
        btnLogin = findViewById(R.id.btn_login);
        serviceText = findViewById(R.id.tv_service);
    }

    /**
     * Clears the stored login flag before opening the screen, and adds FLAG_ACTIVITY_NEW_TASK so
     * that a non-activity context can launch it; isMsg later decides what the close button does.
     */
    public static void start(Context context, boolean isMsg) {
        PreferenceUtil.put(context, "isLogin", false);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isMsg", isMsg);
        context.startActivity(intent);
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show(this, "发送验证码成功，请注意查收");
        // Counts down 60 000 ms in 1 000 ms steps on btnCode; the reference is kept so that
        // onDestroy can cancel it.
        timer=new CountDownButtonTimer(btnCode, 60 * 1000, 1000);
        timer.start();
    }

    @Override
    public void onDestroy() {
        // A countdown still running is stopped with the screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                // When the screen was opened with isMsg true, closing ends every activity in
                // ActivityStack; otherwise only this screen is finished.
                if (getIntent().getBooleanExtra("isMsg", false)) {
                    ActivityStack.getInstance().finishAll();
                } else {
                    ActivityStack.getInstance().finishActivity(this, true);
                }
                break;
            case R.id.btn_code:
                // The input is trimmed before it reaches the presenter, so leading or trailing
                // spaces never become part of the number or code.
                String phone=phoneEdit.getText().toString().trim();
                presenter.sendCode(this, false, phone);
                break;
            case R.id.btn_login:
                String phoneNum=phoneEdit.getText().toString().trim();
                String code=codeEdit.getText().toString().trim();
                presenter.login(this, true, phoneNum, code,"");
                break;
            case R.id.tv_service:
                // The service agreement page opens only once a package bean is available; before
                // that the tap does nothing.
                if (BaseApplication.getPackageBean() != null) {
                    WebViewActivity.start(this, BaseApplication.getPackageBean().getUserlicence(), "用户服务协议");
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Views are bound first because initConfig registers listeners on them and would otherwise
        // hit null fields.
        reportKey();
        initConfig();
        initKeyReporter();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        // A null result leaves the screen open and the login flag unchanged.
        if(loginBean!=null){
            PreferenceUtil.put(this, "isLogin", true);
            ToastUtils.show(this, "登录成功");
            PreferenceUtil.saveObject(this, "loginBean", loginBean);
            BaseApplication.setLoginUser(loginBean);
            ActivityStack.getInstance().finishActivity(this, true);
        }
    }
}
