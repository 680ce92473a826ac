/*
 * Robolectric tests drive the analysis, my-cards, find-tab and borrow screens against the server
 * inherited from AppTest. Each test logs in, seeds bills through BillApi, opens an activity and
 * waits for the asynchronous loads to reach the views. It then checks texts, counts and the
 * intents that taps start. Helpers find a tab fragment inside MainActivity, force a RecyclerView
 * to lay out so row holders exist, drive a pull gesture on SmartRefreshLayout, and tap the banner
 * page on show. The server's today and its banner data are shared between tests, so every test
 * that changes them puts them back in @After or a finally block.
 */
package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.addcredit.AddCreditActivity;
import com.velvitor.android.ui.mvp.analysis.AnalysisActivity;
import com.velvitor.android.ui.mvp.borrowmoney.BorrowMoneyActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.mycard.MyCardActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import app.bill.api.BillApi;
import app.find.recommend.FindFragment;
import app.home.OrderFragment;
import app.mine.MineFragment;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Jobs 30-33: analysis, my cards, the find tab, borrowing. */
public class BrowseJobsTest extends AppTest {

    /**
     * Runs after every test so that a today pinned by the analysis test cannot leak into later
     * tests; null clears the pinned date.
     */
    @After
    public void realToday() {
        server.setToday(null);
    }


