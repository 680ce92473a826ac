/*
 * Edits an existing credit card bill in a form pre-filled from the server. onCreate finds the
 * views, attaches click listeners, creates the presenter, and then reads the "billId" and "once"
 * extras and requests the bill detail. In "once" mode the card, name, account and bank fields are
 * locked, and saving sends only the amount and the two dates through addCreditQi. Otherwise every
 * field goes to updateCreditBill. The bank is chosen on BankActivity and returned through
 * onActivityResult, and both dates come from a time picker.
 */
package com.velvitor.android.ui.mvp.updatecredit;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.credit2.CreditPresenter;
import app.credit2.CreditView;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.MoneyFormatUtils;
import app.util.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.velvitor.android.R;
import com.velvitor.android.bean.CreditDetailBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.bank.BankActivity;

import java.util.Date;

public class UpdateCreditActivity extends BaseActivity implements View.OnClickListener, CreditView {

    public FrameLayout backLayout;
    public EditText cardEdit, nameEdit, moneyEdit, accountEdit;
    public TextView bankText, returnDateText, billDateText, titleText;
    public Button saveButton;
    public FrameLayout bankLayout, returnDateLayout, billDateLayout;

    public CreditPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_credit);
        initViews();
        initKeyReporter();
        reportKey();
        initConfig();
    }

    private void initConfig() {
        // Both values come from the extras set by start(). A missing "once" extra means the full
        // edit mode.
        billId = getIntent().getStringExtra("billId");
        once = getIntent().getBooleanExtra("once", false);
        // Detail is loaded in both modes, and the result fills the form in showCreditDetail.
        presenter.loadCreditDetail(this, true, billId);

        if (once) {
            titleText.setText("更新信用卡账单");
            cardEdit.setFocusable(false);
            nameEdit.setFocusable(false);
            // This must run after initKeyReporter, because setOnClickListener makes a view
            // clickable again. Reversing the order would re-enable the bank picker in "once" mode.
            bankLayout.setClickable(false);
            accountEdit.setFocusable(false);
        }
    }

    private void initKeyReporter() {
        backLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        billDateLayout.setOnClickListener(this);
        returnDateLayout.setOnClickListener(this);
    }

    private void reportKey() {
        // Created before initConfig, which calls the presenter straight away.
        presenter = new CreditPresenter(this);
    }

    private void initViews() {
        backLayout = findViewById(R.id.fl_back);
        cardEdit = findViewById(R.id.et_card);
        bankText = findViewById(R.id.tv_bank);
        nameEdit = findViewById(R.id.et_name);
        moneyEdit = findViewById(R.id.et_money);
        accountEdit = findViewById(R.id.et_account);
        returnDateText = findViewById(R.id.tv_return_date);
        billDateText = findViewById(R.id.tv_bill_date);
        saveButton = findViewById(R.id.btn_save);
        bankLayout = findViewById(R.id.fl_bank);
        returnDateLayout = findViewById(R.id.fl_return_date);
        billDateLayout = findViewById(R.id.fl_bill_date);
        titleText = findViewById(R.id.tv_title);
    }

    public String billId;
    public boolean once;

    @Override
    public void showCreditDetail(CreditDetailBean bean) {
        if (bean != null) {
            cardEdit.setText(bean.getCardno());
            bankText.setText(bean.getCardbank());
            nameEdit.setText(bean.getCardowner());
            accountEdit.setText(String.valueOf(bean.getCardline()));
            // Only the first entry of the list fills the amount and the two dates. A null or empty
            // list leaves those fields as they were.
            if (bean.getQis() != null && bean.getQis().size() > 0) {
                moneyEdit.setText(MoneyFormatUtils.formatMoney(bean.getQis().get(0).getShouldPayMoney()));
                returnDateText.setText(bean.getQis().get(0).getShouldpaydate());
                billDateText.setText(bean.getQis().get(0).getBilldate());
            }
        }
    }

    @Override
    public void onError(String errMsg) {
        ToastUtils.show(this, errMsg);
    }

    @Override
    public void onRepaySuccess() {
        ToastUtils.show(this, "修改信用卡账单成功");
        ActivityStack.getInstance().finishActivity(this,
                true);
    }

    @Override
    public void onQuerySuccess() {
        ToastUtils.show(this, "更新信用卡账单成功");
        ActivityStack.getInstance().finishActivity(this,
                true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 matches the request sent when the bank row is tapped, and 12 is the result code
        // this screen expects back. A null intent leaves the bank text unchanged.
        if (requestCode == 1234 && resultCode == 12) {
            if (data != null) {
                bankText.setText(data.getStringExtra("bank"));
            }
        }
    }

    /**
     * The extras written here are read back in initConfig under the same keys.
     */
    public static void start(Context context,
                             String billId,
                             boolean once) {
        Intent intent = new Intent(context, UpdateCreditActivity.class);
        intent.putExtra("billId", billId);
        intent.putExtra("once", once);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ActivityStack.getInstance().finishActivity(this,
                        true);
                break;
            case R.id.btn_save:
                // In "once" mode only billId, the trimmed amount and the two date strings are
                // sent. The locked card, bank, name and account values are not read.
                if (once) {
                    String clearMoney = moneyEdit.getText().toString().trim();
                    String returnDate = returnDateText.getText().toString().trim();
                    String billDate = billDateText.getText().toString().trim();
                    presenter.addCreditQi(this, true, billId, clearMoney, returnDate, billDate);
                } else {
                    String cardNo = cardEdit.getText().toString().trim();
                    String bankName = bankText.getText().toString().trim();
                    String userName = nameEdit.getText().toString().trim();
                    String clearMoney = moneyEdit.getText().toString().trim();
                    String account = accountEdit.getText().toString().trim();
                    String returnDate = returnDateText.getText().toString().trim();
                    String billDate = billDateText.getText().toString().trim();

                    // Every value is sent trimmed, exactly as shown on screen, including the date
                    // text set by the pickers.
                    presenter.updateCreditBill(this, true, billId, cardNo, bankName, userName, clearMoney, account, returnDate, billDate);
                }
                break;
            case R.id.fl_bank:
                // The chosen bank comes back through onActivityResult under request code 1234.
                startActivityForResult(new Intent(UpdateCreditActivity.this, BankActivity.class), 1234);
                break;
            case R.id.fl_bill_date:
                // 账单日期
                KeyboardUtils.hideKeyboard(this);
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date is formatted from its millisecond time and shown as
                        // text. The same text is read back when saving.
                        billDateText.setText(DateUtils.formatDate(date.getTime()));
                    }
                }).build().show();
                break;
            case R.id.fl_return_date:
                // 还款日期
                KeyboardUtils.hideKeyboard(this);
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        returnDateText.setText(DateUtils.formatDate(date.getTime()));
                    }
                }).build().show();
                break;
        }
    }
}
