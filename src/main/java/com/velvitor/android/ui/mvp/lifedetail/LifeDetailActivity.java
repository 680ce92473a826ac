/*
 * Shows one entry of a bill: its title, tips, repeat cycle, due date and outstanding amount, plus
 * the list of all its entries. The bill id, entry id, status and amount arrive as intent extras.
 * Each onResume asks LifePresenter for the bill's detail, and showDetail fills the views and the
 * list from the result. The bottom button switches the entry's repaid state through payBack; on
 * success it toggles status and reloads. A bottom popup offers edit, delete and cancel, and it
 * dims the window while it is open.
 */
package com.velvitor.android.ui.mvp.lifedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.LifeDetailAdapter;
import app.ui.popup.BasePopup;
import app.util.ActivityStack;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;

import app.life.LifeDetailView;
import app.life.LifePresenter;

import com.velvitor.android.R;
import com.velvitor.android.bean.LifeDetailBean;
import com.velvitor.android.bean.QisBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.updatelife.UpdateLifeActivity;

import java.util.ArrayList;
import java.util.List;

//账单详情页面
public class LifeDetailActivity extends BaseActivity implements View.OnClickListener, LifeDetailView {
    //ui
    public FrameLayout backButton;
    public TextView titleText;
    public ImageButton moreButton;
    public TextView moneyText;
    public TextView returnDateText;
    public TextView cycleText;
    public TextView tipText;
    public RecyclerView recyclerView;
    public Button setButton;
    public FrameLayout detailLayout;

    //popup

    public BasePopup popup;



    //adapter
    public LifeDetailAdapter adapter;

    //presenter
    public LifePresenter presenter;

    //data
    public List<QisBean> qisList;
    /**
     * Filled from the intent once in initKeyReporter (onCreate), with 0 when an extra is missing.
     */
    public int billId;
    /**
     * Picks which entry of the loaded list supplies the due date and amount shown at the top; it
     * is also the id sent with payBack.
     */
    public int qId;
    /**
     * Only the value 1 is tested; any other value is handled like 0, and after a successful
     * payBack it becomes 1.
     */
    public int status;
    /**
     * Sent as the payBack amount when status is not 1.
     */
    public double money;


