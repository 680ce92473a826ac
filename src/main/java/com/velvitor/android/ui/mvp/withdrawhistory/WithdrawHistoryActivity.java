/*
 * Shows the user's withdrawal records in a paged list with pull-to-refresh and load-more, grouped
 * under inserted month header rows. onCreate finds the views, registers the refresh listeners, and
 * creates the historyBeans list, the presenter and the adapter over that list, then asks for page
 * 1. isRefreshing and pageNum are shared state. The refresh, first-load and next-page paths set
 * them before each request, and showWithdrawHistory and onError read them when the presenter
 * answers. A reply is therefore treated as a replacement list or as an appended page depending on
 * the request made last. Tapping a record opens a dialog that offers a customer-service contact.
 */
package com.velvitor.android.ui.mvp.withdrawhistory;

import androidx.annotation.NonNull;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.BillAdapter;
import app.wallet.adapter.WithdrawHistoryAdapter;
import app.api.history.WithdrawHistoryPresenter;
import app.api.history.WithdrawHistoryView;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.QqUtil;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.velvitor.android.R;
import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.bean.WithdrawHistoryBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener,
        BillAdapter.OnBillClickListener, WithdrawHistoryView, WithdrawHistoryAdapter.WithdrawHistoryClickListener {

    public FrameLayout backLayout;

    public SmartRefreshLayout refreshLayout;

    public RecyclerView historyList;

    public ClassicsFooter footer;

    public LinearLayout emptyLayout;

    /**
     * True for the first load and for a refresh, so the reply replaces the list. False for a next
     * page, so the reply is appended.
     */
    public boolean isRefreshing = false;

    public List<WithdrawHistoryBean> historyBeans;

    public WithdrawHistoryAdapter adapter;

    public WithdrawHistoryPresenter presenter;

    /**
     * Sent as the page size. showWithdrawHistory uses its own literal 10 to spot the last page, so
     * the two values must stay equal.
     */
    public int pageSize = 10;
    public int pageNum = 1;

    private void initConfig() {
        // historyBeans is created in reportKey, which onCreate calls before this, so the adapter
        // gets a non-null list that it shares with this activity.
        adapter = new WithdrawHistoryAdapter(this, historyBeans);

        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void initKeyReporter() {
        // Set before the request so the first reply replaces the list and gets a leading month
        // header.
        isRefreshing = true;
        presenter.loadWithdrawHistory(this, true, String.valueOf(pageSize), String.valueOf(pageNum));
    }

    private void initRefresh() {
        backLayout.setOnClickListener(this);
        // A finish duration of 0 makes the footer finish with no delay.
        footer.setFinishDuration(0);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.b(10);
        refreshLayout.g(true);
    }

    private void initPresenter() {
        presenter = new WithdrawHistoryPresenter(this);
    }

    private void initViews() {
        backLayout = findViewById(R.id.fl_back);
        refreshLayout = findViewById(R.id.srl_withdraw_history);
        historyList = findViewById(R.id.rv_withdraw_history);
        footer = findViewById(R.id.cf_withdraw_history);
        emptyLayout = findViewById(R.id.ll_withdraw_history_empty);
    }

    private void reportKey() {
        historyBeans = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_history);

        initViews();
        initRefresh();
        reportKey();
        initPresenter();
        initConfig();
        initKeyReporter();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadNextPage() {
        isRefreshing = false;
        // Incremented before the request. refreshData resets it to 1, and onError steps it back
        // if the request fails.
        pageNum++;
        presenter.loadWithdrawHistory(this, false, String.valueOf(pageSize), String.valueOf(pageNum));
        // Called right after the request starts, so the load indicator stops without waiting for
        // the reply.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    private void refreshData() {
        isRefreshing = true;
        pageNum = 1;
        presenter.loadWithdrawHistory(this, false, String.valueOf(pageSize), String.valueOf(pageNum));
        // Like loadNextPage, this stops the refresh indicator as soon as the request is sent.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showWithdrawHistory(List<WithdrawHistoryBean> data) {
        // A refresh reply first removes every old row, headers included, so the rebuilt list
        // starts from the new page only.
        if (isRefreshing && historyBeans.size() > 0) {
            historyBeans.clear();
        }
        if (data != null && data.size() > 0) {
            // A page with fewer than 10 records is taken as the last page. With 7 records on a
            // next-page reply, load-more is turned off and no-more-data is set. With 7 records on
            // a refresh, only load-more is turned off.
            if (data.size() < 10) {
                if (!isRefreshing) {
                    refreshLayout.setNoMoreData(true);
                }
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            emptyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            historyBeans.addAll(data);
            // The whole list is passed, not just the new page, so earlier pages are scanned again.
            // The isMonth checks keep existing header rows from being re-stamped or duplicated.
            addMonthHeaders(historyBeans);
        } else {

            if (!isRefreshing) { //加载下一页，但是结果返回的list为空
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else {//刷新，但是刷新后的list为空
                // An empty refresh shows the empty layout. The clear above has already emptied the
                // list, and the notify drops the old rows from view.
                emptyLayout.setVisibility(View.VISIBLE);
                historyList.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
        // A failed next-page load gives its page back, so the next pull-up asks for it again.
        if (!isRefreshing) {
            pageNum--;
        }
    }

    /**
     * Stamps a month and year, taken from getInstime, on each record that is not a header, then
     * inserts header rows into historyBeans. setMonth is overloaded: the int form stores the
     * month, and the boolean form marks the row as a header.
     */
    private void addMonthHeaders(List<WithdrawHistoryBean> data) {
        for (WithdrawHistoryBean bean : data) {
            if (bean.isMonth()) {
                continue;
            }
            bean.setMonth(DateUtils.getMonth(bean.getInstime()));
            bean.setYear(DateUtils.getYear(bean.getInstime()));
        }
        // On a refresh the list begins with a record, so a header for that record's month goes in
        // at index 0. Appended pages get no leading header; their first record gets one only if
        // the loop below finds its month or year differs from the row before it.
        if (isRefreshing) {
            WithdrawHistoryBean bean = new WithdrawHistoryBean();
            bean.setMonth(data.get(0).getMonth());
            bean.setYear(data.get(0).getYear());
            bean.setMonth(true);
            historyBeans.add(0, bean);
        }
        // A header goes where the month or the year differs: months 3, 3, 2 get a header inserted
        // before the 2. The next pass then sees the header's month and year equal to its
        // neighbour, so no duplicate header is added.
        for (int i = 0; i < data.size() - 1; i++) {
            // data is historyBeans here, so each header inserted at i + 1 also lengthens the list
            // this loop walks, and the condition re-reads data.size() on every pass.
            int month1 = data.get(i).getMonth();
            int month2 = data.get(i + 1).getMonth();
            if ((month1 != month2 || data.get(i).getYear() != data.get(i + 1).getYear()) && !data.get(i + 1).isMonth()) {
                WithdrawHistoryBean bean = new WithdrawHistoryBean();
                bean.setMonth(data.get(i + 1).getMonth());
                bean.setYear(data.get(i + 1).getYear());
                bean.setMonth(true);
                historyBeans.add(i + 1, bean);
            }

        }

        // The adapter is notified once, after all inserts are done.
        adapter.notifyDataSetChanged();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
        }
    }

    /**
     * This overload and the one for WithdrawHistoryBean build the same dialog: a title, a fixed
     * failure message, a button that dismisses it and a button that contacts customer service.
     */
    @Override
    public void onItemClick(int position, AccountBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("提现失败，请联系客服咨询具体原因，谢谢");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The contact comes from the package bean. If it is empty the tap does nothing
                // beyond closing the dialog.
                String qq = BaseApplication.getPackageBean().getServiceqq();
                if (!TextUtils.isEmpty(qq)) {
                    QqUtil.joinQq(WithdrawHistoryActivity.this, qq);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The dialog is widened to 95% of the display, so a 1080-pixel-wide display gives 1026,
        // and it is centred. These attributes are changed after show().
        lp.width = (int) (display.getWidth() * 0.95); //宽度设置为屏幕的0.95
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onItemClick(int position, WithdrawHistoryBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("提现失败，请联系客服咨询具体原因，谢谢");
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String qq = BaseApplication.getPackageBean().getServiceqq();
                if (!TextUtils.isEmpty(qq)) {
                    QqUtil.joinQq(WithdrawHistoryActivity.this, qq);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        Display display = getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = (int) (display.getWidth() * 0.95); //宽度设置为屏幕的0.95
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

}
