/*
 * Shows a borrowing page made of a paged advert list with pull-to-refresh and load-more, a banner
 * carousel and a scrolling notice strip. An AdvertPresenter fetches adverts of type "5" by page,
 * plus banners of types "5" and "6". Results come back through showAdverts and showBanners, and
 * the type tells showBanners which section to fill. The refreshing flag and the page counter are
 * shared between the request side (initKeyReporter, refreshData, onLoadMore) and showAdverts.
 * showAdverts uses them to decide whether to replace or append, and whether more pages may exist.
 */
package com.velvitor.android.ui.mvp.borrowmoney;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.wallet.adapter.AdvAdapter;
import app.ui.popup.BannerImageLoader;
import app.advert.AdvertPresenter;
import app.advert.AdvertView;
import app.util.ActivityStack;
import app.util.JumpUtils;
import app.util.Logger;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velvitor.android.R;
import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 借钱页面
 */

public class BorrowMoneyActivity extends BaseActivity implements View.OnClickListener,
                                                                 AdvertView, OnRefreshListener, OnLoadMoreListener,
                                                                 AdvAdapter.AdvItemClickListener
{

    //顶部返回
    public FrameLayout backButton;
    //顶部标题
    public TextView titleText;
    //借钱下拉刷新
    public SmartRefreshLayout refreshLayout;

    //下拉刷新顶部
    public ClassicsHeader refreshHeader;
    //轮播图
    public Banner banner;

    //动画视图
    public ViewFlipper noticeFlipper;
    public RecyclerView advList;
    public ClassicsFooter refreshFooter;

    public LinearLayout scrollLayout;

    public FrameLayout noticeLayout;

    public LinearLayout bannerLayout;


    //广告presenter
    public AdvertPresenter presenter;

    //广告适配器
    public AdvAdapter adapter;

    //广告数据
    public List<AdvBean> advs;

    //是否在刷新
    public boolean refreshing = false;

    //页面数量
    public int pageSize = 10;

    //页码
    public int page = 1;

    /**
     * The page that refreshData resets to; the first request also starts at page 1 through the
     * initial value of page.
     */
    public int defaultPage = 1;

    /**
     * Opens this page from any Context with an explicit Intent and no extras.
     */
    public static void start(Context context)
    {
        Intent intent = new Intent(context, BorrowMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow_money);
        // Views are bound before listeners are set on them, the advs list is created before
        // initConfig gives it to the adapter, and the presenter exists before initKeyReporter
        // sends the first requests.
        bindViews();
        setListeners();
        reportKey();
        initConfig();
        initPresenter();
        initKeyReporter();
    }

    private void initConfig()
    {
        // The adapter is given the advs list that showAdverts clears and fills, so
        // notifyDataSetChanged there reflects those edits.
        adapter = new AdvAdapter(advs, this);
        advList.setLayoutManager(new LinearLayoutManager(this));
        advList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }


    private void initKeyReporter()
    {
        // Set before the request so the first showAdverts response is treated as a fresh load.
        // Only this initial advert request passes true; refresh and load-more pass false. The two
        // banner calls are separate requests, and their responses are told apart by the type
        // passed back to showBanners.
        refreshing = true;
        presenter.loadAdverts(this, true, "5", String
                .valueOf(pageSize), String.valueOf(page));
        presenter.loadBanners(this, false, "5");
        presenter.loadBanners(this, false, "6");
    }

    private void reportKey()
    {
        advs = new ArrayList<>();
    }

    private void setListeners()
    {

        backButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // A finish duration of 0 closes the footer, and the header below, as soon as it is
        // finished.
        refreshFooter.setFinishDuration(0);
        refreshLayout.b(10);
        refreshHeader.setFinishDuration(0);
    }

    /**
     * 初始化presenter
     */
    private void initPresenter()
    {
        presenter = new AdvertPresenter(this);
    }

    /**
     * 绑定界面上的视图
     */
    private void bindViews()
    {
        backButton = findViewById(R.id.fl_back);
        titleText = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.srl_borrow);
        refreshHeader = findViewById(R.id.ch_borrow);
        banner = findViewById(R.id.bn_borrow);
        noticeFlipper = findViewById(R.id.vf_borrow);
        advList = findViewById(R.id.rv_borrow);
        refreshFooter = findViewById(R.id.cf_borrow);
        scrollLayout= findViewById(R.id.ll_scroll);
        noticeLayout= findViewById(R.id.ll_scroll_two);
        bannerLayout= findViewById(R.id.ll_borrow);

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
    public void showAdverts(List<AdvBean> advBeanList)
    {
        // On a refresh the old items are dropped before the response is checked, so an empty
        // refresh leaves the list empty.
        if (refreshing && advs.size() > 0)
        {
            advs.clear();
        }
        if (advBeanList != null && advBeanList.size() > 0)
        {
            // Fewer items than pageSize means this was the last page. With pageSize 10, a
            // load-more returning 4 items marks no more data and disables loading. A refresh
            // returning 4 disables loading without the no-more-data mark. A response of 10 items
            // keeps loading enabled.
            if (advBeanList.size() < pageSize)
            {
                if (!refreshing)
                {
                    refreshLayout.setNoMoreData(true);
                }
                refreshLayout.setEnableLoadMore(false);
            } else
            {
                refreshLayout.setEnableLoadMore(true);
            }
            advList.setVisibility(View.VISIBLE);
            advs.addAll(advBeanList);
            adapter.notifyDataSetChanged();
        } else
        {
            // An empty or null page on load-more ends paging. On a refresh it hides the list,
            // which was already cleared above.
            if (!refreshing)
            {
                refreshLayout.setNoMoreData(true);
                refreshLayout.setEnableLoadMore(false);
            } else
            {
                advList.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showBanners(final List<BannerBean>
                                    banners, String type)
    {
        if (banners != null && banners.size() > 0)
        {
            // Type "5" fills the carousel and type "6" fills the notice strip; any other type is
            // ignored.
            if (TextUtils.equals(type, "5"))
            {
                bannerLayout.setVisibility(View.VISIBLE);
                final List<String> imageList = new
                        ArrayList<>();
                final List<String> titleList = new
                        ArrayList<>();
                // Inside this loop, banner is the BannerBean and hides the field of the same name;
                // after the loop, banner is the carousel view again. One empty title is added per
                // image so both lists stay the same length.
                for (BannerBean banner : banners)
                {
                    imageList.add(banner.getImgurl());
                    titleList.add("");
                }
                //Banner尺寸适配
                int width= ScreenUtils.getScreenWidth(this);
                // The size comes from the first banner only, and all images are laid out with its
                // proportions.
                int imageWidth= banners.get(0).getWidth();
                int imageHeight= banners.get(0).getHeight();

                // Width over height, rounded to two places: 750 by 300 gives 2.5. A missing or
                // zero size gives 0, and the banner then keeps the layout's own size.
                double ratio=imageHeight<=0?0:new
                        BigDecimal(imageWidth/(float)imageHeight).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                //比例 屏幕宽/iphone6得到倍值 ，四舍五入保留两位
                double scale=new
                        BigDecimal((float) width /375).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();

                // Example: a screen 1080 wide gives scale = 2.88, so wide = (int)(1080 - 115.2) =
                // 964. With ratio = 2.5, height = (int)(964.8 / 2.5) = 385.
                int wide= (int) (width-40*scale);
                // This is computed before the ratio check. With ratio 0 the division gives
                // infinity and the cast yields Integer.MAX_VALUE, but the layout params are
                // applied only when ratio is positive.
                int height= (int) ((width-40*scale)/ratio);
                Logger.log("ratio+++scale++wide+++height",
                        ratio+"++"+scale+"+++"+wide+
                                "+++++++"+height);
                LinearLayout.LayoutParams lp=new
                        LinearLayout.LayoutParams(wide,
                        height);
                if (ratio>0)
                {
                    banner.setLayoutParams(lp);
                }

                //设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置图片加载器
                banner.setImageLoader(new BannerImageLoader());
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置是否自动轮播
                banner.isAutoPlay(true);
                //设置指示器位置
                banner.setIndicatorGravity(BannerConfig.CENTER);
                //设置图片集合和标题集合
                banner.setImages(imageList).setBannerTitles
                        (titleList).setOnBannerListener(new OnBannerListener()
                {
                    @Override
                    public void OnBannerClick(int position)
                    {
                        // A click opens a target only when the tapped banner's clickable is 1,
                        // using its jump data and title. position indexes banners in the same
                        // order imageList was built.
                        if (banners.get(position).getClickable() == 1)
                        {
                            JumpUtils.jump
                                    (BorrowMoneyActivity.this,
                                            banners.get(position).getJumpDO(),
                                            banners.get(position).getTitle());
                        }
                    }
                }).start();
            } else if (TextUtils.equals(type,
                    "6"))
            {
                noticeLayout.setVisibility(View.VISIBLE);
                showNotices(banners);
            }
        } else
        {
            // A null or empty result hides the matching section, so a refresh that returns nothing
            // removes a section shown earlier.
            if (TextUtils.equals(type, "5"))
            {
                bannerLayout.setVisibility(View.GONE);
            } else if (TextUtils.equals(type,
                    "6"))
            {
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static accessor that the click listeners in showNotices use to reach the flipper of the
     * given activity.
     */
    public static ViewFlipper getNoticeFlipper
            (BorrowMoneyActivity activity)
    {
        return activity.noticeFlipper;
    }

    /**
     * 展示上下滚动的通知移动条
     *
     * @param noticeList
     */
    private void showNotices(final List<BannerBean> noticeList)
    {
        // Clearing first keeps a refresh from adding a second copy of every notice.
        noticeFlipper.removeAllViews();
        for (int i = 0; i < noticeList.size(); i++)
        {
            final View itemView = View.inflate(this,
                    R.layout.item_home_scrol_text,
                    null);
            final TextView msgText = itemView
                    .findViewById(R.id.tv);
            // Titles are parsed as HTML, so markup in them is rendered as styled text.
            msgText.setText(Html.fromHtml(noticeList.get
                    (i).getTitle()));
            noticeFlipper.addView(itemView);
        }

        // Children are added in list order, so the flipper's displayed child index is also the
        // index of the notice on screen. A click acts on that notice only when its clickable is 1.
        // The surrounding scrollLayout gets the same handler, so a tap anywhere on the strip
        // behaves the same way.
        noticeFlipper.setOnClickListener(new View
                .OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (noticeList.get
                        (getNoticeFlipper(BorrowMoneyActivity
                                .this)
                                .getDisplayedChild()).getClickable() == 1)
                {
                    JumpUtils.jump(BorrowMoneyActivity.this,
                            noticeList.get(getNoticeFlipper(BorrowMoneyActivity
                                    .this)
                                    .getDisplayedChild()).
                                    getJumpDO(),
                            noticeList.get
                                    (getNoticeFlipper
                                            (BorrowMoneyActivity
                                                    .this)
                                            .getDisplayedChild
                                                    ()).getTitle());
                }
            }
        });
        scrollLayout.setOnClickListener(new View
                .OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (noticeList.get
                        (getNoticeFlipper(BorrowMoneyActivity
                                .this)
                                .getDisplayedChild())
                        .getClickable() == 1)
                {
                    JumpUtils.jump(BorrowMoneyActivity.this,
                            noticeList.get(getNoticeFlipper(BorrowMoneyActivity
                                    .this)
                                    .getDisplayedChild()).
                                    getJumpDO(),
                            noticeList.get
                                    (getNoticeFlipper
                                            (BorrowMoneyActivity
                                                    .this)
                                            .getDisplayedChild
                                                    ()).getTitle());
                }
            }
        });
    }

    @Override
    public void onError(String msg)
    {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout)
    {
        // Marks the coming response as an append. The footer is finished before the request rather
        // than after the response. page moves on first, for example from 1 to 2, so the request
        // asks for the next page.
        refreshing = false;
        refreshLayout.finishLoadMore();
        page++;
        presenter.loadAdverts(this, false, "5", String.valueOf(pageSize),
                String.valueOf(page));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout)
    {
        refreshData();
    }

    private void refreshData()
    {
        // Resets page to defaultPage so the advert response replaces the list from page one. The
        // header is finished right away, and both banner sections are reloaded alongside the
        // adverts.
        refreshing = true;
        //刷新时从第一页重新加载
        page = defaultPage;
        refreshLayout.finishRefresh();
        presenter.loadAdverts(this, false, "5", String.valueOf(pageSize),
                String.valueOf(page));
        presenter.loadBanners(this, false, "5");
        presenter.loadBanners(this, false, "6");
    }

    @Override
    public void onItemClick(int position, AdvBean advBean)
    {
        // Opens the advert's target with its jump data and title, with no clickable check like the
        // one the banners and notices have.
        JumpUtils.jump(this, advBean.getJumpDO(), advBean.getTitle());
    }
}
