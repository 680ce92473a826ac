/*
 * Shows a menu of bill kinds to add, plus a scrolling notice bar. On creation it binds the views,
 * sets this activity as the click listener on each tile, builds a BannerPresenter and asks it for
 * banners with the argument "9". The presenter answers through showBanners or onError. Each tile
 * opens AddCreditActivity or AddLifeActivity with a fixed title and type code. The static instance
 * lets those screens close this menu after a successful save.
 */
package com.velvitor.android.ui.mvp.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.banner.BannerPresenter;
import app.banner.BannerView;
import app.util.ActivityStack;
import app.util.JumpUtils;
import app.util.ToastUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.addcredit.AddCreditActivity;
import com.velvitor.android.ui.mvp.addlife.AddLifeActivity;

import java.util.List;

public class AddActivity extends BaseActivity implements View.OnClickListener,
		BannerView {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at this object, so an
	 * older screen's teardown cannot clear a newer one. AddCreditActivity and AddLifeActivity read
	 * it to finish this menu after a save.
	 */
	public static AddActivity instance;
	public BannerPresenter presenter;
	public FrameLayout backLayout;
	public FrameLayout handLayout;
	public LinearLayout homeLayout;
	public LinearLayout carLayout;
	public LinearLayout houseLayout;
	public LinearLayout phoneLayout;
	public LinearLayout jdLayout;
	public LinearLayout hbLayout;
	public LinearLayout loadLayout;
	public LinearLayout customLayout;
	public FrameLayout tipLayout;
	public ViewFlipper flipper;

	private void initConfig() {
		// Needs the presenter, so reportKey must run before this. The result arrives later through
		// showBanners or onError.
		presenter.loadBanners(this, true, "9");
	}

	private void initKeyReporter() {
		backLayout.setOnClickListener(this);
		handLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		houseLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		jdLayout.setOnClickListener(this);
		hbLayout.setOnClickListener(this);
		loadLayout.setOnClickListener(this);
		customLayout.setOnClickListener(this);
	}

	private void reportKey() {
		// Created before initConfig in onCreate, because initConfig calls loadBanners on it.
		presenter = new BannerPresenter(this);
	}

	private void findViews() {
		backLayout = findViewById(R.id.fl_back);
		handLayout = findViewById(R.id.fl_hand);
		homeLayout = findViewById(R.id.ll_home);
		carLayout = findViewById(R.id.ll_car);
		houseLayout = findViewById(R.id.ll_house);
		phoneLayout = findViewById(R.id.ll_phone);
		jdLayout = findViewById(R.id.ll_jd);
		hbLayout = findViewById(R.id.ll_hb);
		loadLayout = findViewById(R.id.ll_load);
		customLayout = findViewById(R.id.ll_custom);
		tipLayout = findViewById(R.id.fl_tip);
		flipper = findViewById(R.id.vf);
	}

	/**
	 * 展示公告滚动栏
	 */
	private void showNotices(final List<BannerBean> banners) {
		// Clearing first stops a second delivery of banners from appending duplicate items to the
		// flipper.
		flipper.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			// Children are added in list order, so child i shows banners.get(i). The click
			// handlers rely on this to map getDisplayedChild back to a banner.
			View flipperItem = View.inflate(AddActivity.this,
					R.layout.item_home_scrol_text, null);
			TextView tv = flipperItem.findViewById(R.id.tv);
			// Html.fromHtml turns markup in the title into styled text; a click still passes the
			// raw title on.
			tv.setText(Html.fromHtml(banners.get(i).getTitle()));
			flipper.addView(flipperItem);
		}

		flipper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpUtils.jump(
						AddActivity.this,
						banners.get(flipper.getDisplayedChild()).getJumpDO(),
						banners.get(flipper.getDisplayedChild()).getTitle());

			}
		});

		// The surrounding tip area opens the same banner as the flipper itself: the one currently
		// shown.
		tipLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpUtils.jump(
						AddActivity.this,
						banners.get(flipper.getDisplayedChild()).getJumpDO(),
						banners.get(flipper.getDisplayedChild()).getTitle());
			}
		});
	}

	@Override
	public void showBanners(List<BannerBean> banners) {
		// A null list and an empty list both hide the tip area and leave the flipper untouched.
		if (banners != null && banners.size() > 0) {
			tipLayout.setVisibility(View.VISIBLE);
			showNotices(banners);
		} else {
			tipLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
			ActivityStack.getInstance().finishActivity(this, true);
			break;
		case R.id.fl_hand:
			AddCreditActivity.start(this);
			break;
		case R.id.ll_home:
			// Each tile passes a fixed title and a type code, here type "1". AddLifeActivity uses
			// a non-empty title to fill and lock its name field.
			AddLifeActivity.start(this, "房贷", "1");
			break;
		case R.id.ll_car:
			AddLifeActivity.start(this, "车贷", "2");
			break;
		case R.id.ll_house:
			AddLifeActivity.start(this, "房租", "3");
			break;
		case R.id.ll_phone:
			AddLifeActivity.start(this, "话费", "4");
			break;
		case R.id.ll_jd:
			AddLifeActivity.start(this, "京东白条", "5");
			break;
		case R.id.ll_hb:
			AddLifeActivity.start(this, "花呗", "6");
			break;
		case R.id.ll_load:
			AddLifeActivity.start(this, "借款", "7");
			break;
		case R.id.ll_custom:
			// The custom tile sends an empty title, which leaves AddLifeActivity's name field
			// editable, together with type "20".
			AddLifeActivity.start(this, "", "20");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		instance = this;
		// findViews must come first because the next two steps use its fields, and initConfig in
		// turn needs the presenter that reportKey creates.
		findViews();
		initKeyReporter();
		reportKey();
		initConfig();
	}

	@Override
	public void onDestroy() {
		// Drops the static reference so the closed screen can be collected.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onError(String msg) {
		ToastUtils.show(this, msg);
	}

	/**
	 * Starts the screen with no extras; this activity reads nothing from its intent.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AddActivity.class);
		context.startActivity(intent);
	}
}
