/*
 * Binds an Alipay account. The bind button reads the account and name fields and passes them to an
 * AlipayPresenter, which reports back through this activity as its AlipayView. Success shows a
 * toast and closes the screen; failure shows the error message as a toast.
 */
package com.velvitor.android.ui.mvp.bindAlipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.common.view.text.EditTextUtil;
import app.alipay.AlipayPresenter;
import app.alipay.AlipayView;
import app.util.ActivityStack;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;

/**
 * 绑定支付宝页面
 */

public class BindAlipayActivity extends BaseActivity implements View
        .OnClickListener,AlipayView
{
    //顶部返回按钮
    public FrameLayout backButton;

    //支付宝账号输入
    public EditText alipayInput;
    //姓名输入
    public EditText nameInput;
    //绑定支付宝
    public Button bindButton;

    //支付宝绑定presenter
    public AlipayPresenter presenter;


    public static void start(Context context)
    {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_alipay);
        // reportKey binds the views and must run before initConfig attaches listeners to them. The
        // presenter is created last because it is only used when the bind button is clicked.
        reportKey();
        initConfig();
        initKeyReporter();
    }

    /**
     * 初始化presenter
     */
    private void initKeyReporter()
    {
        // Created once; every bind click reuses this same presenter.
        presenter=new AlipayPresenter(this);
    }

    /**
     * 初始化配置，设置监听
     */
    private void initConfig()
    {
        backButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    /**
     * 绑定资源和控件
     */
    private void reportKey()
    {
        backButton= findViewById(R.id.fl_back);
        alipayInput= findViewById(R.id.et_alipay);
        nameInput= findViewById(R.id.et_name);
        bindButton= findViewById(R.id.btn_bind);
    }


    @Override
    public void onError(String msg)
    {
        ToastUtils.show(this,msg);
    }

    @Override
    public void onBindSuccess()
    {
        // The screen closes only here, on success. On failure onError shows the message and the
        // user stays on this screen.
        ToastUtils.show(this,"绑定支付宝成功");
        ActivityStack.getInstance().finishActivity(this,true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this,true);
                break;
            case R.id.btn_bind:
                // Both fields are read at the moment of the click, so the latest typed text is
                // what gets sent.
                final String alipay= EditTextUtil.getText(alipayInput);
                final String name= EditTextUtil.getText(nameInput);
                presenter.bindAlipay(this,true,alipay,name);
                break;
        }
    }
}
