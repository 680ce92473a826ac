/*
 * Shows a list of banks for the user to pick from and returns the choice to the screen that opened
 * it. onCreate binds the views, creates the bank list and an adapter over it, then creates a
 * BankPresenter and asks it to load. Results arrive in showBanks, which appends them and refreshes
 * the adapter, or in onError, which shows a toast. Tapping a row sets a result carrying the bank's
 * name and closes the screen.
 */
package com.velvitor.android.ui.mvp.bank;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.BankAdapter;
import app.bank.BankPresenter;
import app.bank.BankView;
import app.util.ActivityStack;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.BankBean;
import com.velvitor.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行页面
 */

public class BankActivity extends BaseActivity implements View.OnClickListener,
                                                          BankView,BankAdapter.BankItemClickListener
{

    public FrameLayout backButton;
    //查询框
    public EditText searchInput;
    public RecyclerView bankList;

    public BankPresenter presenter;


    public BankAdapter adapter;

    //数据
    public List<BankBean> banks;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        // The banks list must exist before initConfig passes it to the adapter, and the presenter
        // must be created before initKeyReporter uses it.
        bindViews();
        setListeners();
        reportKey();
        initConfig();
        initPresenter();
        initKeyReporter();
    }

    /**
     * 初始化数据
     */
    private void initKeyReporter()
    {
        presenter.loadBanks(this, true);
    }

    /**
     * 初始化配置
     */
    private void initConfig()
    {

        adapter = new BankAdapter(banks, this);
        bankList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration
                (this, (LinearLayoutManager.VERTICAL));
        dividerItemDecoration.setDrawable(
                androidx.core.content.ContextCompat.getDrawable
                        (this, R.drawable.recycler_item_decoratino));
        bankList.addItemDecoration(dividerItemDecoration);
        bankList.setAdapter(adapter);
        // Row taps are handled by this activity's onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter()
    {
        presenter=new BankPresenter(this);
    }

    /**
     * 初始化数据列表
     */
    private void reportKey()
    {
        banks = new ArrayList<>();
    }

    /**
     * 设置监听
     */
    private void setListeners()
    {
        backButton.setOnClickListener(this);
    }

    /**
     * 绑定资源和控件
     */
    private void bindViews()
    {
        backButton = findViewById(R.id.fl_back);
        searchInput = findViewById(R.id.et_search);
        bankList = findViewById(R.id.rv_bank);
    }

    @Override
    public void showBanks(List<BankBean> bankListData)
    {
        if (bankListData != null && bankListData.size() > 0)
        {
            // Results are added to whatever the list already holds; a null or empty result leaves
            // the list and adapter unchanged.
            banks.addAll(bankListData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg)
    {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
        }
    }

    @Override
    public void onItemClick(int position, BankBean bank)
    {
        // Result code 12 carries the tapped bank's name under the extra key "bank", and a caller
        // matching on this code and key must change along with it. Only the name is returned, not
        // the whole BankBean.
        Intent intent = new Intent();
        intent.putExtra("bank", bank.getBname());
        setResult(12, intent);
        ActivityStack.getInstance().finishActivity(this,true);
    }


}