    /**
     * Scans the fragments currently held by MainActivity's fragment manager and returns the first
     * instance of cls. A missing tab throws an AssertionError instead of returning null, so
     * callers can chain getView() directly.
     */
    private static <F extends Fragment> F tab(MainActivity main, Class<F> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * RecyclerView binds holders only during layout, so the list is measured at a width of 1080px
     * with an unbounded height and then laid out at that size. This lets positions past the first
     * screen, such as 11, get a holder. A position that still has no holder throws a
     * NullPointerException on itemView.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    /**
     * Fails if no WebViewActivity was requested, then opens the page from that intent, so the
     * title the tap put in the intent must reach the page's title view.
     */
    private static void assertOpensWeb(String title) {
        Intent web = nextOf(WebViewActivity.class);
        assertNotNull(web);
        WebViewActivity page = open(WebViewActivity.class, web);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Treats the banner's first child as the page container and clicks its child at
     * getCurrentItem(), so the page being shown receives the tap.
     */
    private static void bannerTap(Banner banner) {
        ((ViewGroup) banner.getChildAt(0)).getChildAt(banner.getCurrentItem()).performClick();
    }

    /** A finger drag on the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    private static void pull(SmartRefreshLayout layout, float dy) {
        // The existing comment covers why: content that can still scroll takes the drag itself, so
        // 100000px is used to push any list here to its end before the gesture.
        for (int i = 0; i < layout.getChildCount(); i++) { // a pull up starts at the end of the content
            View child = layout.getChildAt(i);
            if (dy < 0 && child.getVisibility() == View.VISIBLE) child.scrollBy(0, 100000);
        }
        // All three events share one down time, so the layout reads them as one drag. For example,
        // dy = -1000 goes from y 1000 to y 0, which is a 1000px pull up. runFor(20) then gives the
        // layout's animation and the triggered request time to start.
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, 1000 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 0, 1000 + dy, 0));
        runFor(20);
    }

    /**
     * Blocks on the first emission of the user's bill list and reparses getData() from its string
     * form into a Gson JsonArray, so fields such as qiid can be read by name.
     */
    private static JsonArray billRows() {
        return new JsonParser().parse(BillApi.getInstance().getBillList().blockingFirst().getData().toString()).getAsJsonArray();
    }

    @Test
    public void analysisShowsThisMonthTheMonthlyChartAndTheBills() {
        // Pins the server's today so the seeded pay dates fall into fixed months of the chart and
        // its month labels.
        server.setToday(LocalDate.of(2025, 3, 10));
        loginAs("13900100001");
        BillApi.getInstance().addCreditBill("1234", "招商银行", "张三", "1000", "20000", "2025-3-20", "2025-3-1").blockingFirst();
        BillApi.getInstance().addLifeBill("3", "房租", "", "300", "1", "2025-4-15", "3", "1").blockingFirst();
        JsonObject credit = billRows().get(0).getAsJsonObject();
        // Repays 200 of the card's 1000 using the qiid of the first listed bill, which assumes the
        // credit bill is listed first.
        BillApi.getInstance().payBack(credit.get("qiid").getAsString(), "200").blockingFirst();

        MainActivity main = open(MainActivity.class);
        tab(main, OrderFragment.class).getView().findViewById(R.id.ll_analysis).performClick();
        AnalysisActivity analysis = open(AnalysisActivity.class, nextOf(AnalysisActivity.class));
        TextView unpaid = analysis.findViewById(R.id.tv_un_pay);
        LineChartView chart = analysis.findViewById(R.id.lcv);
        RecyclerView bills = analysis.findViewById(R.id.rv_analysis);
        // The screen starts at 0.00 and fills in asynchronously, so the wait ends only when the
        // totals, the chart and both bill rows have all arrived.
        waitFor(() -> !"0.00".equals(unpaid.getText().toString()) && chart.getVisibility() == View.VISIBLE
                && bills.getAdapter().getItemCount() == 2);

        assertEquals("1000.00", ((TextView) analysis.findViewById(R.id.tv_should_pay)).getText().toString());
        assertEquals("200.00", ((TextView) analysis.findViewById(R.id.tv_pay)).getText().toString());
        // Worked numbers: the amount to pay is the card's 1000, 200 has been paid, so 1000 - 200 =
        // 800 is unpaid. The life bill is not in these totals.
        assertEquals("800.00", unpaid.getText().toString());

        LineChartData data = chart.getLineChartData();
        List<PointValue> points = data.getLines().get(0).getValues();
        // Four monthly points start at the current month: the card's 1000 in the first, then the
        // life bill's 300 in each of the next three. The first and fourth x-axis labels mark that
        // span.
        assertEquals(4, points.size());
        float[] totals = {1000, 300, 300, 300};
        for (int i = 0; i < 4; i++) assertEquals(totals[i], points.get(i).getY(), 0.01);
        assertEquals("1000", new String(points.get(0).getLabelAsChars()));
        List<AxisValue> months = data.getAxisXBottom().getValues();
        assertEquals("2025/3", new String(months.get(0).getLabelAsChars()));
        assertEquals("2025/6", new String(months.get(3).getLabelAsChars()));

        // tv_sum adds up the listed bills, 1000 + 300 = 1300. The card row's title is the bank
        // name followed by the card number in parentheses.
        assertEquals("1300.00", ((TextView) analysis.findViewById(R.id.tv_sum)).getText().toString());
        assertEquals("招商银行(1234)", text(row(bills, 0), R.id.tv_bill_list_title));
        assertEquals("¥300.00", text(row(bills, 1), R.id.tv_bill_list_money));
    }

    @Test
    public void myCardsListsCardsShowsEmptyStateRefreshesAndAdds() {
        loginAs("13900100002");
        MainActivity main = open(MainActivity.class);
        tab(main, MineFragment.class).getView().findViewById(R.id.fl_card).performClick();
        // Built through a controller instead of open() so the test can later drive the lifecycle
        // back through restart and resume.
        ActivityController<MyCardActivity> screen = Robolectric.buildActivity(MyCardActivity.class, nextOf(MyCardActivity.class)).setup();
        MyCardActivity cards = screen.get();
        View empty = cards.findViewById(R.id.ll_my_card_empty);
        RecyclerView list = cards.findViewById(R.id.rv_my_card);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        BillApi.getInstance().addCreditBill("5678", "建设银行", "李四", "500", "10000", "2025-3-20", "2025-3-1").blockingFirst();
        // A 1000px pull down starts a refresh; the card added on the server is not listed before
        // it.
        pull(cards.findViewById(R.id.srl_my_card), 1000);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        View card = row(list, 0);
        assertEquals("建设银行", text(card, R.id.tv_name));
        assertEquals("5678", text(card, R.id.tv_card_no));

        click(cards, R.id.btn_add);
        // The form itself is not filled in; the second card is added through BillApi, and the
        // lifecycle round trip below must then reload the list.
        assertNotNull(nextOf(AddCreditActivity.class));
        BillApi.getInstance().addCreditBill("9012", "工商银行", "李四", "800", "10000", "2025-3-25", "2025-3-5").blockingFirst();
        screen.pause().stop().restart().start().resume(); // back from the form: the list is loaded anew
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("工商银行", text(row(list, 1), R.id.tv_name));
    }

    @Test
    public void findTabShowsConfiguredTabsPagedArticlesBannersAndAdverts() {
        loginAs("13900100003");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View root = tab(screen.get(), FindFragment.class).getView();
        TabLayout tabs = root.findViewById(R.id.tl_find);
        RecyclerView articles = root.findViewById(R.id.rv_article);
        RecyclerView grid = root.findViewById(R.id.rv_recommend);
        // The tabs, the first page of 10 articles, the 4 grid items and the 2 banners load
        // separately, so one wait covers all of them.
        waitFor(() -> tabs.getTabCount() == 2 && articles.getAdapter().getItemCount() == 10
                && grid.getAdapter().getItemCount() == 4 && ((Banner) root.findViewById(R.id.bn_find)).getCount() == 2);
        assertEquals("攻略", tabs.getTabAt(0).getText().toString());
        assertEquals("资讯", tabs.getTabAt(1).getText().toString());
        assertEquals("信用卡免息期怎么算？", text(row(articles, 0), R.id.tv_article_title));

        // A pull up on a full first page loads the next page, which brings the list to 12.
        pull(root.findViewById(R.id.srl_find), -1000);
        waitFor(() -> articles.getAdapter().getItemCount() == 12);
        assertEquals("注销信用卡的正确方式", text(row(articles, 11), R.id.tv_article_title));
        int[] answers = {0}; // back from a page after a load-more: the new answer replaces the grid
        // onChanged counts notifyDataSetChanged calls on the grid's adapter, so the wait after the
        // resume ends only once a new answer for the grid arrives.
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { answers[0]++; }
        });
        screen.pause().stop().restart().start().resume();
        waitFor(() -> answers[0] > 0);
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) assertEquals("推荐" + (i + 1), text(row(grid, i), R.id.tv_adv_grid_name));