    public static void start(Context context, int billId, int qId, int status, double money) {
        Intent intent = new Intent(context, LifeDetailActivity.class);
        intent.putExtra("billId", billId);
        intent.putExtra("qId", qId);
        intent.putExtra("status", status);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    private void initConfig() {
        // qisList must already exist here, which is why reportKey runs before initConfig.
        // showDetail later refills this same list object instead of replacing it.
        adapter = new LifeDetailAdapter(qisList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_item_decoratino));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs once from onCreate, so a status toggled by onSubmitSuccess is kept. onResume reloads
     * the detail, so coming back from UpdateLifeActivity shows the edited bill.
     */
    private void initKeyReporter() {
        billId = getIntent().getIntExtra("billId", 0);
        qId = getIntent().getIntExtra("qId", 0);
        status = getIntent().getIntExtra("status", 0);
        money = getIntent().getDoubleExtra("money", 0);
        if (status == 1) {
            setButton.setText("设为未还");
        } else {
            setButton.setText("设为已还");
        }
    }

    private void reportKey() {
        qisList = new ArrayList<>();
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    private void initPopup() {
        // The popup reads billId and presenter only when its buttons are clicked, so it can be
        // built before initKeyReporter fills billId.
        popup = new BasePopup(this, R.layout.layout_credit_detail_more,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            public TextView cancelButton;
            public TextView deleteButton;
            public TextView editButton;

            @Override
            public void bindViews() {
                View contentView = getContentView();
                editButton = contentView.findViewById(R.id.tv_edit);
                deleteButton = contentView.findViewById(R.id.tv_delete);
                cancelButton = contentView.findViewById(R.id.tv_cancel);
            }

            @Override
            public void setupListeners() {
                editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UpdateLifeActivity.start(LifeDetailActivity.this, String.valueOf(billId));
                        // Each popup button dismisses the window, which fires the dismiss listener
                        // that undoes the dimming from showPopup.
                        popup.getPopupWindow().dismiss();
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteBill(LifeDetailActivity.this, true, String.valueOf(billId));
                        popup.getPopupWindow().dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restores full opacity and clears the dim flag set in showPopup,
                        // whichever way the popup was closed.
                        WindowManager.LayoutParams lp = LifeDetailActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        LifeDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        LifeDetailActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }

    private void initPresenter() {
        presenter = new LifePresenter(this);
    }

    private void initViews() {
        backButton = findViewById(R.id.fl_back);
        titleText = findViewById(R.id.tv_title);
        moreButton = findViewById(R.id.ib_more);
        moneyText = findViewById(R.id.tv_money);
        returnDateText = findViewById(R.id.tv_return_date);
        cycleText = findViewById(R.id.tv_cycle);
        tipText = findViewById(R.id.tv_tip);
        recyclerView = findViewById(R.id.rv_life_detail);
        setButton = findViewById(R.id.btn_set);
        detailLayout = findViewById(R.id.fl_life_detail);
    }

    private void showPopup() {
        PopupWindow pop = popup.getPopupWindow();
        pop.setAnimationStyle(R.style.animTranslate);
        // Touches outside the popup do not close it, so one of its three buttons has to be used.
        pop.setOutsideTouchable(false);
        pop.showAtLocation(detailLayout, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is shown; the popup's dismiss listener resets
        // the alpha to 1.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_detail);

        // Views come first because the listeners and initKeyReporter use them. reportKey creates
        // qisList before initConfig hands it to the adapter, and the presenter exists before the
        // popup handlers or onResume can call it.
        initViews();
        setListeners();
        reportKey();
        initPresenter();
        initConfig();
        initPopup();
        initKeyReporter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including right after onCreate.
        presenter.loadDetail(this, true, String.valueOf(billId));
    }

    @Override
    public void showDetail(LifeDetailBean bean) {
        // A null bean changes nothing on screen.
        if (bean != null) {
            titleText.setText(bean.getTitle());
            tipText.setText(bean.getTips());
            // Only cyclemonth values 0, 1, 2, 3, 6 and 12 have labels; any other value leaves the
            // cycle text as it was.
            if (bean.getCyclemonth() == 1) {
                cycleText.setText("每月");
            } else if (bean.getCyclemonth() == 2) {
                cycleText.setText("每两个月");
            } else if (bean.getCyclemonth() == 3) {
                cycleText.setText("每三个月");
            } else if (bean.getCyclemonth() == 6) {
                cycleText.setText("每半年");
            } else if (bean.getCyclemonth() == 12) {
                cycleText.setText("每年");
            } else if (bean.getCyclemonth() == 0) {
                cycleText.setText("仅此一次");
            }
            // Cleared in place, so the adapter keeps working with the same list object.
            if (qisList.size() > 0) {
                qisList.clear();
            }
            if (bean.getQis() != null && bean.getQis().size() > 0) {
                for (QisBean qisBean : bean.getQis()) {
                    // If several entries share qId, the last one wins. If none matches, the date
                    // and amount keep their previous text.
                    if (qisBean.getId() == qId) {
                        returnDateText.setText(qisBean.getShouldpaydate());
                        // Outstanding amount, e.g. shouldPayMoney 500 and paybackMoney 200 give
                        // 300 before formatting.
                        moneyText.setText(MoneyFormatUtils.formatMoney(qisBean.getShouldPayMoney() - qisBean.getPaybackMoney()));
                    }
                }
                qisList.addAll(bean.getQis());
            }
            // Runs even when no entries came back, so a previously shown list is emptied.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(LifeDetailActivity.this, true);
                break;
            case R.id.ib_more:
                showPopup();
                break;
            case R.id.btn_set:
                // When status is 1, the amount sent is "0". Otherwise the stored money is sent as
                // a string, e.g. 1200.0 becomes "1200.0".
                if (status == 1) {
                    presenter.payBack(LifeDetailActivity.this, false, String.valueOf(qId), "0");
                } else {
                    presenter.payBack(LifeDetailActivity.this, false, String.valueOf(qId), String.valueOf(money));
                }
                break;
        }
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onSubmitSuccess() {
        // status and the button text flip only after the presenter reports success, then the
        // detail is reloaded so the list shows the new state.
        if (status == 1) {
            setButton.setText("设为已还");
            status = 0;
        } else {
            setButton.setText("设为未还");
            status = 1;
        }
        presenter.loadDetail(LifeDetailActivity.this, false, String.valueOf(billId));
    }

    @Override
    public void onActionSuccess() {
        // Shown after a bill is deleted, just before the screen closes.
        ToastUtils.show(LifeDetailActivity.this, "删除账单成功");
        ActivityStack.getInstance().finishActivity(LifeDetailActivity.this, true);
    }
}
