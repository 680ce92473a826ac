/*
 * Shows the user's cards from CardPresenter in a pull-to-refresh list, with a button that opens
 * AddCreditActivity. onCreate only prepares views, listeners, cardList, the presenter and the
 * adapter. Loading starts in onResume, so the list is fetched again each time the screen comes
 * back, including after adding a card. Both load paths set isRefreshing to true, so each
 * onCardsLoaded result replaces cardList and switches between the RecyclerView and the empty
 * layout. Errors only show a toast.
 */
package com.velvitor.android.ui.mvp.mycard;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.CardPresenter;
import app.card.CardView;
import app.util.ActivityStack;
import app.util.ToastUtils;
import app.wallet.adapter.CardAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velvitor.android.R;
import com.velvitor.android.bean.CardBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.addcredit.AddCreditActivity;

import java.util.ArrayList;
import java.util.List;

public class MyCardActivity extends BaseActivity implements View.OnClickListener, CardView, OnRefreshListener {

    public FrameLayout backLayout;
    public ImageButton addButton;

    public ClassicsHeader header;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;

    public List<CardBean> cardList;
    public CardPresenter presenter;
    public CardAdapter adapter;

    /**
     * Set to true before every request in this class and never set back to false, so every result
     * replaces cardList.
     */
    public boolean isRefreshing;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
    }


    private void initConfig() {
        // cardList must exist before this, which is why onCreate calls reportKey first.
        adapter = new CardAdapter(cardList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }


    private void initKeyReporter() {
        isRefreshing = true;
        // Unlike a pull-down, this load passes true as its second argument.
        presenter.loadCards(this, true);
    }


    private void reportKey() {
        cardList = new ArrayList<>();
    }

    private void initListeners() {
        backLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this); // 下拉刷新

        // The header's finished state is shown for 0 ms, so it closes as soon as finishRefresh is
        // called.
        header.setFinishDuration(0);
        refreshLayout.b(10);
    }

    private void initPresenter() {
        presenter = new CardPresenter(this);
    }

    private void findViews() {
        backLayout = findViewById(R.id.fl_back);
        addButton = findViewById(R.id.btn_add);
        emptyLayout = findViewById(R.id.ll_my_card_empty);

        refreshLayout = findViewById(R.id.srl_my_card);
        header = findViewById(R.id.ch);
        recyclerView = findViewById(R.id.rv_my_card);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.btn_add: //进入添加页面
                // Any card added there is picked up by the onResume reload when this screen
                // returns.
                AddCreditActivity.start(this);
                break;
            default:
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);

        findViews();
        initListeners();

        reportKey();

        initPresenter();

        initConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, including the first start right after
        // onCreate.
        initKeyReporter();
    }

    private void refreshCards() {
        isRefreshing = true;
        // The header is closed before the request is sent, so it does not wait for the response.
        refreshLayout.finishRefresh();

        presenter.loadCards(this,false);
    }

    /**
     * 下拉刷新
     * @param refreshLayout RefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshCards();
    }

    @Override
    public void onCardsLoaded(List<CardBean> cardBeans) {
        // Old cards are dropped before the new result is added, so repeated loads never duplicate
        // entries.
        if (isRefreshing && cardList.size() > 0) {
            cardList.clear();
        }

        if (cardBeans != null && cardBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            cardList.addAll(cardBeans);
            adapter.notifyDataSetChanged();
        } else {
            // A null or empty result leaves cardList empty after the clear and shows the empty
            // layout instead of the list.
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String errMsg) {
        // On failure the list and its visibility stay as they were.
        ToastUtils.show(this, errMsg);
    }
}
