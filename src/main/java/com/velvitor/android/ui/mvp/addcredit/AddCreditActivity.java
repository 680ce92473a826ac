/*
 * Collects a credit-card bill from a form and submits it through AddCreditPresenter. onCreate
 * binds the views, attaches this activity as the click listener and then creates the presenter.
 * Clicks open a bank chooser or a date picker, or send the trimmed field texts to
 * submitCreditBill. The chosen bank comes back through onActivityResult. A successful save closes
 * both this screen and the AddActivity menu held in its static instance.
 */
package com.velvitor.android.ui.mvp.addcredit;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.addcredit.AddCreditPresenter;
import app.addcredit.AddCreditView;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.add.AddActivity;
import com.velvitor.android.ui.mvp.bank.BankActivity;

import java.util.Date;

public class AddCreditActivity extends BaseActivity implements
		View.OnClickListener, AddCreditView {

	public FrameLayout backLayout;
	public EditText cardInput;
	public TextView bankText;
	public EditText nameInput;
	public EditText moneyInput;
	public EditText accountInput;
	public TextView returnDateText;
	public TextView billDateText;
	public Button saveButton;
	public FrameLayout bankLayout;
	public FrameLayout returnDateLayout;
	public FrameLayout billDateLayout;
	public AddCreditPresenter presenter;

	/**
	 * Uses the fields filled by reportKey, which onCreate runs first; in the reverse order these
	 * calls would hit null views.
	 */
	private void initConfig() {
		backLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		billDateLayout.setOnClickListener(this);
		returnDateLayout.setOnClickListener(this);
	}

	private void initKeyReporter() {
		// Created last in onCreate, before any click can be handled.
		presenter = new AddCreditPresenter(this);
	}

	/**
	 * Despite its name, this looks up all the form views, so it has to run before initConfig.
	 */
	private void reportKey() {
		backLayout = findViewById(R.id.fl_back);
		cardInput = findViewById(R.id.et_card);
		bankText = findViewById(R.id.tv_bank);
		nameInput = findViewById(R.id.et_name);
		moneyInput = findViewById(R.id.et_money);
		accountInput = findViewById(R.id.et_account);
		returnDateText = findViewById(R.id.tv_return_date);
		billDateText = findViewById(R.id.tv_bill_date);
		saveButton = findViewById(R.id.btn_save);
		bankLayout = findViewById(R.id.fl_bank);
		returnDateLayout = findViewById(R.id.fl_return_date);
		billDateLayout = findViewById(R.id.fl_bill_date);
	}

	@Override
	public void onClick(View v) {
		String bank;
		switch (v.getId()) {
		case R.id.btn_save:
			// All seven values are trimmed display text, sent without any checks in this method.
			// An untouched bank or date field sends whatever text it currently shows.
			String card = cardInput.getText().toString().trim();
			bank = bankText.getText().toString().trim();
			String name = nameInput.getText().toString().trim();
			String money = moneyInput.getText().toString().trim();
			String account = accountInput.getText().toString().trim();
			String returnDate = returnDateText.getText().toString().trim();
			String billDate = billDateText.getText().toString().trim();
			presenter.submitCreditBill(this, true, card, bank, name, money,
					account, returnDate, billDate);
			break;
		case R.id.fl_back:
			ActivityStack.getInstance().finishActivity(this, true);
			break;
		case R.id.fl_bank:
			// Request code 1234 is matched again in onActivityResult to recognise this reply.
			startActivityForResult(new Intent(this, BankActivity.class), 1234);
			break;
		case R.id.fl_bill_date:
			// Hides the soft keyboard so it does not cover the picker.
			KeyboardUtils.hideKeyboard(this);
			new TimePickerBuilder(AddCreditActivity.this,
					new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							{
								// The picked date is turned into milliseconds and formatted by
								// DateUtils. Save later reads this text back as billDate.
								billDateText.setText(DateUtils.formatDate(date
										.getTime()));
							}
						}
					}).build().show();
			break;
		case R.id.fl_return_date:
			KeyboardUtils.hideKeyboard(this);
			new TimePickerBuilder(AddCreditActivity.this,
					new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							{
								// Same formatting as the bill date; save reads this text back as
								// returnDate.
								returnDateText.setText(DateUtils.formatDate(date
										.getTime()));
							}
						}
					}).build().show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_credit);
		reportKey();
		initConfig();
		initKeyReporter();
	}

	@Override
	public void onError(String msg) {
		ToastUtils.show(this, msg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request 1234 with result code 12 is used. Any other reply, or a null
		// intent, leaves the bank text unchanged.
		if (requestCode == 1234 && resultCode == 12) {
			if (data != null) {
				bankText.setText(data.getStringExtra("bank"));
			}
		}
	}

	/**
	 * Takes no extras; the form starts empty apart from the layout's own text.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AddCreditActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onRepaySuccess() {
		ToastUtils.show(this, "添加信用卡账单成功");
		// Closes the AddActivity menu through its static instance first, then this screen, so the
		// user returns past both.
		ActivityStack.getInstance().finishActivity(AddActivity.instance, true);
		ActivityStack.getInstance().finishActivity(this, true);
	}
}
