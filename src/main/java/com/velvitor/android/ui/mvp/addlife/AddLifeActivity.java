/*
 * Collects a recurring living-expense bill and submits it through AddLifePresenter. The title and
 * type code come from the intent built by start, and a non-empty title fills and locks the name
 * field. onCreate binds views and listeners, creates the empty option list and the presenter, then
 * reads the intent and fills the list; initConfig depends on that order. Picking a cycle stores
 * its month count in cycleValue. Saving sends the trimmed fields together with that value and the
 * type code, and success closes this screen and the AddActivity menu.
 */
package com.velvitor.android.ui.mvp.addlife;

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

import app.addlife.AddLifePresenter;
import app.addlife.AddLifeView;
import app.util.ActivityStack;
import app.util.DateUtils;
import app.util.KeyboardUtils;
import app.util.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.add.AddActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AddLifeActivity extends BaseActivity implements
		View.OnClickListener, AddLifeView {

	public FrameLayout backLayout;
	public EditText nameInput;
	public EditText moneyInput;
	public TextView cycleText;
	public TextView dateText;
	public EditText countInput;
	public EditText nowCountInput;
	public EditText tipInput;
	public LinearLayout setupLayout;
	public Button saveButton;
	public FrameLayout cycleLayout;
	public FrameLayout dateLayout;
	public LinearLayout moreLayout;
	public TextView setupText;
	public ImageView setupIcon;

	public AddLifePresenter presenter;
	/**
	 * Holds the labels from cycles in the same order, so one picker index selects both a label
	 * here and a case in the cycle switch.
	 */
	public List<String> cycleOptions;
	/**
	 * Stays null until a cycle is picked, and is sent unchanged on save.
	 */
	public String cycleValue;
	/**
	 * Type code from the intent, such as "1" or "20" from AddActivity; passed to submitLifeBill
	 * unchanged.
	 */
	public String lifeType;
	/**
	 * Six labels at positions 0 to 5; these positions are the indexes the cycle picker reports.
	 */
	public String[] cycles = new String[] { "仅此一次", "每月", "每两个月", "每三个月",
			"每半年", "每年" };

	private void initConfig() {
		Intent intent = getIntent();
		String name = intent.getStringExtra("title");
		lifeType = intent.getStringExtra("type");
		if (!TextUtils.isEmpty(name)) {
			nameInput.setText(name);
			// Making the field unfocusable blocks editing of a preset name. An empty title, as
			// sent by the custom tile, keeps the field editable.
			nameInput.setFocusable(false);
		}
		// Needs the list created by initKeyReporter, which onCreate runs earlier.
		Collections.addAll(cycleOptions, cycles);
	}

	private void initKeyReporter() {
		// A new list per creation, so initConfig's addAll fills it only once.
		cycleOptions = new ArrayList<>();
	}

	private void reportKey() {
		backLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cycleLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		setupLayout.setOnClickListener(this);
	}

	private void initPresenter() {
		presenter = new AddLifePresenter(this);
	}

	private void findViews() {
		backLayout = findViewById(R.id.fl_back);
		nameInput = findViewById(R.id.et_name);
		moneyInput = findViewById(R.id.et_money);
		cycleText = findViewById(R.id.tv_cycle);
		dateText = findViewById(R.id.tv_date);
		countInput = findViewById(R.id.et_count);
		nowCountInput = findViewById(R.id.et_now_count);
		tipInput = findViewById(R.id.et_tip);
		setupLayout = findViewById(R.id.ll_setup);
		saveButton = findViewById(R.id.btn_save);
		cycleLayout = findViewById(R.id.fl_cycle);
		dateLayout = findViewById(R.id.fl_date);
		moreLayout = findViewById(R.id.ll_more);
		setupText = findViewById(R.id.tv_setup);
		setupIcon = findViewById(R.id.iv_setup);
	}

	@Override
	public void onClick(View v) {
		String name;
		String money;
		String date;
		String count;
		String nowCount;
		String tip;
		switch (v.getId()) {
		case R.id.fl_back:
			ActivityStack.getInstance().finishActivity(this, true);
			break;
		case R.id.fl_cycle:
			KeyboardUtils.hideKeyboard(this);
			OptionsPickerView cyclePicker = new OptionsPickerBuilder(this,
					new OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2,
								int options3, View v) {
							// options1 is the picked row. For example, row 4 shows the fifth label
							// and sets cycleValue to "6".
							cycleText.setText(cycleOptions.get(options1));
							// maps the chosen cycle to its length in months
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
							// An index past 5 updates the label but keeps the previous cycleValue.
							default:
								break;
							}
						}
					}).build();
			// Options are set before show() shows the picker.
			cyclePicker.setPicker(cycleOptions);
			cyclePicker.show();
			break;
		case R.id.fl_date:
			KeyboardUtils.hideKeyboard(this);
			new TimePickerBuilder(AddLifeActivity.this,
					new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							{
								dateText.setText(DateUtils.formatDate(date
										.getTime()));
							}
						}
					}).build().show();
			break;
		case R.id.ll_setup:
			KeyboardUtils.hideKeyboard(this);
			// Toggles the advanced section. The label and arrow icon flip with it, so they
			// describe what the next tap will do.
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				setupText.setText("显示高级设置");
				setupIcon.setImageResource(R.drawable.add_life_icon_up);
			} else {
				moreLayout.setVisibility(View.VISIBLE);
				setupText.setText("收起高级设置");
				setupIcon.setImageResource(R.drawable.add_life_icon_down);
			}
			break;
		case R.id.btn_save:
			name = nameInput.getText().toString().trim();
			money = moneyInput.getText().toString().trim();
			// Holds the formatted picker date, or whatever dateText shows if no date was picked.
			date = dateText.getText().toString().trim();
			count = countInput.getText().toString().trim();
			nowCount = nowCountInput.getText().toString().trim();
			tip = tipInput.getText().toString().trim();
			// The argument order follows the presenter's signature: tip comes before money here,
			// unlike the order of the form.
			presenter.submitLifeBill(this, true, lifeType, name, tip, money,
					cycleValue, date, count, nowCount);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_life);
		findViews();
		reportKey();
		initKeyReporter();
		initPresenter();
		// Runs last because it needs nameInput from findViews and cycleOptions from
		// initKeyReporter.
		initConfig();
	}

	@Override
	public void onError(String msg) {
		ToastUtils.show(this, msg);
	}

	/**
	 * title may be empty, which leaves the name field editable; type becomes lifeType.
	 */
	public static void start(Context context, String title, String type) {
		Intent intent = new Intent(context, AddLifeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	public void onRepaySuccess() {
		ToastUtils.show(this, "添加生活账单成功");
		// Closes the AddActivity menu through its static instance first, then this screen.
		ActivityStack.getInstance().finishActivity(AddActivity.instance, true);
		ActivityStack.getInstance().finishActivity(this, true);
	}
}
