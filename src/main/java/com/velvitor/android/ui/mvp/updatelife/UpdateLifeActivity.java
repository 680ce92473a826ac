/*
 * Edits an existing recurring life bill. It takes a bill id from its launch intent, asks
 * BillPresenter to load that bill's detail, and fills the form when showDetail is called back. The
 * user can change the amount, first pay date, cycle, instalment counts and note through text
 * fields and two pickers, but the name is locked once loaded. Save reads every field and hands
 * them, with the loaded bill id and type, to BillPresenter.createBill. The presenter answers
 * through showSuccess, which closes the page, or onError, which shows a toast.
 */
package com.velvitor.android.ui.mvp.updatelife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.view.text.EditTextUtil;
import app.bill2.BillAddView;
import app.bill2.BillPresenter;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.velvitor.android.R;
import com.velvitor.android.bean.LifeDetailBean;
import com.velvitor.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 修改生活账单页面
 */

public class UpdateLifeActivity extends BaseActivity implements View.OnClickListener, BillAddView {

    public FrameLayout flBack;
    public EditText etName;
    public EditText etMoney;
    public TextView tvCycle;
    public TextView tvDate;
    public EditText etCount;
    public EditText etNowCount;
    public EditText etTip;

    //高级设置
    public LinearLayout llSetup;
    public LinearLayout llMore;
    public TextView tvSetup;
    public ImageView ivSetup;

    public Button btnSave;
    public FrameLayout flCycle;
    public FrameLayout flDate;

    /**
     * Picker labels, in the order the picker index maps to cycleValue: indices 0 to 3 mean 0 to 3
     * months, 4 means 6 and 5 means 12. showDetail maps the same month counts back to these
     * labels.
     */
    public String[] cycleLabels = {"仅此一次", "每月", "每两个月", "每三个月", "每半年",
            "每年"};

    public BillPresenter billPresenter;
    /**
     * Backing list of the cycle picker. It is created empty in initKeyReporter and filled with
     * cycleLabels only inside showDetail, so the picker has no options until a non-null detail
     * arrives.
     */
    public List<String> cycleOptions;

    /**
     * Cycle length in months as a string, "0" for a one-off bill. It stays null if neither the
     * loaded detail nor the picker sets it, and is sent as is on save.
     */
    public String cycleValue;
    /**
     * Type id copied from the loaded detail; nothing on this page edits it, and save sends it back
     * unchanged.
     */
    public String billType;
    public String billId;

    private void initConfig() {
        // Same extra key that start() writes; loading uses this id and save sends it back.
        billId = getIntent().getStringExtra("billId");
        billPresenter.loadDetail(this, true, billId);
    }

    private void initKeyReporter() {
        cycleOptions = new ArrayList<>();
    }

    private void reportKey() {
        flBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        flCycle.setOnClickListener(this);
        flDate.setOnClickListener(this);

        llSetup.setOnClickListener(this);
    }

    private void initPresenter() {
        billPresenter = new BillPresenter(this);
    }

