/*
 * Lets the logged-in user set or reset a transaction password after confirming an SMS code.
 * onCreate binds views and listeners, creates the WalletPresenter, then calls initConfig, which
 * starts a wallet load and reads the launch extras. The presenter answers through the WalletView
 * callbacks. showWallet picks set or reset mode by setting isReset, onCodeSent locks the code
 * button for a countdown, and onPayPasswordSet closes the screen. When the caller passed isWallet,
 * a first-time set also opens the withdraw screen with the given money.
 */
package com.velvitor.android.ui.mvp.setpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.ActivityStack;
import app.util.CountDownButtonTimer;
import app.util.ToastUtils;
import app.wallet.WalletPresenter;
import app.wallet.WalletView;

import com.velvitor.android.R;
import com.velvitor.android.bean.WalletBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.withdraw.WithDrawActivity;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener, WalletView {
    public FrameLayout backLayout;
    public EditText pwdInput;
    public EditText surePwdInput;
    public EditText codeInput;
    public Button codeButton;
    public Button sureButton;
    public TextView titleText;

    /**
     * Created in reportKey with this activity as its WalletView, so its results come back through
     * showWallet, onCodeSent, onPayPasswordSet and onError.
     */
    public WalletPresenter presenter;
    /**
     * isWallet and money come only from the launch extras; together they decide whether a
     * successful first-time set goes on to WithDrawActivity.
     */
    public boolean isWallet;
    /**
     * Stays false until showWallet reports an existing pay password; it selects the empty-field
     * prompt and the success message.
     */
    public boolean isReset = false;
    public double money;

    /**
     * The wallet load's answer arrives in showWallet. Missing extras default to false and 0.00,
     * which matches what SetupActivity passes.
     */
    private void initConfig() {
        presenter.loadWallet(this, true);

        isWallet = getIntent().getBooleanExtra("isWallet", false);
        money = getIntent().getDoubleExtra("money", 0.00);
    }

    private void initKeyReporter() {
        backLayout.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    private void reportKey() {
        presenter = new WalletPresenter(this);
    }

    private void initViews() {
        backLayout = findViewById(R.id.fl_back);
        pwdInput = findViewById(R.id.et_pwd);
        surePwdInput = findViewById(R.id.et_sure_pwd);
        codeInput = findViewById(R.id.et_code);
        codeButton = findViewById(R.id.btn_code);
        sureButton = findViewById(R.id.btn_sure);
        titleText = findViewById(R.id.tv_set_pwd);
    }

    /**
     * The extra keys must match those read in initConfig, or the defaults are used silently.
     */
    public static void start(Context context, boolean isWallet, double money) {
        Intent intent = new Intent(context, SetPwdActivity.class);
        intent.putExtra("isWallet", isWallet);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initViews();
        initKeyReporter();
        reportKey();
        initConfig();
    }

    @Override
    public void onClick(View v) {
        String pwd;
        String surePwd;
        String code;
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            // Checks run in this order and the first failure shows a toast and returns: empty
            // password, empty confirmation, empty code, fewer than 6 characters, mismatch. For
            // example, "12345" with a matching confirmation and a code fails on length. "123456"
            // against "123457" passes the length check and fails on mismatch.
            case R.id.btn_sure:
                pwd = pwdInput.getText().toString();
                surePwd = surePwdInput.getText().toString();
                code = codeInput.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    if (isReset)
                        ToastUtils.show(this, "请重置交易密码");
                    else
                        ToastUtils.show(this, "请输入交易密码");
                    return;
                } else if (TextUtils.isEmpty(surePwd)) {
                    ToastUtils.show(this, "请确认交易密码");
                    return;
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.show(this, "请输入验证码");
                    return;
                } else if (pwd.length() < 6) {
                    ToastUtils.show(this, "请输入6位及以上交易密码");
                    return;
                } else if (!TextUtils.equals(pwd, surePwd)) {
                    ToastUtils.show(this, "交易密码和确认密码不一致，请修改");
                    return;
                } else {
                    // Only a form that passes every check reaches the presenter; the outcome
                    // arrives in onPayPasswordSet or onError.
                    presenter.setPayPassword(this, true, code, pwd);
                }
                break;
            case R.id.btn_code:
                // The code goes to the phone number of the user held by BaseApplication, not to a
                // number typed on this screen.
                String phone = BaseApplication.getLoginUser().getPhone();
                presenter.sendCode(this, false, phone);
        }
    }

    @Override
    public void onPayPasswordSet() {
        // A reset never opens the withdraw screen, even when isWallet is true; the screen closes
        // in both branches.
        if (isReset)
            ToastUtils.show(this, "重置交易密码成功");
        else {
            ToastUtils.show(this, "设置交易密码成功");
            if (isWallet)
                WithDrawActivity.start(this, money);
        }
        ActivityStack.getInstance().finishActivity(this, true);
    }

    @Override
    public void onCodeSent() {
        ToastUtils.show(this, "发送验证码成功，请注意查收");
        // 60000 ms at 1000 ms per tick gives about 60 one-second ticks on the code button.
        new CountDownButtonTimer(codeButton, 60000L, 1000L).start();
    }

    @Override
    public void showWallet(WalletBean wallet) {
        // Mode comes from the server-side wallet state, not from the launch extras.
        if (wallet.isHavePayPwd()) {
            titleText.setText("重置密码");
            pwdInput.setHint("请重置交易密码");
            isReset = true;
        } else {
            titleText.setText("设置密码");
            pwdInput.setHint("请设置交易密码");
            isReset = false;
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }
}
