/*
 * Collects a feedback text and hands it to FeedbackPresenter, which answers through the
 * FeedbackView callbacks on this screen. onCreate finds the views, attaches click handlers and
 * then creates the presenter. The submit button sends the typed text, and onFeedbackSubmitted or
 * onError report the outcome with a toast; only success closes the screen.
 */
package com.velvitor.android.ui.mvp.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.feedback.FeedbackPresenter;
import app.feedback.FeedbackView;
import app.util.ActivityStack;
import app.util.ToastUtils;

import app.common.view.text.EditTextUtil;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;

//意见反馈页面
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, FeedbackView {

    public FrameLayout backButton;
    public EditText contentEdit;
    public Button submitButton;

    public FeedbackPresenter presenter;


    /**
     * Needs reportKey to have run first, since both buttons are found there and would still be
     * null otherwise.
     */
    private void initConfig() {
        //设置控件监听器
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void initKeyReporter() {
        presenter = new FeedbackPresenter(this);
    }

    private void reportKey() {
        backButton = findViewById(R.id.fl_back);
        contentEdit = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.btn_submit);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onFeedbackSubmitted() {//提交意见成功反馈
        ToastUtils.show(this, "提交意见成功");
        ActivityStack.getInstance().finishActivity(this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.btn_submit:
                // The text is read at click time, so whatever is in the box when submit is pressed
                // is what gets sent.
                String content = EditTextUtil.getText(contentEdit);
                presenter.submitFeedback(this, true, content);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Views must be found before initConfig uses them. The presenter is created last but still
        // before any click can reach onClick, because input events are delivered only after
        // onCreate returns.
        reportKey();
        initConfig();
        initKeyReporter();
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }
}