        // Switching to the second tab replaces the list with that tab's 3 articles.
        tabs.getTabAt(1).select();
        waitFor(() -> articles.getAdapter().getItemCount() == 3);
        assertEquals("央行发布最新利率", text(row(articles, 0), R.id.tv_article_title));

        // Takes the article/list request count first. After a page of 3, which is short of the 10
        // in a full page, the pull must send no request; the equal count after runFor(200) shows
        // this.
        int asked = server.log("article/list").size();
        pull(root.findViewById(R.id.srl_find), -1000); // a short page was the last one
        runFor(200);
        assertEquals(asked, server.log("article/list").size());

        // Article, grid and banner taps each open a web page titled after the tapped item, and the
        // frame that holds the more link opens the borrow screen.
        row(articles, 0).performClick();
        assertOpensWeb("央行发布最新利率");
        assertEquals("推荐1", text(row(grid, 0), R.id.tv_adv_grid_name));
        row(grid, 0).performClick();
        assertOpensWeb("推荐1");
        bannerTap(root.findViewById(R.id.bn_find));
        assertOpensWeb("用卡攻略");
        root.findViewById(R.id.fl_more).performClick();
        assertNotNull(nextOf(BorrowMoneyActivity.class));
    }

    @Test
    public void guestFindTabAsksForLoginOnBannerTapAndOffersNoAdvertsOrBorrowing() {
        // Runs without loginAs, so the screen is a guest's. The count is taken before the screen
        // opens, so any adv/list request from it would show as a larger count at the end.
        int advRequests = server.log("adv/list").size();
        MainActivity main = open(MainActivity.class);
        View root = tab(main, FindFragment.class).getView();
        Banner banner = root.findViewById(R.id.bn_find);
        RecyclerView articles = root.findViewById(R.id.rv_article);
        waitFor(() -> banner.getCount() == 2 && articles.getAdapter().getItemCount() == 10);
        bannerTap(banner);
        assertNotNull(nextOf(LoginActivity.class));
        // As a guest, the recommend block with its more link stays hidden, and so does the home
        // tab's more link.
        assertEquals(View.GONE, root.findViewById(R.id.ll_recommend).getVisibility()); // holds fl_more
        assertEquals(View.GONE, tab(main, OrderFragment.class).getView().findViewById(R.id.ll_more).getVisibility());
        assertEquals(advRequests, server.log("adv/list").size());
    }

    @Test
    public void serverRefusalsAreToastedOnEachScreen() {
        LoginBean user = loginAs("13900100005");
        // Keeps the real userid and phone but swaps in a wrong signkey, so each screen's signed
        // request is refused and the server's message must be shown as a toast.
        BaseApplication.setLoginUser(new Gson().fromJson("{\"userid\":" + user.getUserid() + ",\"signkey\":\"stale\",\"phone\":\"13900100005\"}", LoginBean.class));
        open(AnalysisActivity.class);
        waitFor(() -> "签名错误".equals(toast()));
        // Clears the toast record so the next wait cannot pass on the toast from the previous
        // screen.
        ShadowToast.reset();
        open(MyCardActivity.class);
        waitFor(() -> "签名错误".equals(toast()));
        ShadowToast.reset();
        open(BorrowMoneyActivity.class);
        waitFor(() -> "签名错误".equals(toast()));
    }

    @Test
    public void borrowMoneyShowsBannersNoticesAndPagedAdverts() {
        loginAs("13900100004");
        MainActivity main = open(MainActivity.class);
        tab(main, OrderFragment.class).getView().findViewById(R.id.ll_more).performClick();
        BorrowMoneyActivity borrow = open(BorrowMoneyActivity.class, nextOf(BorrowMoneyActivity.class));
        RecyclerView list = borrow.findViewById(R.id.rv_borrow);
        Banner banner = borrow.findViewById(R.id.bn_borrow);
        ViewFlipper notices = borrow.findViewById(R.id.vf_borrow);
        // The product page, the banners and the flipper's notices load independently; 10 products
        // is one full page.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && banner.getCount() == 2 && notices.getChildCount() == 2);
        assertEquals("借款产品1", text(row(list, 0), R.id.tv_name));
        assertTrue(((TextView) notices.getChildAt(0)).getText().toString().contains("刚刚成功借款5000元"));

        // A pull up adds the next page, which brings the list to 12. The last row is then tapped
        // to check its web title.
        pull(borrow.findViewById(R.id.srl_borrow), -1000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("借款产品12", text(row(list, 11), R.id.tv_name));
        row(list, 11).performClick();
        assertOpensWeb("借款产品12");
        bannerTap(banner);
        assertOpensWeb("急用钱？极速放款");
    }

    @Test
    public void bannersWithoutAHeightKeepTheLayoutsSize() {
        String[] groups = {"1", "2", "5"}; // home, find, borrow
        int[] heights = new int[groups.length];
        // JsonObject.remove returns the removed value, so each group's height is saved here for
        // the finally block to restore.
        for (int i = 0; i < groups.length; i++)
            heights[i] = firstBanner(groups[i]).remove("height").getAsInt();
        try {
            loginAs("13900100006");
            MainActivity main = open(MainActivity.class);
            Banner home = tab(main, OrderFragment.class).getView().findViewById(R.id.bn_order);
            Banner find = tab(main, FindFragment.class).getView().findViewById(R.id.bn_find);
            Banner borrow = open(BorrowMoneyActivity.class).findViewById(R.id.bn_borrow);
            waitFor(() -> home.getCount() == 2 && find.getCount() == 2 && borrow.getCount() == 2);
            // Converts the 150dp the layouts are checked against into pixels and rounds the
            // result. At density 1.0 this is 150, and at 2.625 it is 393.75, which rounds to 394.
            int layoutHeight = Math.round(150 * main.getResources().getDisplayMetrics().density);
            for (Banner b : new Banner[]{home, find, borrow}) assertEquals(layoutHeight, b.getLayoutParams().height);
        } finally {
            // Restores the heights even when an assertion fails, because the server's data is
            // shared by all tests.
            for (int i = 0; i < groups.length; i++) firstBanner(groups[i]).addProperty("height", heights[i]);
        }
    }

    /**
     * The banner test relies on edits made through this object changing the banners the server
     * sends.
     */
    private static JsonObject firstBanner(String group) {
        return server.data().getAsJsonObject("banners").getAsJsonArray(group).get(0).getAsJsonObject();
    }
}
