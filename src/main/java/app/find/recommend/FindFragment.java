/*
 * Shows a discovery screen with a banner carousel, a two-column recommendation grid requested only
 * for logged-in users, and a paged article list filtered by category tabs. The fragment asks
 * FindPresenter for data, and the presenter answers through the FindView show methods, which
 * update the views and refill the article and recommendation lists that the adapters display. The
 * tabs come from a package config fetched once when the view is created, and adding the first tab
 * selects it, which starts the first article load. Pull-to-refresh reloads banners, articles and
 * recommendations, and load-more fetches the next article page. The refreshing flag tells
 * showArticles whether to replace or append. Each onResume reloads banners and recommendations.
 */
package app.find.recommend;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.AdvAdapter2;
import app.wallet.adapter.ArticleAdapter;
import app.ui.popup.BannerImageLoader;
import app.util.JumpUtils;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velvitor.android.R;
import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.ArticleBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.DescoveryBean;
import com.velvitor.android.bean.PackageBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.borrowmoney.BorrowMoneyActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for refresh, load-more, tab, item-click and button events; each handler
 * below is wired up in initListeners or initAdapters.
 */
public class FindFragment extends Fragment implements FindView, OnRefreshListener, TabLayout.BaseOnTabSelectedListener,
        ArticleAdapter.ArticleClickListener, AdvAdapter2.AdvClickListener, View.OnClickListener, OnLoadMoreListener {
    public Banner banner;

    public SmartRefreshLayout refreshLayout;
    public ClassicsHeader header;
    public LinearLayout recommendContainer;
    public FrameLayout moreButton;
    public RecyclerView recommendList;
    public TabLayout tabLayout;
    public RecyclerView articleList;
    public ClassicsFooter footer;
    public LinearLayout bannerContainer;

    //配置的分类信息
    public String[] titles;
    /**
     * Parallel to titles: entry i is the category number for tab i, parsed to an int in
     * onTabSelected.
     */
    public String[] tabValues;

    //文章
    public FindPresenter presenter;
    public ArticleAdapter articleAdapter;
    public List<ArticleBean> articles;
    /**
     * Category sent with every article request; it is 9 until a tab is selected, then the value
     * from tabValues at that tab's position.
     */
    public int categoryId = 9;

    //推荐
    public AdvAdapter2 advAdapter;
    public List<AdvBean> advs;
    /**
     * True during pull-to-refresh and false during load-more. showArticles uses it to decide
     * whether to clear the old items first.
     */
    public boolean refreshing = false;
    /**
     * Sent as the size for both article and recommendation requests.
     */
    public int pageSize = 10;
    /**
     * One-based article page, reset to 1 by refreshData and raised by one for each load-more.
     */
    public int pageIndex = 1;

    public int recommendPage = 1;

    public FindFragment() {
        // Required empty public constructor
    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_find, container, false);
        // Order matters: views are bound before listeners and adapters use them, the lists exist
        // before the adapters are built with them, and the presenter exists before fetchPackage.
        bindViews(root);
        initListeners();
        initLists();
        initPresenter();
        initAdapters();
        // Only the tab config is requested here; its answer adds the tabs, and selecting the first
        // tab starts the first article load.
        presenter.fetchPackage();
        Logger.log("onResume++", "findCreate+++");
        return root;
    }

    private void bindViews(View root) {
        banner = root.findViewById(R.id.bn_find);
        refreshLayout = root.findViewById(R.id.srl_find);
        header = root.findViewById(R.id.ch_find);
        recommendContainer = root.findViewById(R.id.ll_recommend);
        moreButton = root.findViewById(R.id.fl_more);
        recommendList = root.findViewById(R.id.rv_recommend);
        tabLayout = root.findViewById(R.id.tl_find);
        articleList = root.findViewById(R.id.rv_article);
        footer = root.findViewById(R.id.cf_find);
        bannerContainer = root.findViewById(R.id.ll_banner);
    }

    /**
     * Logged in means BaseApplication holds a non-null login user; this gates recommendation
     * requests and what a banner tap does.
     */
    private boolean isLoggedIn() {
        return BaseApplication.getLoginUser() != null;
    }

    private void initPresenter() {
        presenter = new FindPresenter(this);
    }

    /**
     * Runs on every onResume: banners are always requested and recommendations only when logged
     * in. Articles are not requested here but by refresh and tab selection.
     */
    private void loadInitialData() {
        presenter.fetchBanners(getActivity(), false, "2");
        if (isLoggedIn()) {
            //获取推荐数据
            presenter.fetchAdvs(getActivity(), false, "6", String.valueOf(pageSize), String.valueOf(recommendPage));
        }
    }

    private void initAdapters() {
        articleAdapter = new ArticleAdapter(articles, getActivity());
        articleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.recycler_item_decoratino));
        articleList.addItemDecoration(dividerItemDecoration);
        articleList.setAdapter(articleAdapter);
        articleAdapter.setArticleClickListener(this);

        advAdapter = new AdvAdapter2(advs, getActivity());
        recommendList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recommendList.setAdapter(advAdapter);
        advAdapter.setAdvClickListener(this);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // A finish duration of 0 closes the header and footer at once when finishRefresh or
        // finishLoadMore is called.
        header.setFinishDuration(0);
        refreshLayout.b(10);
        footer.setFinishDuration(0);
        tabLayout.addOnTabSelectedListener(this);

        moreButton.setOnClickListener(this);
    }

    private void initLists() {
        articles = new ArrayList<>();
        advs = new ArrayList<>();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshData();
    }

    private void refreshData() {
        // Set before the requests so that showArticles, which runs later on the answer, replaces
        // the list instead of appending to it.
        refreshing = true;
        pageIndex = 1;
        // The spinner closes at once, before any answer arrives; results fill in later through the
        // show methods.
        refreshLayout.finishRefresh();
        presenter.fetchBanners(getActivity(), false, "2");
        presenter.fetchArticles(getActivity(), false, String.valueOf(categoryId), String.valueOf(pageSize), String.valueOf(pageIndex));
        if (isLoggedIn()) {
            //获取推荐数据
            presenter.fetchAdvs(getActivity(), false, "6", String.valueOf(pageSize), String.valueOf(recommendPage));
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadNextPage() {
        // Marked as load-more before the request so showArticles appends. The page is raised
        // before the call, so after a refresh on page 1 the first load-more asks for page 2.
        refreshing = false;
        refreshLayout.finishLoadMore();
        pageIndex += 1;
        presenter.fetchArticles(getActivity(), false, String.valueOf(categoryId), String.valueOf(pageSize), String.valueOf(pageIndex));
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // A null or empty list hides the whole banner section; otherwise the carousel is set up
        // again with the new list.
        if (banners != null && banners.size() > 0) {
            bannerContainer.setVisibility(View.VISIBLE);
            setupBanner(banners);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void setupBanner(final List<BannerBean> banners) {
        List<String> images = new ArrayList<>();
        // A local list that hides the tab titles field; it holds one empty caption per image so
        // captions and images stay the same count.
        List<String> titles = new ArrayList<>();

        for (BannerBean bn : banners) {
            images.add(bn.getImgurl());
            titles.add("");
        }
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // Only the first banner's size is read; an empty list never gets here because showBanners
        // checks for it.
        int bannerwidth = banners.get(0).getWidth();
        int bannerheight = banners.get(0).getHeight();
        // Aspect ratio of the first banner only, rounded half-up to two decimals; every slide gets
        // this size. A missing or zero size gives 0, and the banner keeps the layout's own size.
        double ratio = bannerheight <= 0 ? 0 : new BigDecimal((float) bannerwidth / bannerheight).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double scale = new BigDecimal(screenWidth / 375.0F).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // screen width minus the side margins scaled from a 375-wide design; height keeps the image's aspect ratio
        double bannerWidthExact = screenWidth - scale * 40.0;
        // Example: a 1080-wide screen and a 750x300 image give scale 2.88 and ratio 2.5. The width
        // is 1080 - 115.2 = 964.8, so 964, and the height is 964.8 / 2.5 = 385.92, so 385.
        int banner_width = (int) bannerWidthExact;
        int height = (int) (bannerWidthExact / ratio);
        Logger.log("ratio+++scale++wide+++height", ratio + "++" + scale + "+++" + banner_width + "+++++++" + height);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(banner_width, height);
        if (ratio > 0) {
            banner.setLayoutParams(layoutParams);
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置banner动画效果

        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // start() is chained last so the carousel begins with every setting above applied.
        banner.setImages(images).setBannerTitles(titles)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Logged-out users are sent to login instead of following the banner.
                        // Logged-in users follow it only when clickable equals 1, and any other
                        // value ignores the tap.
                        if (isLoggedIn()) {
                            // The position matches the banners list because the images were built
                            // from it in the same order.
                            if (banners.get(position).getClickable() == 1) {
                                JumpUtils.jump(getActivity(), banners.get(position).getJumpDO(), banners.get(position).getTitle());
                            }
                        } else {
                            LoginActivity.start(getActivity(), false);
                        }
                    }
                }).start();
    }

    @Override
    public void showArticles(List<ArticleBean> articles) {
        // Only a refresh clears the old items, so a refresh replaces the list and a load-more
        // appends to it.
        if (refreshing && this.articles.size() > 0) {
            this.articles.clear();
        }
        if (articles != null && articles.size() > 0) {
            // A page with fewer than 10 items is taken as the last one and load-more is turned
            // off; only during load-more is no-more-data also set. Example: a load-more returning
            // 4 items appends them and marks no more data, while a refresh returning 4 only turns
            // load-more off.
            if (articles.size() < 10) {
                if (!refreshing) {
                    refreshLayout.setNoMoreData(true);
                }
                refreshLayout.setEnableLoadMore(false);
            } else {
                // A full page turns load-more back on, which an earlier short page may have turned
                // off.
                refreshLayout.setEnableLoadMore(true);
            }
            articleList.setVisibility(View.VISIBLE);
            this.articles.addAll(articles);
            articleAdapter.notifyDataSetChanged();
        } else {
            // A null or empty answer during load-more means the end of the data. During a refresh
            // the list, already cleared above, is hidden and the adapter is told it is empty.
            if (!refreshing) {
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else {
                articleList.setVisibility(View.GONE);
                articleAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showAdvs(List<AdvBean> advs) {
        // Recommendations are requested only on refresh or resume, never by load-more, so each
        // answer replaces the old grid. An empty result hides the whole section.
        if (this.advs.size() > 0) {
            this.advs.clear();
        }
        if (advs != null && advs.size() > 0) {
            recommendContainer.setVisibility(View.VISIBLE);
            this.advs.addAll(advs);
            advAdapter.notifyDataSetChanged();
        } else {
            recommendContainer.setVisibility(View.GONE);
            advAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPackage(PackageBean packageBean) {
        if (packageBean != null) {
            parseConfig(packageBean);
        }

    }

    private void parseConfig(PackageBean packageBean) {
        // The config is JSON whose descovery string holds two parts split by '|': comma-separated
        // category numbers, then comma-separated tab titles. Example: '9,10|News,Tips' gives
        // tabValues [9, 10] and titles [News, Tips].
        if (packageBean != null && !TextUtils.isEmpty(packageBean.getConfig())) {
            Gson gson = new Gson();
            DescoveryBean descoveryBean = gson.fromJson(packageBean.getConfig(), DescoveryBean.class);
            if (descoveryBean != null) {
                // split takes a regex, so the pipe is escaped; the string needs at least one '|'
                // for dataArray[1] to exist.
                String[] dataArray = descoveryBean.getDescovery().split("\\|");

                for (int k = 0; k < dataArray.length; k++) {
                    Logger.log("one+++", dataArray[k]);
                }
                tabValues = dataArray[0].split(",");
                for (int i = 0; i < tabValues.length; i++) {
                    Logger.log("one+++two", tabValues[i]);
                }
                titles = dataArray[1].split(",");
                for (int m = 0; m < titles.length; m++) {
                    Logger.log("one+++titles", titles[m]);
                }
            }
        }
        // One tab is added per title. tabValues needs an entry at every tab position, because
        // onTabSelected reads it by position.
        if (titles != null && titles.length > 0) {
            for (int j = 0; j < titles.length; j++) {
                // Adding the first tab to the empty TabLayout selects it, so onTabSelected fires
                // for position 0 and starts the first article refresh before any tab text is set.
                tabLayout.addTab(tabLayout.newTab());
            }
            for (int j = 0; j < titles.length; j++) {
                tabLayout.getTabAt(j).setText(titles[j]);
            }
        }
    }

    /**
     * Shared by all four presenter fetches: any failure message is shown as a toast.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Example: with tabValues [9, 10], choosing the second tab sets categoryId to 10, and
        // autoRefresh then runs onRefresh, which reloads page 1 of that category and replaces the
        // list.
        categoryId = Integer.parseInt(tabValues[tab.getPosition()]);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onArticleClick(int position, ArticleBean articleBean) {
        // Articles and recommendations open their jump target without the login check that banner
        // taps make.
        JumpUtils.jump(getActivity(), articleBean.getJumpDO(), articleBean.getTitle());
    }


    @Override
    public void onAdvClick(int position, AdvBean advBean) {
        JumpUtils.jump(getActivity(), advBean.getJumpDO(), advBean.getTitle());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners and recommendations reload on every resume, so a user who logged in on another
        // screen gets recommendations on return.
        loadInitialData();
        Logger.log("onResume++", "find+++");
    }

    @Override
    public void onClick(View v) {
        // Only the 'more' frame is registered with this listener, in initListeners.
        if (v.getId() == R.id.fl_more) {
            BorrowMoneyActivity.start(getActivity());
        }
    }

}
