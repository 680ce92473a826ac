/*
 * Drives the home order screen: a banner carousel, a welfare image, a list of ads and a list of
 * bills with an unpaid total, plus popups for paying, free items, bill options, amount entry and
 * welfare rewards. Each resume calls refreshData, which asks HomePresenter for ads, bills and
 * banners. The presenter answers through the HomeView callbacks, which refill the shared lists and
 * notify the adapters. Every popup is shown with the activity window dimmed to alpha 0.3, and its
 * dismiss listener restores alpha 1. Welfare popups create the ad loader that loadRewardAd uses.
 */
package app.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.popup.BannerImageLoader;
import app.ui.popup.BasePopup;
import app.util.AdManager;
import app.util.JumpUtils;
import app.util.Logger;
import app.util.MoneyFormatUtils;
import app.util.PayAppChecker;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.wallet.adapter.AdvAdapter3;
import app.wallet.adapter.BillAdapter2;
import app.wallet.adapter.FreeCardAdapter;

import com.bumptech.glide.RequestManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velvitor.android.R;
import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;
import com.velvitor.android.bean.FreeBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.add.AddActivity;
import com.velvitor.android.ui.mvp.analysis.AnalysisActivity;
import com.velvitor.android.ui.mvp.borrowmoney.BorrowMoneyActivity;
import com.velvitor.android.ui.mvp.creditdetail.CreditDetailActivity;
import com.velvitor.android.ui.mvp.lifedetail.LifeDetailActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.updatecredit.UpdateCreditActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link OrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OrderFragment extends Fragment implements View.OnClickListener, HomeView, OnRefreshListener
        , AdvAdapter3.OnAdvClickListener, BillAdapter2.BillItemClickListener, BillAdapter2.BillRepayListener, BillAdapter2.BillSettleListener,
        BillAdapter2.BillPayListener, BillAdapter2.BillUpdateListener {

    /**
     * View references found by id in bindViews; they stay null until onCreateView runs.
     */
    public ImageView welfareImage;
    public LinearLayout addButton;
    public LinearLayout freeButton;
    public LinearLayout analysisButton;
    public FrameLayout egFrame;
    public LinearLayout addTwoButton;
    public SmartRefreshLayout refreshLayout;
    public ClassicsHeader orderHeader;
    public Banner banner;
    public LinearLayout loadLayout;
    public RecyclerView loadRecycler;
    public LinearLayout moreButton;
    public FrameLayout threeFrame;
    public LinearLayout bannerLayout;
    public RecyclerView billRecycler;
    /**
     * Created in initPresenter; the listener classes reach it through getPresenter.
     */
    public HomePresenter presenter;
    /**
     * Both lists are created once in initLists and handed to their adapters, which then show
     * whatever the load callbacks put into them.
     */
    public List<AdvBean> advList;
    public List<BillBean> billList;
    public AdvAdapter3 advAdapter;
    public BillAdapter2 billAdapter;
    /**
     * Sent as strings with each ad-list request. Nothing in this class changes page or pageSize,
     * so requests ask for page 1 with 10 items.
     */
    public int page = 1;
    /**
     * Set true by refreshData and onPayBackSuccess. While it is true, each load callback clears
     * its list before adding the new result instead of appending to it.
     */
    public boolean refreshing = false;
    public int pageSize = 10;
    public LinearLayout orderLayout;
    public TextView moneyText;
    /**
     * Glide request manager, reassigned at the end of every refreshData; FeedAdLoader reads it to
     * load the feed ad image.
     */
    public RequestManager imageManager;
    /**
     * Built once in onCreateView and reused. The free, bill-options, edit and welfare popups are
     * instead rebuilt each time they open.
     */
    public BasePopup payPopup;
    public BasePopup freePopup;
    public BasePopup welfarePopup;
    /**
     * First banner of the latest position "8" load; the welfare image click reads it, and it stays
     * null until such a load returns a banner.
     */
    public BannerBean welfareBanner = null;
    /**
     * Guards the download-started toast so it shows once per download run; it is reset when the
     * download goes idle.
     */
    public boolean downloading = false;
    /**
     * Assigned only from WelfarePopup.attachListeners. loadRewardAd dereferences it, so a welfare
     * popup must have been set up before any reward video can load.
     */
    public TTAdNative adNative;
    /**
     * Taken from AdManager in initAdManager; WelfarePopup uses it to create adNative.
     */
    public TTAdManager adManager;
    public BasePopup moreBillPopup;
    public BasePopup editPopup;
    /**
     * Edit field of the current amount-entry popup, assigned in that popup's bindViews;
     * toggleKeyboard reads it.
     */
    public EditText moneyEdit;
    public InputMethodManager inputMethodManager;
    /**
     * Holds a loaded reward video until showRewardVideo plays it and clears it.
     */
    public TTRewardVideoAd rewardVideoAd;
    //banner是否第一次请求 0，1
    public int bannerState = 0;

    /**
     * Feed ad code id, used for feed requests and for every feed-ad event report.
     */
    public String adCodeId = "YOUR_FEED_AD_CODE_ID";
    /**
     * Set by WelfareConfirmListener when a logged-out user asks for the reward video. The next
     * logged-in refreshData then loads the video once and clears the flag.
     */
    public boolean pendingAd = false;

    public OrderFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of OrderFragment.
     */
    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The order matters. Views are bound before listeners, lists are built before the adapters
        // that wrap them, and the presenter and pay popup exist before any resume triggers a load.
        bindViews(view);
        bindListeners();
        initLists();
        initAdapters();
        initPresenter();
        initPayPopup();
        // Resetting to 0 makes the next refreshData request banners and lets the first welfare
        // load act on its own.
        bannerState = 0;
        initAdManager();

        Logger.log("onResume++++","orderCreate++++");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume++++","order++++");
        // Every resume reloads; refreshData relies on the presenter, adapters and views set up in
        // onCreateView.
        refreshData();
    }

    private void initAdapters() {
        advAdapter = new AdvAdapter3(advList, getActivity());
        loadRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_decoratino));
        loadRecycler.addItemDecoration(itemDecoration);
        loadRecycler.setAdapter(advAdapter);
        advAdapter.setListener(this);

        // The bill adapter wraps the same billList that onBillsLoaded fills, and the fragment
        // itself handles all five bill callbacks.
        billAdapter = new BillAdapter2(billList, getActivity());
        billRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        billRecycler.setAdapter(billAdapter);
        billAdapter.setItemListener(this);
        billAdapter.setRepayListener(this);
        billAdapter.setSettleListener(this);
        billAdapter.setPayListener(this);
        billAdapter.setUpdateListener(this);
    }

    private void initAdManager(){
        Logger.log("onResume+++","initAdv+++");
        // Only stores the shared ad manager; no ad loader exists until a WelfarePopup is built.
        adManager = AdManager.getAdManager();
    }

    private void refreshData() {
        // Marks this as a refresh so the load callbacks replace the lists rather than append to
        // them.
        refreshing = true;

        if (isLoggedIn()){
            moreButton.setVisibility(View.VISIBLE);
            billRecycler.setVisibility(View.VISIBLE);
            // Ad-list request with a fixed "4" type argument and the current page settings.
            presenter.loadAdvs(getActivity(), false, "4", String.valueOf(pageSize), String.valueOf(page));
            presenter.loadBills(getActivity(), false);
            // A reward video requested while logged out runs here, after login; adNative is
            // already set by the welfare popup that made the request. The flag is cleared even
            // when no package config exists, so the request is not retried.
            if (pendingAd){
                if (BaseApplication.getPackageConfig() != null){
                    loadRewardAd("YOUR_REWARD_AD_CODE_ID", 1);
                }
                pendingAd = false;
            }
        }else {
            // Logged out: hide the ad list, bills and more button, show the two add prompts and a
            // zero total.
            moreButton.setVisibility(View.GONE);
            egFrame.setVisibility(View.VISIBLE);
            threeFrame.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.GONE);
            moneyText.setText("0");
            billRecycler.setVisibility(View.GONE);
        }
        // Once a pull-to-refresh or an auto-opened welfare popup or web page has set bannerState
        // to 1, resumes stop loading banners. From then on only pull-to-refresh reloads them.
        if (bannerState == 0){
            presenter.loadBanners(getActivity(),false,"8");
            presenter.loadBanners(getActivity(), false, "1");
        }
        // Reassigned on every refresh, so the feed-ad image loader uses a manager tied to the
        // current activity.
        imageManager = com.bumptech.glide.Glide.with(getActivity());
    }

    private void initLists() {
        advList = new ArrayList<>();
        billList = new ArrayList<>();
    }

    private void bindListeners() {
        welfareImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        analysisButton.setOnClickListener(this);
        egFrame.setOnClickListener(this);
        addTwoButton.setOnClickListener(this);
        // Pull-to-refresh calls onRefresh on this fragment, which leads to reloadOrders.
        refreshLayout.setOnRefreshListener(this);
        orderHeader.setFinishDuration(0);
        refreshLayout.b(10);
        moreButton.setOnClickListener(this);
        threeFrame.setOnClickListener(this);
    }

    private void initPayPopup() {
        payPopup = new BasePopup(getActivity(), R.layout.layout_detail_pay, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT) {
            public TextView cancelText;
            public TextView aliText;
            public TextView wxText;

            @Override
            public void bindViews() {
                View view = getContentView();
                cancelText = view.findViewById(R.id.tv_cancel);
                aliText = view.findViewById(R.id.tv_ali);
                wxText = view.findViewById(R.id.tv_wx);
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                // Restores the window dimming that showPayPopup applied.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }

            @Override
            public void setupListeners() {
                aliText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each payment button opens its app only when that app is installed and
                        // otherwise shows a toast; the popup closes in both cases.
                        if (PayAppChecker.isAlipayInstalled(getActivity())) {
                            PayAppChecker.openAlipay(getActivity());
                        } else {
                            ToastUtils.show(getActivity(), "您手机暂未安装支付宝");
                        }
                        // Dismisses through the fragment's payPopup field, which is this same
                        // popup because it is built only once.
                        getPayPopup(OrderFragment.this).getPopupWindow().dismiss();
                    }
                });

                wxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PayAppChecker.isWechatInstalled(getActivity())) {
                            PayAppChecker.openWechat(getActivity());
                        } else {
                            ToastUtils.show(getActivity(), "您手机暂未安装微信");
                        }
                        getPayPopup(OrderFragment.this).getPopupWindow().dismiss();
                    }
                });

                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getPayPopup(OrderFragment.this).getPopupWindow().dismiss();
                    }
                });
            }
        };
    }

    private void initPresenter() {
        presenter = new HomePresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Most entries open AddActivity or AnalysisActivity for a logged-in user and send
            // everyone else to login. ll_free instead asks the presenter for free items, which
            // arrive in onFreeItemsLoaded.
            case R.id.ll_add:
                if (isLoggedIn()) {
                    AddActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            case R.id.ll_free:
                if (isLoggedIn()) {
                    presenter.loadFreeItems(getActivity(), false);
                } else {
                    LoginActivity.start(getActivity(), false);
                }

                break;
            case R.id.fl_eg:
                if (isLoggedIn()) {
                    AddActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            case R.id.ll_add_two:
                if (isLoggedIn()) {
                    AddActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            // The more button opens the borrow screen without any login check.
            case R.id.ll_more:
                BorrowMoneyActivity.start(getActivity());
                break;
            case R.id.ll_analysis:
                if (isLoggedIn()) {
                    AnalysisActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            case R.id.fl_three:
                if (isLoggedIn()) {
                    AddActivity.start(getActivity());
                } else {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            // Uses the same jump rules as the automatic welfare handling in onBannersLoaded, but
            // ignores the current pager page and never changes bannerState. A banner whose
            // clickable is not 1, or an inner source with another key, does nothing.
            case R.id.iv_welfare:
                if (welfareBanner != null && welfareBanner.getClickable() == 1) {
                    if (TextUtils.equals(welfareBanner.getJumpDO().getSource(), "inner")) {
                        if (!TextUtils.isEmpty(welfareBanner.getJumpDO().getKey()) &&
                                TextUtils.equals(welfareBanner.getJumpDO().getKey(), "toAdv")) {
                            openWelfarePopup(0, true);
                        }
                    } else if (TextUtils.equals(welfareBanner.getJumpDO().getSource(), "outer")) {
                        WebViewActivity.start(getActivity(), welfareBanner.getJumpDO().getValue(), "领福利");

                    }
                }

                break;
        }
    }

    private void bindViews(View view) {
        welfareImage = view.findViewById(R.id.iv_welfare);
        addButton = view.findViewById(R.id.ll_add);
        freeButton = view.findViewById(R.id.ll_free);
        analysisButton = view.findViewById(R.id.ll_analysis);
        egFrame = view.findViewById(R.id.fl_eg);
        addTwoButton = view.findViewById(R.id.ll_add_two);
        refreshLayout = view.findViewById(R.id.srl_order);
        orderHeader = view.findViewById(R.id.ch_order);
        banner = view.findViewById(R.id.bn_order);
        loadLayout = view.findViewById(R.id.ll_load);
        loadRecycler = view.findViewById(R.id.rv_load);
        moreButton = view.findViewById(R.id.ll_more);
        threeFrame = view.findViewById(R.id.fl_three);
        bannerLayout = view.findViewById(R.id.ll_banner);
        billRecycler = view.findViewById(R.id.rv_bill);
        orderLayout = view.findViewById(R.id.ll_order);
        moneyText = view.findViewById(R.id.tv_money);
    }

    /**
     * Logged in means the application holds a login user; every gated action in this class uses
     * this check.
     */
    private boolean isLoggedIn() {
        if (BaseApplication.getLoginUser() == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Pull-to-refresh path. bannerState is set to 1 before the welfare request, so a
     * pull-to-refresh never opens the welfare popup or web page on its own. The refresh indicator
     * finishes at once rather than when data arrives, and the carousel banners load even when
     * logged out.
     */
    private void reloadOrders() {
        bannerState = 1;
        refreshLayout.finishRefresh();
        presenter.loadBanners(getActivity(), false, "1");
        if (isLoggedIn()){
            moreButton.setVisibility(View.VISIBLE);
            presenter.loadAdvs(getActivity(), false, "4", String.valueOf(pageSize), String.valueOf(page));
            presenter.loadBills(getActivity(), false);
            presenter.loadBanners(getActivity(),false,"8");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadOrders();
    }

    /**
     * Builds a fresh free-items popup around the given list and shows it; a null list does
     * nothing, and onFreeItemsLoaded already filters out empty lists.
     */
    private void openFreePopup(final List<FreeBean> freeList) {
        if (freeList == null) {
            return;
        }
        freePopup = new BasePopup(getActivity(), R.layout.layout_order_free, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
            public RecyclerView freeRecycler;
            public ImageButton cancelButton;
            public FreeCardAdapter cardAdapter;

            @Override
            public void bindViews() {
                View view = getContentView();
                freeRecycler = view.findViewById(R.id.rv_free);
                cancelButton = view.findViewById(R.id.ib_cancel);
            }

            @Override
            public void setupListeners() {
                // The adapter wraps freeList as it was captured when the popup was built.
                cardAdapter = new FreeCardAdapter(freeList, getActivity());
                freeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                freeRecycler.setAdapter(cardAdapter);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFreePopup(OrderFragment.this).getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }
        };
        showFreePopup();
    }

    @Override
    public void onFreeItemsLoaded(List<FreeBean> freeBeans) {
        if (freeBeans != null && freeBeans.size() > 0) {
            openFreePopup(freeBeans);
        }

    }

    @Override
    public void onAdvsLoaded(List<AdvBean> advBeans) {
        // Example: with refreshing true and 3 old ads, a load of 2 clears the list and leaves 2;
        // with refreshing false the 2 are appended, making 5. An empty or null result hides the ad
        // section, and during a refresh it still leaves the list cleared.
        if (refreshing && advList.size() > 0) {
            advList.clear();
        }
        if (advBeans != null && advBeans.size() > 0) {
            loadLayout.setVisibility(View.VISIBLE);
            advList.addAll(advBeans);
            advAdapter.notifyDataSetChanged();
        } else {
            loadLayout.setVisibility(View.GONE);
            advAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBillsLoaded(List<BillBean> bills) {
        // Same replace-or-append rule as onAdvsLoaded. A non-empty result shows the bill list and
        // hides both add prompts; an empty result does the reverse.
        if (refreshing && billList.size() > 0) {
            billList.clear();
        }
        if (bills != null && bills.size() > 0) {
            billRecycler.setVisibility(View.VISIBLE);
            egFrame.setVisibility(View.GONE);
            threeFrame.setVisibility(View.GONE);


            billList.addAll(bills);
            billAdapter.notifyDataSetChanged();
        } else {
            billRecycler.setVisibility(View.GONE);
            egFrame.setVisibility(View.VISIBLE);
            threeFrame.setVisibility(View.VISIBLE);
            billAdapter.notifyDataSetChanged();
        }
        // The total is computed from bills, the page just received, not from the accumulated
        // billList.
        updateTotal(bills);
    }

    @Override
    public void onBannersLoaded(List<BannerBean> banners, String position) {
        // Position "8" drives the welfare image. Any other position, such as the "1" requested in
        // refreshData and reloadOrders, fills the carousel.
        if (TextUtils.equals(position, "8")) {
            if (banners != null && banners.size() > 0) {
                welfareImage.setVisibility(View.VISIBLE);
                // Only the first banner is kept. An empty later load hides the image but leaves
                // this field as it was.
                welfareBanner = banners.get(0);

                // Only the first welfare load after view creation may act on its own. The popup
                // opens only while the main pager is on page 0, but bannerState becomes 1 either
                // way. A load seen on another page therefore skips the popup until the view is
                // created again. The "outer" branch starts the web view once and sets bannerState
                // to 1 as well.
                if (bannerState == 0) {
                    if (welfareBanner != null && welfareBanner.getClickable() == 1) {
                        if (TextUtils.equals(welfareBanner.getJumpDO().getSource(), "inner")) {
                            if (!TextUtils.isEmpty(welfareBanner.getJumpDO().getKey()) &&
                                    TextUtils.equals(welfareBanner.getJumpDO().getKey(), "toAdv")) {
                                // Reads the main activity's pager through its static instance, so
                                // MainActivity must exist when this callback runs.
                                if (MainActivity.instance.viewPager.getCurrentItem() == 0){
                                    openWelfarePopup(0, true);
                                }

                                bannerState = 1;
                            }
                        } else if (TextUtils.equals(welfareBanner.getJumpDO().getSource(), "outer")) {
                            WebViewActivity.start(getActivity(), welfareBanner.getJumpDO().getValue(), "领福利");
                            bannerState = 1;
                        }

                    }
                }

            } else {
                welfareImage.setVisibility(View.GONE);
            }
        } else {
            if (banners != null && banners.size() > 0) {
                bannerLayout.setVisibility(View.VISIBLE);
                showBanners(banners);
            } else {
                bannerLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Sizes the carousel from the first banner's width and height and applies that size to every
     * image. Width is the screen width minus 40 units scaled by screenWidth/375. Height keeps the
     * banner's ratio, rounded to two places. Example: a 750x300 banner on a 1080 px screen gives
     * ratio 2.50 and scale 2.88, so w = 1080 - 115.2 = 964.8 and the size is 964 x 385. A
     * missing or zero size gives ratio 0, and the carousel then keeps the layout's own size.
     */
    private void showBanners(final List<BannerBean> banners) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (BannerBean bannerBean : banners) {
            // Titles are blank strings, one per image, so the carousel's title list matches the
            // image list in length.
            images.add(bannerBean.getImgurl());
            titles.add("");
        }
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        int wide = banners.get(0).getWidth();
        int tall = banners.get(0).getHeight();
        float rawRatio = tall <= 0 ? 0 : (float) wide / (float) tall;
        // Rounding works on the float converted to BigDecimal; for example, 750/300 gives 2.50 and
        // 1600/900 gives 1.78.
        BigDecimal ratioDecimal = new BigDecimal(rawRatio);
        double ratio = ratioDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Scale compares the screen to a 375-unit width, so the 40-unit margin grows with the
        // screen; on a 750 px screen the scale is 2.00 and the width 670.
        float rawScale = screenWidth / 375f;
        BigDecimal scaleDecimal = new BigDecimal(rawScale);
        double scale = scaleDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double bannerWidth = screenWidth - scale * 40;
        int finalWidth = (int) bannerWidth;
        // Dividing by a ratio of 0 gives infinity, which the int cast turns into
        // Integer.MAX_VALUE; the ratio check below keeps such params off the carousel.
        int finalHeight = (int) (bannerWidth / ratio);
        Logger.log("ratio+++scale++wide+++height", ratio + "++" + scale + "+++" + finalWidth + "+++++++" + finalHeight);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(finalWidth,
                finalHeight);
        if (ratio > 0) {
            banner.setLayoutParams(params);
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new BannerImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        // Images advance every 3000 ms and play automatically, with circle indicators centred.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setImages(images)
                .setBannerTitles(titles)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        // Banner taps require login, so a logged-out tap opens login even for a
                        // banner whose clickable is not 1.
                        if (checkLoggedIn(OrderFragment.this)) {
                            if (banners.get(position).getClickable() == 1) {
                                JumpUtils.jump(getActivity(), banners.get(position).getJumpDO(), banners.get(position).getTitle());
                            }
                        } else {
                            LoginActivity.start(getActivity(), false);
                        }
                    }
                })
                .start();
    }

    @Override
    public void onItemClick(int position, AdvBean adv) {
        JumpUtils.jump(getActivity(), adv.getJumpDO(), adv.getTitle());
    }

    @Override
    public void onItemClick(int position, BillBean bill) {
        // typeid 0 opens the credit detail with the whole bill. Any other type opens the life
        // detail with the bill's id, qiid, status and instalment amount.
        if (bill.getTypeid() == 0) {
            CreditDetailActivity.start(getActivity(), bill);
        } else {
            LifeDetailActivity.start(getActivity(), bill.getId(), bill.getQiid(), bill.getStatus(), bill.getInstalmentmoney());
        }
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onBillMoneyLoaded(BillMoneyBean billMoney) {

    }

    /**
     * Repay shows the shared pay popup with no bill attached; that popup only opens a payment app.
     */
    @Override
    public void onRepay() {
        showPayPopup();
    }

    /**
     * Shows the popup at the bottom of orderLayout and dims the window to alpha 0.3. The pay
     * popup's dismiss listener undoes both, and the other show methods repeat this pattern.
     */
    private void showPayPopup() {
        PopupWindow window = payPopup.getPopupWindow();
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(false);
        window.showAtLocation(orderLayout, Gravity.BOTTOM,0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void onPay(int position, BillBean bill) {
        // A new options popup is built on each tap and replaces moreBillPopup, so its listeners
        // always act on the tapped bill.
        openMoreBill(bill);
    }

    @Override
    public void onSettle(int position, BillBean bill) {
        // Settling sends the full instalment amount through String.valueOf. The pay-all option
        // instead sends the formatted remainder after what has already been paid.
        presenter.payBack(getActivity(), false, String.valueOf(bill.getQiid()), String.valueOf(bill.getInstalmentmoney()));
    }

    @Override
    public void onUpdate(int position, BillBean bill) {
        UpdateCreditActivity.start(getActivity(), String.valueOf(bill.getId()), true);
    }

    /**
     * Sums the unpaid part of every bill whose status is not 1. Example: (status 0, instalment
     * 500, paid 200) plus (status 1, 300, 0) gives 300. An empty or null list gives 0.
     */
    private void updateTotal(List<BillBean> bills) {
        double total = 0;
        // The null check sits in the loop condition, so a null list runs zero times.
        for (int index = 0; bills != null && index < bills.size(); index++) {
            if (bills.get(index).getStatus() == 1) {

            } else {
                total = total + (bills.get(index).getInstalmentmoney() - bills.get(index).getPaybackmoney());
            }
        }
        moneyText.setText(MoneyFormatUtils.formatMoney(total));
    }

    private void openMoreBill(BillBean bill) {
        moreBillPopup = new MoreBillPopup(this, getActivity(), R.layout.layout_order_more, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, bill);
        showMoreBillPopup();
    }

    private void openEditPopup(final BillBean bill) {
        editPopup = new BasePopup(getActivity(), R.layout.layout_detail_edit, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT) {
            public FrameLayout backLayout;

            @Override
            public void bindViews() {
                View view = getContentView();
                backLayout = view.findViewById(R.id.fl_back);
                // Also stores the edit field on the fragment, where toggleKeyboard reads it.
                moneyEdit = view.findViewById(R.id.et_money);
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(lp);
                    }
                });
            }

            @Override
            public void setupListeners() {
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        editPopup.getPopupWindow().dismiss();
                    }
                });
                // Focus is requested while the popup is built, and the keyboard request is posted
                // to run afterwards.
                moneyEdit.setFocusable(true);
                moneyEdit.setFocusableInTouchMode(true);
                moneyEdit.requestFocus();
                showSoftInputDelayed(moneyEdit);
                moneyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        // Only the SEND action is handled; any other action skips the block and
                        // returns true, which consumes it.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String money = moneyEdit.getText().toString().trim();
                            // Returning false on empty or invalid input keeps the popup open and
                            // shows a toast.
                            if (TextUtils.isEmpty(money)) {
                                ToastUtils.show(getActivity(), "请先输入已还金额");
                                return false;
                            }
                            // Accepts digits with an optional dot followed by more digits: "12"
                            // and "12.5" pass, while ".5", "12." and "-3" fail.
                            if (!money.matches("\\d+(\\.\\d+)?$")) {
                                ToastUtils.show(getActivity(), "请先输入数字");
                                return false;
                            }
                            // The typed text is sent unchanged as the paid amount for the bill's
                            // qiid, and then the popup closes.
                            presenter.payBack(getActivity(), false, String.valueOf(bill.getQiid()), money);
                            editPopup.getPopupWindow().dismiss();
                        }
                        return true;
                    }
                });
            }
        };
        showEditPopup();
    }

    /**
     * Posts to the calling thread's looper with no delay, so the keyboard request runs after the
     * current work, such as building the popup. It also sets the SEND action that the editor
     * listener checks for.
     */
    private void showSoftInputDelayed(final EditText edt) {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) edt.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edt, 0);
                edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
            }
        }, 0);
    }

    private void showEditPopup() {
        PopupWindow window = editPopup.getPopupWindow();
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(false);
        // Resize mode lets the window resize when the keyboard opens over the centred popup.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.showAtLocation(orderLayout, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    private void showMoreBillPopup() {
        PopupWindow window = moreBillPopup.getPopupWindow();
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(false);
        window.showAtLocation(orderLayout, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * coins is shown only when adMode is false. The welfare image and banner pass 0 with adMode
     * true for the watch prompt, and the reward callback passes the granted amount with false.
     */
    private void openWelfarePopup(final int coins, final boolean adMode) {
        welfarePopup = new WelfarePopup(this, getActivity(), R.layout.layout_fuli, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, adMode, coins);
        showWelfarePopup();
    }

    /**
     * autoRefresh starts the layout's refresh, which calls onRefresh and so reloadOrders;
     * refreshing makes those reloads replace the lists.
     */
    @Override
    public void onPayBackSuccess() {
        refreshing = true;
        refreshLayout.autoRefresh();
    }

    /**
     * Requires adNative, a package config and a logged-in user, because the slot reads the
     * config's video coin amount and the user id; callers check the last two. The video plays once
     * it is cached, and each interaction is reported through submitForm with the reward code id.
     */
    private void loadRewardAd(String codeId,int orientation) {
        int width = ScreenUtils.getScreenWidth(getActivity());
        int height = ScreenUtils.getScreenHeight(getActivity());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(BaseApplication.getPackageConfig().getVideo_coin())  //奖励的数量
                .setUserID(BaseApplication.getLoginUser().getUserid()+"")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation) //期望视频的播放方向
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoCached() {
                // showRewardVideo plays the ad stored by onRewardVideoAdLoad, if it is still held.
                showRewardVideo();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                //成功加载广告后的回调
                rewardVideoAd = ad;
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.log("video+++","show");
                        presenter.submitForm(getActivity(), false, codeId, "0","show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.log("video+++","click");
                        presenter.submitForm(getActivity(), false, codeId, "0","click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.log("video+++","close");
                        presenter.submitForm(getActivity(), false, codeId, "0","close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.log("video+++","complete");
                        presenter.submitForm(getActivity(), false, codeId, "0","complete");
                    }

                    @Override
                    public void onVideoError() {
                        Logger.log("video+++","error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Logger.log("video+++","onRewardVerify");
                        Logger.log("onRewardVerify+++","verify:"+rewardVerify+" amount:"+rewardAmount+" name:"+rewardName);
                        // Reports "1" or "0" for the verify result, then opens a coin popup with
                        // the granted amount whether or not the reward verified.
                        String reward = "";
                        if (rewardVerify){
                            reward = "1";
                        }else {
                            reward = "0";
                        }
                        presenter.submitForm(getActivity(), false, codeId, reward, "reward");
                        openWelfarePopup(rewardAmount, false);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.log("video+++","onSkippedVideo");
                        presenter.submitForm(getActivity(), false, codeId, "0","skip");
                    }
                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                        // Toasts only on the first progress callback of a run; onIdle resets the
                        // flag.
                        if (!downloading) {
                            downloading = true;
                            ToastUtils.show(getActivity(), "下载中");
                        }

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        ToastUtils.show(getActivity(), "下载完成");
                        presenter.submitForm(getActivity(), false, codeId, "0","downloadFinish");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        ToastUtils.show(getActivity(), "安装完成");
                        presenter.submitForm(getActivity(), false, codeId, "0","install");
                    }
                });
            }

        });
    }

    /**
     * Clearing the field after showing means each loaded ad plays once, and a second call does
     * nothing.
     */
    private void showRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
        }
    }

    /**
     * Same bottom-dim pattern as showPayPopup; WelfareDismissListener undoes it.
     */
    private void showWelfarePopup() {
        PopupWindow window = welfarePopup.getPopupWindow();
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(false);
        window.showAtLocation(orderLayout, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Centred on orderLayout, and the free popup's own dismiss listener restores the window.
     */
    private void showFreePopup() {
        PopupWindow window = freePopup.getPopupWindow();
        window.setAnimationStyle(R.style.animTranslate);
        window.setOutsideTouchable(false);
        window.showAtLocation(orderLayout, Gravity.CENTER, 0, 0);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.3f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Needs moneyEdit, so it must follow openEditPopup, as it does in PartPayListener; it also
     * caches the input manager in inputMethodManager.
     */
    private void toggleKeyboard() {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                inputMethodManager = (InputMethodManager) moneyEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(
                        0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * The static helpers below give the separate listener and popup classes access to this
     * fragment's private methods and fields. Each setter returns the value it stored.
     */
    public static boolean checkLoggedIn(OrderFragment orderFragment) {
        return orderFragment.isLoggedIn();
    }

    public static BasePopup getPayPopup(OrderFragment orderFragment) {
        return orderFragment.payPopup;
    }

    public static RequestManager getImageManager(OrderFragment fragment) {
        return fragment.imageManager;
    }

    public static void callToggleKeyboard(OrderFragment fragment) {
        fragment.toggleKeyboard();
    }

    public static InputMethodManager getInputMethodManager(OrderFragment fragment) {
        return fragment.inputMethodManager;
    }

    public static BasePopup getMoreBillPopup(OrderFragment fragment) {
        return fragment.moreBillPopup;
    }

    public static BasePopup getEditPopup(OrderFragment fragment) {
        return fragment.editPopup;
    }

    public static void openEditFor(OrderFragment fragment, BillBean bill) {
        fragment.openEditPopup(bill);
    }

    public static void showSoftInputFor(OrderFragment fragment, EditText editText) {
        fragment.showSoftInputDelayed(editText);
    }

    public static HomePresenter getPresenter(OrderFragment fragment) {
        return fragment.presenter;
    }

    public static void openWelfareFor(OrderFragment fragment, int coins, boolean adMode) {
        fragment.openWelfarePopup(coins, adMode);
    }

    /**
     * WelfarePopup calls this each time it is built, so adNative belongs to the most recently
     * built popup.
     */
    public static TTAdNative setAdNative(OrderFragment fragment, TTAdNative ttadnative) {
        fragment.adNative = ttadnative;
        return fragment.adNative;
    }

    public static TTAdManager getAdManager(OrderFragment fragment) {
        return fragment.adManager;
    }

    public static void loadRewardAdFor(OrderFragment fragment, String codeId, int orientation) {
        fragment.loadRewardAd(codeId,orientation);
    }

    public static String getAdCodeId(OrderFragment fragment) {
        return fragment.adCodeId;
    }

    public static TTAdNative getAdNative(OrderFragment fragment) {
        return fragment.adNative;
    }

    public static BasePopup getWelfarePopup(OrderFragment fragment) {
        return fragment.welfarePopup;
    }

    public static boolean isDownloading(OrderFragment fragment) {
        return fragment.downloading;
    }

    public static boolean setDownloading(OrderFragment fragment, boolean flag) {
        fragment.downloading = flag;
        return flag;
    }

    public static BasePopup getFreePopup(OrderFragment fragment) {
        return fragment.freePopup;
    }

    public static TTRewardVideoAd setRewardVideoAd(OrderFragment fragment, TTRewardVideoAd ttrewardvideoad) {
        fragment.rewardVideoAd = ttrewardvideoad;
        return fragment.rewardVideoAd;
    }

    public static void callShowRewardVideo(OrderFragment fragment) {
        fragment.showRewardVideo();
    }

    public static TTRewardVideoAd getRewardVideoAd(OrderFragment fragment) {
        return fragment.rewardVideoAd;
    }

    public static boolean setPendingAd(OrderFragment fragment, boolean flag) {
        fragment.pendingAd = flag;
        return fragment.pendingAd;
    }

    public static EditText setMoneyEdit(OrderFragment fragment, EditText editText) {
        fragment.moneyEdit = editText;
        return fragment.moneyEdit;
    }

    public static EditText getMoneyEdit(OrderFragment fragment) {
        return fragment.moneyEdit;
    }

    public static InputMethodManager setInputMethodManager(OrderFragment fragment, InputMethodManager inputmethodmanager) {
        fragment.inputMethodManager = inputmethodmanager;
        return fragment.inputMethodManager;
    }
}
