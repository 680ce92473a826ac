/*
 * Shows the user's withdrawable balance, a coin count derived from it, and the first page of
 * account records in a list. WalletPresenter is created in onCreate and, on every onResume, asked
 * for the wallet and for page 1 of five records, so the screen refreshes each time it comes back
 * to the front. showWallet stores the balance and whether a payment password exists. The withdraw
 * button uses both: it opens the withdraw page when a password exists and the set-password page
 * otherwise, passing the balance either way. A failed withdrawal row reported by the adapter opens
 * a dialog that can contact the configured service QQ.
 */
package com.velvitor.android.ui.mvp.wallet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.core.ui.adapter.WalletAdapter;
import app.wallet2.WalletPresenter;
import app.wallet2.WalletView;
import app.util.ActivityStack;
import app.util.MoneyFormatUtils;
import app.util.QqUtil;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.bean.WalletBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.mybill.MyBillActivity;
import com.velvitor.android.ui.mvp.setpwd.SetPwdActivity;
import com.velvitor.android.ui.mvp.withdraw.WithDrawActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包页面
 */

public class WalletActivity extends BaseActivity implements View.OnClickListener,
        WalletView,
        WalletAdapter.WithdrawFailListener {

    public FrameLayout flBack;
    public TextView tvMoney;
    public Button btnWithdraw;
    public FrameLayout flMore;
    public RecyclerView rvWallet;

    public TextView tvCoin;

    public WalletPresenter walletPresenter;

    /**
     * List that accountAdapter is built on; showAccounts refills it in place and then notifies the
     * adapter.
     */
    public List<AccountBean> accounts;
    public WalletAdapter accountAdapter;

    /**
     * Paging arguments for loadAccounts. page stays 1 in this class, so only the first five
     * records are ever requested.
     */
    public int pageSize = 5;
    public int page = 1;

    /**
     * Last loaded withdrawable balance, 0 until showWallet runs; the withdraw button passes it on.
     */
    public double money;

    /**
     * Stays false until showWallet reports otherwise, so a click before the wallet loads goes to
     * the set-password page.
     */
    public boolean havePayPwd = false;

    private void findViews() {
        flBack = findViewById(R.id.fl_back);
        tvMoney = findViewById(R.id.tv_money);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        flMore = findViewById(R.id.fl_more);
        rvWallet = findViewById(R.id.rv_wallet);

        tvCoin = findViewById(R.id.tv_coin);
    }

    private void bindClickListeners() {
        flBack.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        flMore.setOnClickListener(this);
    }

    private void reportKey() {
        accounts = new ArrayList<>();
    }

    private void initPresenter() {
        walletPresenter = new WalletPresenter(this);
    }

    private void initKeyReporter() {
        // Called from onResume, which runs after onCreate has built the presenter and adapter that
        // these callbacks use.
        walletPresenter.loadWallet(this, true);
        walletPresenter.loadAccounts(this, false, "-1", String.valueOf(pageSize), String.valueOf(page));
    }

    private void initConfig() {
        accountAdapter = new WalletAdapter(this, accounts);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_decoratino));
        rvWallet.addItemDecoration(itemDecoration);
        rvWallet.setLayoutManager(new LinearLayoutManager(this));
        rvWallet.setAdapter(accountAdapter);

        // Lets the adapter report a failed withdrawal row back to onWithdrawFailed.
        accountAdapter.setWithdrawFailListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balance and list after the user returns from the
        // withdraw or password pages.
        initKeyReporter();
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.fl_more:
                MyBillActivity.start(this);
                break;
            case R.id.btn_withdraw:
                // Uses the state set by the last showWallet. For example, a balance of 12.5 with a
                // password opens WithDrawActivity with 12.5; without one it opens SetPwdActivity
                // with true and 12.5.
                if (havePayPwd) {
                    WithDrawActivity.start(this, money);
                } else {
                    SetPwdActivity.start(this, true, money);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        findViews();
        bindClickListeners();
        reportKey();
        initPresenter();
        initConfig();
    }

    @Override
    public void showWallet(WalletBean wallet) {
        if (wallet != null) {
            tvMoney.setText(MoneyFormatUtils.roundMoney(wallet.getMoneyCanCash()));
            // The coin count is the balance's decimal value ×10000, with the fraction cut off. For
            // example, 1.5 gives 15000 and 0.12345 gives 1234. The int cast in coins() caps values
            // above Integer.MAX_VALUE.
            tvCoin.setText("" + MoneyFormatUtils.coins(wallet.getMoneyCanCash()));

            money = wallet.getMoneyCanCash();

            havePayPwd = wallet.isHavePayPwd();
        }
    }

    @Override
    public void showAccounts(List<AccountBean> accounts) {
        // Old rows are cleared first, so a null or empty result shows an empty list instead of
        // stale records; the adapter is notified in both branches.
        if (this.accounts.size() > 0) {
            this.accounts.clear();
        }
        if (accounts != null && accounts.size() > 0) {
            this.accounts.addAll(accounts);
            accountAdapter.notifyDataSetChanged();
        } else {
            accountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errorInfo) {
        ToastUtils.show(this, errorInfo);
    }

    @Override
    public void onWithdrawFailed(int position, AccountBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("提现失败，请联系客服咨询具体原因，谢谢");
        // The positive button is the cancel choice and only dismisses the dialog; the contact
        // action sits on the negative button.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The service QQ comes from the application's package data. When it is empty,
                // nothing is opened and the dialog simply closes.
                String serviceqq = BaseApplication.getPackageBean().getServiceqq();
                if (!TextUtils.isEmpty(serviceqq)) {
                    QqUtil.joinQq(WalletActivity.this, serviceqq);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The window is resized after show(). Its width becomes 95% of the display width, so a
        // 1080-pixel-wide display gives 1026, and it is centered.
        Window dialogWindow = alertDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.95);
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }
}
