/*
 * Lets the user pick one amount from a grid of withdrawal amounts, then confirm with a password in
 * a popup before the request is submitted through WithdrawCashPresenter. onCreate finds the views,
 * binds the clicks, and creates the shared cashBeans list, the presenter and the adapter over that
 * list. It then shows the balance passed in the Intent and asks for the amount list. onResume
 * reloads the user info each time, and that sets hasAlipay. The presenter answers through the
 * WithdrawCashView callbacks and the adapter through onSelect, and the checked flag on each list
 * entry is the only record of the chosen amount.
 */
package com.velvitor.android.ui.mvp.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.WithdrawAdapter;
import app.api.cash.WithdrawCashPresenter;
import app.api.cash.WithdrawCashView;
import app.ui.popup.BasePopup;
import app.util.ActivityStack;
import app.util.KeyboardUtils;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.UserInfoBean;
import com.velvitor.android.bean.WithdrawCashBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.bindAlipay.BindAlipayActivity;
import com.velvitor.android.ui.mvp.withdrawhistory.WithdrawHistoryActivity;

import java.util.ArrayList;
import java.util.List;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener, WithdrawCashView, WithdrawAdapter.WithdrawSelectListener {

    public FrameLayout backLayout;

    public TextView coinText;

    public Button historyButton;

    public FrameLayout alipayLayout;

    public RecyclerView cashList;

    public TextView withdrawTipText;

    public TextView coinNumText;

    public Button withdrawButton;

    public List<WithdrawCashBean> cashBeans;

    public WithdrawAdapter adapter;

    public WithdrawCashPresenter presenter;

    /**
     * Balance from the "money" extra, 0 when absent. onSelect compares an entry's points against
     * this value times 10000, while the popup compares the entry's money against it directly.
     */
    public double money;//人名币

    public FrameLayout withdrawLayout;

    public BasePopup payPopup;
    public EditText pwdEdit;

    /**
     * Set only by showUserInfo, so it stays false until the user info arrives, and a pay tap
     * before then is refused.
     */
    public boolean hasAlipay = false;


    private void initConfig() {
        // A new popup is built on every withdraw tap. Its bindViews assigns pwdEdit, an activity
        // field that the pay listener and showPopupWindow both read, so bindViews must have run
        // before showPopupWindow is called below.
        payPopup = new BasePopup(this, R.layout.layout_pop_pay_pwd, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            public ImageButton cancelButton;
            public Button payButton;

            @Override
            public void setupListeners() {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payPopup.getPopupWindow().dismiss();
                    }
                });

                payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pwd = pwdEdit.getText().toString().trim();
                        // The account check comes before any other check, so without a bound
                        // account the user never reaches the amount or balance messages.
                        if (!hasAlipay) {
                            ToastUtils.show(WithDrawActivity.this, "请先绑定支付宝账号");
                            return;
                        }
                        KeyboardUtils.hideKeyboard(WithDrawActivity.this);
                        WithdrawCashBean bean = null;
                        // Keeps the last checked entry. onSelect leaves at most one entry checked,
                        // so in practice only one can match.
                        for (WithdrawCashBean b : cashBeans) {
                            if (b.isChecked()) {
                                bean = b;
                            }
                        }
                        if (bean == null) {
                            ToastUtils.show(WithDrawActivity.this, "请选择提现的金额");
                            return;
                        }
                        // This local shadows the balance field, so the comparison below reaches
                        // the balance through WithDrawActivity.this.money.
                        double money = bean.getMoney();

                        if (money > WithDrawActivity.this.money) {
                            ToastUtils.show(WithDrawActivity.this, "提现金额不能大于余额");
                            return;
                        }

                        // The amount is sent as String.valueOf of a double, so an entry of 50 is
                        // sent as "50.0".
                        presenter.submitWithdraw(WithDrawActivity.this, true, String.valueOf(money), pwd);
                    }
                });
            }

            @Override
            public void bindViews() {
                View view = getContentView();
                cancelButton = view.findViewById(R.id.iv_account_cancel);
                pwdEdit = view.findViewById(R.id.et_pwd);
                payButton = view.findViewById(R.id.btn_account_pay);
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes the 0.3 alpha and the dim flag that showPopupWindow sets,
                        // whichever way the popup is closed.
                        WindowManager.LayoutParams layoutParams = WithDrawActivity.this.getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        WithDrawActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        WithDrawActivity.this.getWindow().setAttributes(layoutParams);
                    }
                });
            }
        };
        showPopupWindow();
    }

    private void initKeyReporter() {
        // The adapter holds cashBeans itself, so initCashBeans must run first, as it does in
        // onCreate. showWithdrawCashList and onSelect change this same list and then notify the
        // adapter.
        adapter = new WithdrawAdapter(cashBeans, this);

        // Amounts are laid out three per row.
        cashList.setLayoutManager(new GridLayoutManager(this, 3));
        cashList.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void reportKey() {
        // Runs from onResume, so coming back from BindAlipayActivity refreshes hasAlipay and the
        // bind entry.
        presenter.loadUserInfo(this, false);
    }

    private void initData() {

        money = getIntent().getDoubleExtra("money", 0);
        // The withdraw button starts unclickable. Only onSelect enables it, and only for an entry
        // below the balance.
        withdrawButton.setClickable(false);
        coinText.setText(MoneyFormatUtils.coins(money) + "");
        String tip;

        // The tip is set only when the package config exists; otherwise the layout's own text
        // stays.
        if (BaseApplication.getPackageConfig() != null) {
            tip = BaseApplication.getPackageConfig().getWithdraw_tip();

            withdrawTipText.setText(Html.fromHtml(tip));
        }
        presenter.loadCashList(this, true);
    }

    private void initCashBeans() {
        cashBeans = new ArrayList<>();
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        historyButton.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new WithdrawCashPresenter(this);
    }

    private void initViews() {
        backLayout = findViewById(R.id.fl_back);
        coinText = findViewById(R.id.tv_coin);
        historyButton = findViewById(R.id.btn_withdraw_history);
        alipayLayout = findViewById(R.id.fl_ali);
        cashList = findViewById(R.id.rv_cash_list);
        withdrawTipText = findViewById(R.id.tv_withdraw_tip);
        coinNumText = findViewById(R.id.tv_coin_num);
        withdrawButton = findViewById(R.id.btn_withdraw);
        withdrawLayout = findViewById(R.id.ll_withdraw);
    }

    public static void start(Context context, double money) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("money", money);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);

        initViews();
        bindListeners();
        initCashBeans();
        initPresenter();
        initKeyReporter();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        reportKey();
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        // A null result leaves both the bind entry and hasAlipay as they were.
        if (userInfoBean != null) {
            // An account ID counts only if it is non-empty and at least 5 characters long. A
            // 4-character ID keeps the bind entry visible and hasAlipay false.
            if (!TextUtils.isEmpty(userInfoBean.getAlipayId()) && userInfoBean.getAlipayId().length() >= 5) {
                alipayLayout.setVisibility(View.GONE);
                hasAlipay = true;
            } else {
                alipayLayout.setVisibility(View.VISIBLE);
                hasAlipay = false;
            }
        }
    }

    private void showPopupWindow() {
        PopupWindow popupWindow = payPopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // Anchored on withdrawLayout and centred, so the popup can only be shown once that view is
        // attached to the window.
        popupWindow.showAtLocation(withdrawLayout, Gravity.CENTER, 0, 0);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        pwdEdit.setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.fl_back://返回
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.btn_withdraw_history:
                WithdrawHistoryActivity.start(this);
                break;
            case R.id.btn_withdraw:

                // The keyboard is hidden before the popup is built and shown, so it does not cover
                // the popup.
                KeyboardUtils.hideKeyboard(this);
                initConfig();
                break;
            case R.id.fl_ali:
                BindAlipayActivity.start(this);
                break;
        }
    }

    @Override
    public void showWithdrawCashList(List<WithdrawCashBean> data) {
        // Appends to the entries already held. A null or empty list changes nothing.
        if (data != null && data.size() > 0) {
            cashBeans.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelect(int position, WithdrawCashBean bean) {
        // A null bean, or a tap on the entry that is already checked, returns early, so the text
        // and button state are left alone.
        if (bean == null || bean.isChecked()) {
            return;
        }
        for (WithdrawCashBean b : cashBeans) {
            b.setChecked(false);
        }
        // position indexes cashBeans, the list the adapter shows, while bean supplies the points
        // text and the threshold.
        cashBeans.get(position).setChecked(true);
        adapter.notifyDataSetChanged();
        coinNumText.setText(bean.getPoint() + "");
        // The balance is scaled by 10000 and the comparison is strict. With money 1.5 the limit is
        // 15000: an entry of 10000 points enables the button, and one of 15000 disables it and
        // uses the light background.
        if (bean.getPoint() < money * 10000) {
            withdrawButton.setClickable(true);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_dark_blue_radius);
        } else {
            withdrawButton.setClickable(false);
            withdrawButton.setBackgroundResource(R.drawable.withdraw_btn_light_blue_radius);
        }
    }

    @Override
    public void onWithdrawSuccess() {
        ToastUtils.show(this, "提交成功");
        // After a successful submit the screen closes, so the next visit reloads the balance
        // passed in the Intent.
        ActivityStack.getInstance().finishActivity(this, true);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }
}