    private void findViews() {
        flBack = findViewById(R.id.fl_back);
        etName = findViewById(R.id.et_name);
        etMoney = findViewById(R.id.et_money);
        tvCycle = findViewById(R.id.tv_cycle);
        tvDate = findViewById(R.id.tv_date);
        etCount = findViewById(R.id.et_count);
        etNowCount = findViewById(R.id.et_now_count);
        etTip = findViewById(R.id.et_tip);

        llSetup = findViewById(R.id.ll_setup);

        btnSave = findViewById(R.id.btn_save);

        flCycle = findViewById(R.id.fl_cycle);
        flDate = findViewById(R.id.fl_date);

        llMore = findViewById(R.id.ll_more);
        tvSetup = findViewById(R.id.tv_setup);
        ivSetup = findViewById(R.id.iv_setup);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            case R.id.fl_date:
                KeyboardUtils.hideKeyboard(this);
                // The chosen date is kept only as the formatted text in tvDate, and save reads
                // that text back, so the displayed format is what gets sent.
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvDate.setText(DateUtils.formatDate(date.getTime()));
                    }
                }).build().show();
                break;
            case R.id.fl_cycle:
                KeyboardUtils.hideKeyboard(this);
                OptionsPickerView picker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the row index in cycleOptions. For example, picking index 4
                        // (每半年) shows that label and sets cycleValue to "6".
                        tvCycle.setText(cycleOptions.get(options1));
                        switch (options1) {
                            case 0:
                                cycleValue = "0";
                                break;
                            case 1:
                                cycleValue = "1";
                                break;
                            case 2:
                                cycleValue = "2";
                                break;
                            case 3:
                                cycleValue = "3";
                                break;
                            case 4:
                                cycleValue = "6";
                                break;
                            case 5:
                                cycleValue = "12";
                                break;
                        }
                    }
                }).build();
                picker.setPicker(cycleOptions);
                picker.show();
                break;
            case R.id.ll_setup:
                KeyboardUtils.hideKeyboard(this);
                // Toggles the advanced block: if it is visible it is hidden and the label and
                // arrow switch to the collapsed state, otherwise the reverse.
                if (llMore.getVisibility() == View.VISIBLE) {
                    llMore.setVisibility(View.GONE);
                    tvSetup.setText("显示高级设置");
                    ivSetup.setImageResource(R.drawable.add_life_icon_up);
                } else {
                    llMore.setVisibility(View.VISIBLE);
                    tvSetup.setText("收起高级设置");
                    ivSetup.setImageResource(R.drawable.add_life_icon_down);
                }
                break;
            case R.id.btn_save:
                String name = EditTextUtil.getText(etName);
                String money = EditTextUtil.getText(etMoney);
                // The date is read back from the TextView set by showDetail or the date picker,
                // trimmed; an untouched date keeps the first pay day text from the loaded detail.
                String date = tvDate.getText().toString().trim();
                String count = EditTextUtil.getText(etCount);
                String nowCount = EditTextUtil.getText(etNowCount);
                String tip = EditTextUtil.getText(etTip);

                // billId and billType come from the intent and the loaded detail; cycleValue may
                // still be null if no known cycle was loaded or picked.
                billPresenter.createBill(this, true, billId, billType, name, tip, money, cycleValue, date, count, nowCount);
                break;
        }
    }

    /**
     * Launches the page for one bill; the id goes under the "billId" extra that initConfig reads.
     */
    public static void start(Context context, String billId) {
        Intent starter = new Intent(context, UpdateLifeActivity.class);
        starter.putExtra("billId", billId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_life);

        // Views are found before listeners are set, and the list and presenter are created before
        // initConfig starts loading, because the detail callback writes to cycleOptions and the
        // load call needs billPresenter.
        findViews();
        reportKey();
        initKeyReporter();
        initPresenter();
        initConfig();
    }

    @Override
    public void onError(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void showSuccess() {
        ToastUtils.show(this, "修改生活账单成功");
        // After a successful save the page closes through the shared activity stack, the same way
        // the back button does.
        ActivityStack.getInstance().finishActivity(this, true);
    }

    @Override
    public void showDetail(LifeDetailBean detail) {
        // A null detail leaves the form empty and the cycle picker without options.
        if (detail != null) {
            // Fields are filled only when the title is non-empty; the name field is then made
            // unfocusable so it cannot be edited.
            if (!TextUtils.isEmpty(detail.getTitle())) {
                etName.setText(detail.getTitle());
                etName.setFocusable(false);
                billType = String.valueOf(detail.getTypeid());
                etMoney.setText(MoneyFormatUtils.formatMoney(detail.getInstalmentmoney()));
                tvDate.setText(detail.getFirstpayday());
                etCount.setText(String.valueOf(detail.getInstalmentcount()));
                etNowCount.setText(String.valueOf(detail.getBegininstalment()));
                etTip.setText(detail.getTips());
                // Reverse of the picker mapping: for example, cyclemonth 6 sets cycleValue "6" and
                // the label 每半年. Any month count outside 0, 1, 2, 3, 6 and 12 leaves both
                // unchanged.
                int cycleMonth = detail.getCyclemonth();
                switch (cycleMonth) {
                    case 0:
                        cycleValue = "0";
                        tvCycle.setText("仅此一次");
                        break;
                    case 1:
                        cycleValue = "1";
                        tvCycle.setText("每月");
                        break;
                    case 2:
                        cycleValue = "2";
                        tvCycle.setText("每两个月");
                        break;
                    case 3:
                        cycleValue = "3";
                        tvCycle.setText("每三个月");
                        break;
                    case 6:
                        cycleValue = "6";
                        tvCycle.setText("每半年");
                        break;
                    case 12:
                        cycleValue = "12";
                        tvCycle.setText("每年");
                        break;
                }
            }
            // Runs for every non-null detail, even one without a title; this is where the cycle
            // picker gets its options.
            Collections.addAll(cycleOptions, cycleLabels);
        }
    }
}
