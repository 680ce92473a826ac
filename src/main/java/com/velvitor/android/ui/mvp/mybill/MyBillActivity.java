/*
 * Lists AccountBean records page by page under month headers, with pull-down refresh and pull-up
 * load-more. Requests go through AccountPresenter, and results come back to onAccountsLoaded or
 * onError. isRefreshing is set just before each request and tells those callbacks whether a result
 * replaces accountList or is appended to it. pageNumber is reset to 1 on refresh and advanced on
 * load-more. After each non-empty result, addMonthHeaders fills in month and year for the data
 * rows, inserts header entries wherever the month changes, and redraws the adapter. Tapping a row
 * opens a dialog that can start a QQ chat with the service number.
 */
package com.velvitor.android.ui.mvp.mybill;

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

import app.account.AccountListener;
import app.account.AccountPresenter;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.QqUtil;
import app.util.ToastUtils;
import app.wallet.adapter.BillAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.velvitor.android.R;
import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener,OnRefreshListener, AccountListener, BillAdapter.OnBillClickListener{

    public FrameLayout backLayout;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ClassicsFooter footer;
    public LinearLayout emptyLayout;

    public BillAdapter adapter;

    /**
     * Holds both data rows and the header entries inserted among them; the BillAdapter is built
     * from it in initConfig.
     */
    public List<AccountBean> accountList;
    public AccountPresenter presenter;
    /**
     * True for the first load and for pull-down refreshes, false for load-more; both callbacks
     * read it when the response arrives.
     */
    public boolean isRefreshing = false;

    /**
     * Sent as the page size of each request; onAccountsLoaded treats fewer than 10 rows as the
     * last page, which matches this value.
     */
    public int pageSize = 10;
    /**
     * One-based page index sent with each request.
     */
    public int pageNumber = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyBillActivity.class);
        context.startActivity(intent);
    }


    private void initConfig() {
        adapter = new BillAdapter(this, accountList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setListener(this);
    }


    private void initKeyReporter() {
        isRefreshing = true;
        // First load of page 1, run from onCreate; it passes true as the second argument, while
        // refresh and load-more pass false.
        presenter.loadAccounts(this, true, "-1",  String.valueOf(pageSize),  String.valueOf(pageNumber));
    }


    private void reportKey() {
        accountList = new ArrayList<>();
    }

    private void initListeners() {
        backLayout.setOnClickListener(this);
        footer.setFinishDuration(0);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.b(10);
        refreshLayout.g(true);
    }

    private void initPresenter() {
        presenter = new AccountPresenter(this);
    }


    private void findViews() {
        backLayout = findViewById(R.id.fl_back);
        refreshLayout = findViewById(R.id.srl_bill);
        recyclerView = findViewById(R.id.rv_bill);
        footer = findViewById(R.id.cf_bill);
        emptyLayout = findViewById(R.id.ll_bill_empty);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);

        findViews();
        initListeners();

        reportKey();

        initPresenter();

        initConfig();

        // Loading starts only after the presenter, list and adapter exist, because the callback
        // fills accountList and redraws the adapter.
        initKeyReporter();
    }

    private void refreshBills() {
        isRefreshing = true;
        // A refresh always restarts from page 1, so later pull-ups ask for page 2, 3 and so on.
        pageNumber = 1;
        presenter.loadAccounts(this, false, "-1", String.valueOf(pageSize), String.valueOf(pageNumber));
        // finishRefresh runs right after the request is sent, so the header closes without waiting
        // for the response.
        refreshLayout.finishRefresh();

    }

    private void loadMoreBills() {
        isRefreshing = false;
        // The page number advances when the request is sent, before any response arrives, and
        // onError steps it back if the request fails.
        pageNumber += 1;
        presenter.loadAccounts(this, false, "-1", String.valueOf(pageSize), String.valueOf(pageNumber));
        refreshLayout.finishLoadMore();

    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) { //上拉
        loadMoreBills();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) { //下拉
        refreshBills();
    }

    @Override
    public void onAccountsLoaded(List<AccountBean> accountBeans) {   //加載數據
        // Only a refresh drops the old rows; a load-more result is appended after them, headers
        // included.
        if (isRefreshing && accountList.size() > 0) {
            accountList.clear();
        }
        if(accountBeans != null && accountBeans.size()>0){
            // A page shorter than 10 rows is taken as the last one. For example, page 1 returns 10
            // rows, so load-more stays enabled; page 2 returns 4, so no-more-data is set and
            // load-more is disabled.
            if(accountBeans.size() < 10){
                if (!isRefreshing) { //判断上拉加载或者下拉刷新
                    refreshLayout.setNoMoreData(true);
                }
                // Load-more is turned off after a short refresh as well, because no further page
                // is expected.
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            accountList.addAll(accountBeans);
            // Passed accountList itself, so headers are worked out over all rows shown so far, not
            // just the new page.
            addMonthHeaders(accountList);
        } else {
            // An empty load-more ends paging but keeps the rows already shown; an empty refresh
            // has already cleared the list, so the empty layout is shown.
            if(!isRefreshing){ //判断上拉加载或者下拉刷新
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Works on the list it is given, which is accountList, so accountBeans and accountList index
     * the same entries. Inserting at i+1 shifts later rows, and the loop bound grows with the
     * list.
     */
    private void addMonthHeaders(List<AccountBean> accountBeans) {
        for(AccountBean bean:accountBeans){
            // Header entries have no instime to read, so only data rows get their month and year
            // from it via DateUtils.
            if(!bean.isMonth()){
                bean.setMonth(DateUtils.getMonth(bean.getInstime()));
                bean.setYear(DateUtils.getYear(bean.getInstime()));
            }
        }
        if(isRefreshing){  //如果只是下拉  则必定会新增一个头部
            // setMonth(true) marks this entry as a header, which isMonth() reads back. get(0) is
            // safe because this runs only after a non-empty result was added to a cleared list.
            AccountBean month = new AccountBean();
            month.setMonth(accountBeans.get(0).getMonth());
            month.setYear(accountBeans.get(0).getYear());
            month.setMonth(true);
            accountList.add(0, month);
        }
        // Example after a refresh with rows March, March, February: the header at 0 gives H-Mar,
        // Mar, Mar, Feb. At i = 2, March and February differ, so H-Feb goes in at 3, giving H-Mar,
        // Mar, Mar, H-Feb, Feb. At i = 3 the header matches the February row, so nothing more is
        // added. On load-more, the old last row and the new first row are compared the same way.
        for (int i = 0; i < accountBeans.size() - 1; i++) {
            // A new header goes before a row whose month or year differs from the previous row's.
            // It is skipped when the next row is already a header.
            if((accountBeans.get(i).getMonth() != accountBeans.get(i+1).getMonth() || accountBeans.get(i).getYear() != accountBeans.get(i+1).getYear()) && !accountBeans.get(i+1).isMonth()){
                AccountBean month = new AccountBean();
                month.setMonth(accountBeans.get(i+1).getMonth());
                month.setYear(accountBeans.get(i+1).getYear());
                month.setMonth(true);
                accountList.add(i+1, month);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onError(String errMsg) {
        // The message is shown as a toast; rows and the refresh layout stay as they were.
        ToastUtils.show(this, errMsg);
        // A failed load-more gives its page back, so the next pull-up asks for it again.
        if (!isRefreshing) {
            pageNumber -= 1;
        }
    }


    @Override
    public void onItemClick(int position, AccountBean bean) {
        // Every row tap shows the same fixed dialog; the position and bean are not read.
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("提现失败，请联系客服咨询具体原因，谢谢");
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number comes from BaseApplication's package bean; when it is empty, the
                // button only closes the dialog.
                String serviceQQ = BaseApplication.getPackageBean().getServiceqq();
                if(!TextUtils.isEmpty(serviceQQ))
                    QqUtil.joinQq(MyBillActivity.this, serviceQQ);

            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
        // The window is sized after show(): width becomes 95% of the display width, so a 1080 px
        // display gives 1026 px, and the dialog is centered.
        Window window = alertDialog.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        p.gravity = Gravity.CENTER;
        window.setAttributes(p); // 设置生效
    }
}
