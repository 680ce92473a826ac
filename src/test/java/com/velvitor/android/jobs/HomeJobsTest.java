/*
 * Robolectric tests cover the home tab OrderFragment inside MainActivity. They check bill rows
 * with their due texts and buttons, the total, the carousel and feed ads, the welfare popup with
 * its feed and reward ads, the free-days popup, the choice of payment app, marking bills paid and
 * updating a statement. Every test runs with the server's today pinned in @Before and released in
 * @After, so the day counts shown on rows are exact. Bills are seeded through BillApi before the
 * screen opens, and openHome waits for the rows and the carousel before any checks run. Ad events
 * are read back from the server's request log.
 */
package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.add.AddActivity;
import com.velvitor.android.ui.mvp.analysis.AnalysisActivity;
import com.velvitor.android.ui.mvp.borrowmoney.BorrowMoneyActivity;
import com.velvitor.android.ui.mvp.creditdetail.CreditDetailActivity;
import com.velvitor.android.ui.mvp.lifedetail.LifeDetailActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.start.StartActivity;
import com.velvitor.android.ui.mvp.updatecredit.UpdateCreditActivity;
import com.velvitor.android.ui.mvp.wallet.WalletActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.bill.api.BillApi;
import app.home.OrderFragment;
import app.ui.popup.BasePopup;

/** Jobs 13-21: the home tab (bill list, taps, welfare banner, feed ad, reward video, free cards, pay, repay, update). */
public class HomeJobsTest extends AppTest {

    @Before
    public void fixToday() {
        // With today pinned, a pay date nine days later always shows as 9 days to go, so the due
        // texts can be checked word for word.
        server.setToday(LocalDate.of(2030, 1, 1));
    }

    @After
    public void restoreToday() {
        server.setToday(null);
    }


    /**
     * Unlike BrowseJobsTest's helper, this returns null when no OrderFragment is attached, so a
     * caller fails on its first dereference instead.
     */
    private static OrderFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof OrderFragment) return (OrderFragment) f;
        return null;
    }

    /** Opens the main screen and waits until the home tab has its bills (for a user) and its carousel. */
    private static OrderFragment openHome(int bills) {
        // A bill count of 0 skips the row check; guests use it, and so do users with no bills. The
        // wait always needs at least one carousel page.
        OrderFragment home = home(open(MainActivity.class));
        waitFor(() -> home.banner.getCount() > 0 && (bills == 0 || rows(home) == bills));
        return home;
    }

    private static int rows(OrderFragment home) {
        // Counts attached child views, not adapter items, so this equals the number of bills only
        // while every row is laid out.
        return ((RecyclerView) home.getView().findViewById(R.id.rv_bill)).getChildCount();
    }

    /**
     * Returns the first attached row whose tv_name equals the title, or null. A card row's title
     * is the bank name followed by the number in parentheses.
     */
    private static View row(OrderFragment home, String title) {
        RecyclerView rv = home.getView().findViewById(R.id.rv_bill);
        for (int i = 0; i < rv.getChildCount(); i++)
            if (text(rv.getChildAt(i), R.id.tv_name).equals(title)) return rv.getChildAt(i);
        return null;
    }

    /** Time text of a row: the day count and its words, e.g. "9天后到期". */
    private static String due(View row) {
        // tv_day is included only when it is visible, so a row showing just a status such as a
        // statement today gives only tv_time.
        return (row.findViewById(R.id.tv_day).getVisibility() == View.VISIBLE ? text(row, R.id.tv_day) : "") + text(row, R.id.tv_time);
    }

    private static String total(OrderFragment home) {
        return text(home.getView(), R.id.tv_money);
    }

    private static boolean showing(BasePopup popup) {
        // A popup the fragment has not created yet is null and counts as not showing.
        return popup != null && popup.getPopupWindow().isShowing();
    }

    private static void credit(String no, String due, String payDate, String billDate) {
        // Every card gets the same bank, holder and 20000 field. due is the amount owed, payDate
        // the repay day and billDate the statement day.
        BillApi.getInstance().addCreditBill(no, "招商银行", "张三", due, "20000", payDate, billDate).blockingFirst();
    }

    private static void life(String title, String money, String cycle, String firstPayDay) {
        BillApi.getInstance().addLifeBill("1", title, "", money, cycle, firstPayDay, "12", "1").blockingFirst();
    }

    private static List<Map<String, String>> adEvents(String place, int userid) {
        // Keeps the ad event posts for one ad place and user. userid is compared as a string
        // because logged parameters are strings.
        return server.log("outerAdv/oper/add").stream()
                .filter(e -> place.equals(e.get("advPlace")) && String.valueOf(userid).equals(e.get("userid")))
                .collect(Collectors.toList());
    }

    private static boolean adEvent(String place, int userid, String doType) {
        return adEvents(place, userid).stream().anyMatch(e -> doType.equals(e.get("doType")));
    }

    private static void loadPackageConfig() {
        // Opening the start screen loads the package config, which the reward video tests wait for
        // before the home screen is opened.
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getPackageConfig() != null);
    }

    @Test
    public void homeShowsBillsWithStatusTotalAdsAndCarousel() {
        loginAs("13900080001");
        credit("1234", "1000", "2030-01-10", "2029-12-20");
        life("房贷", "300", "1", "2030-01-05");
        life("房租", "200", "1", "2029-12-29");
        // Worked day counts against the pinned today: the card is due in 9 days, the first life
        // bill in 4, and the rent's day passed 3 days ago, so it shows as overdue. The total adds
        // all three: 1000 + 300 + 200 = 1500.
        OrderFragment home = openHome(3);
        View card = row(home, "招商银行(1234)"), loan = row(home, "房贷"), rent = row(home, "房租");
        assertEquals("9天后到期", due(card));
        assertEquals("立即还款", text(card, R.id.btn_handle));
        assertEquals("张三", text(card, R.id.tv_owner));
        assertEquals("1000.00", text(card, R.id.tv_money));
        assertEquals("4天后到期", due(loan));
        assertEquals("设为已还", text(loan, R.id.btn_handle));
        assertEquals("逾期3天", due(rent));
        assertEquals("1500.00", total(home));
        // Feed ads arrive separately from the bills, so the test waits for both entries, then runs
        // 100 ms so the ad list lays out before its first child is read.
        waitFor(() -> home.advList.size() == 2);
        RecyclerView ads = home.getView().findViewById(R.id.rv_load);
        runFor(100);
        assertEquals("极速贷", text(ads.getChildAt(0), R.id.tv_name));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_load).getVisibility());
        assertEquals(2, home.banner.getCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_banner).getVisibility());
        // fl_eg, the empty-state frame guests see, stays hidden once a user has bills.
        assertEquals(View.GONE, home.getView().findViewById(R.id.fl_eg).getVisibility());
    }

    @Test
    public void guestHomeShowsEmptyStateAndCarousel() {
        OrderFragment home = openHome(0);
        View v = home.getView();
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_eg).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.fl_three).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.rv_bill).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_more).getVisibility());
        // With no bills the total reads a plain 0, not a formatted 0.00.
        assertEquals("0", total(home));
        assertEquals(2, home.banner.getCount());
    }

    @Test
    public void billRowsOpenTheirDetailScreens() {
        loginAs("13900080002");
        credit("5678", "1000", "2030-01-10", "2029-12-20");
        life("车贷", "300", "1", "2030-01-05");
        OrderFragment home = openHome(2);
        row(home, "招商银行(5678)").performClick();
        CreditDetailActivity detail = open(CreditDetailActivity.class, nextOf(CreditDetailActivity.class));
        // The detail screen loads its card asynchronously, so the test waits for the card number
        // to appear in its window.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_card_no).equals("5678"));
        row(home, "车贷").performClick();
        Intent lifeIntent = nextOf(LifeDetailActivity.class);
        // The life row passes its amount as a double extra, here 300.
        assertEquals(300.0, lifeIntent.getDoubleExtra("money", 0), 0.001);
        LifeDetailActivity lifeDetail = open(LifeDetailActivity.class, lifeIntent);
        waitFor(() -> text(lifeDetail.getWindow().getDecorView(), R.id.tv_title).equals("车贷"));
    }

    @Test
    public void homeButtonsOpenTheirScreensForAUserAndLoginForAGuest() {
        OrderFragment guest = openHome(0);
        // For a guest, each of these entries and the first banner page below request LoginActivity
        // instead of their own screens.
        for (int id : new int[]{R.id.ll_add, R.id.ll_free, R.id.ll_analysis, R.id.fl_eg}) {
            guest.getView().findViewById(id).performClick();
            assertNotNull(nextOf(LoginActivity.class));
        }
        ((ViewGroup) guest.banner.getChildAt(0)).getChildAt(0).performClick();
        assertNotNull(nextOf(LoginActivity.class));

        loginAs("13900080003");
        OrderFragment home = openHome(0);
        waitFor(() -> home.advList.size() > 0);
        home.getView().findViewById(R.id.ll_add).performClick();
        assertNotNull(nextOf(AddActivity.class));
        // For a user, fl_three opens the same add screen as ll_add.
        home.getView().findViewById(R.id.fl_three).performClick();
        assertNotNull(nextOf(AddActivity.class));
        home.getView().findViewById(R.id.ll_analysis).performClick();
        assertNotNull(nextOf(AnalysisActivity.class));
        home.getView().findViewById(R.id.ll_more).performClick();
        assertNotNull(nextOf(BorrowMoneyActivity.class));
        ((ViewGroup) home.banner.getChildAt(0)).getChildAt(0).performClick();
        // The first banner page opens the help page at the server's base url; the second starts no
        // web screen, so nextOf gives null.
        Intent web = nextOf(WebViewActivity.class);
        assertEquals(server.baseUrl() + "static/help.html", web.getStringExtra("url"));
        assertEquals("信用卡还款不逾期", web.getStringExtra("title"));
        ((ViewGroup) home.banner.getChildAt(0)).getChildAt(1).performClick();
        assertNull(nextOf(WebViewActivity.class));
        // Gives the feed ad list time to lay out so its second child exists before it is clicked.
        runFor(100);
        ((RecyclerView) home.getView().findViewById(R.id.rv_load)).getChildAt(1).performClick();
        assertEquals("信用卡办理", nextOf(WebViewActivity.class).getStringExtra("title"));
    }

    @Test
    public void welfareBannerOpensThePopupAndAgainOnTap() {
        OrderFragment home = openHome(0);
        // The popup opens by itself once the welfare banner loads. It offers the look button and
        // keeps withdraw hidden until a reward is earned.
        waitFor(() -> showing(home.welfarePopup));
        assertEquals(View.VISIBLE, home.welfareImage.getVisibility());
        View popup = home.welfarePopup.getContentView();
        assertEquals(View.VISIBLE, popup.findViewById(R.id.btn_look).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.btn_withdraw).getVisibility());
        popup.findViewById(R.id.ib_cancel).performClick();
        assertFalse(showing(home.welfarePopup));
        home.welfareImage.performClick();
        assertTrue(showing(home.welfarePopup));
    }

    @Test
    public void outerWelfareBannerOpensTheWebPage() {
        // Turns welfare banner group 8 into an outer jump whose value starts with {base}. As the
        // asserted url shows, this reaches the intent as the server's base url.
        JsonObject jump = server.data().getAsJsonObject("banners").getAsJsonArray("8").get(0).getAsJsonObject().getAsJsonObject("jumpDO");
        jump.addProperty("source", "outer");
        jump.addProperty("value", "{base}static/help.html");
        try {
            OrderFragment home = openHome(0);
            waitFor(() -> home.welfareBanner != null);
            Intent web = nextOf(WebViewActivity.class);
            assertEquals("领福利", web.getStringExtra("title"));
            assertEquals(server.baseUrl() + "static/help.html", web.getStringExtra("url"));
            // An outer banner opens its web page once on load and never creates the popup. A later
            // onResume does not open the page again; only a tap on the image does.
            assertNull(home.welfarePopup);
            home.onResume();
            runFor(300);
            assertNull(nextOf(WebViewActivity.class));
            home.welfareImage.performClick();
            assertEquals("领福利", nextOf(WebViewActivity.class).getStringExtra("title"));
        } finally {
            // Puts the shared banner back to an inner jump so later tests get the popup again.
            jump.addProperty("source", "inner");
            jump.addProperty("value", "");
        }
    }

    @Test
    public void welfarePopupShowsTheFeedAdAndLogsItsEvents() {
        int user = loginAs("13900080004").getUserid();
        OrderFragment home = openHome(0);
        waitFor(() -> showing(home.welfarePopup));
        View popup = home.welfarePopup.getContentView();
        // The feed ad shows in the popup under the title AD. Its show and its click are each
        // posted for this user, and clicking it also closes the popup.
        waitFor(() -> text(popup, R.id.tv_title).equals("AD"));
        waitFor(() -> adEvent("YOUR_FEED_AD_CODE_ID", user, "show"));
        popup.findViewById(R.id.ll_adv).performClick();
        assertFalse(showing(home.welfarePopup));
        waitFor(() -> adEvent("YOUR_FEED_AD_CODE_ID", user, "click"));
    }

    @Test
    public void rewardVideoPlaysShowsCoinsAndOpensTheWallet() {
        int user = loginAs("13900080005").getUserid();
        loadPackageConfig();
        OrderFragment home = openHome(0);
        waitFor(() -> showing(home.welfarePopup));
        home.welfarePopup.getContentView().findViewById(R.id.btn_look).performClick();
        // The close event comes last, so once it is logged the show event, the complete event and
        // a reward with isAvailable 1 must already be there. The popup then reopens with 100
        // coins, hides look and offers withdraw, which opens the wallet and closes the popup.
        waitFor(() -> adEvent("YOUR_REWARD_AD_CODE_ID", user, "close"));
        assertTrue(adEvents("YOUR_REWARD_AD_CODE_ID", user).stream()
                .anyMatch(e -> "reward".equals(e.get("doType")) && "1".equals(e.get("isAvailable"))));
        assertTrue(adEvent("YOUR_REWARD_AD_CODE_ID", user, "show"));
        assertTrue(adEvent("YOUR_REWARD_AD_CODE_ID", user, "complete"));
        assertTrue(showing(home.welfarePopup));
        View popup = home.welfarePopup.getContentView();
        assertEquals("恭喜你获得100金币", text(popup, R.id.tv_coin_num));
        assertEquals(View.GONE, popup.findViewById(R.id.btn_look).getVisibility());
        popup.findViewById(R.id.btn_withdraw).performClick();
        assertNotNull(nextOf(WalletActivity.class));
        assertFalse(showing(home.welfarePopup));
    }

    @Test
    public void guestAsksForTheVideoLogsInAndThenItPlays() {
        loadPackageConfig();
        // Built through a controller so the activity can be paused and resumed after the login. On
        // resume, the video the guest asked for plays for the new user and the popup reopens with
        // the coins.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        OrderFragment home = home(main.get());
        waitFor(() -> showing(home.welfarePopup));
        home.welfarePopup.getContentView().findViewById(R.id.btn_look).performClick();
        assertNotNull(nextOf(LoginActivity.class));
        assertFalse(showing(home.welfarePopup));
        int user = loginAs("13900080006").getUserid();
        main.pause().resume();
        waitFor(() -> adEvent("YOUR_REWARD_AD_CODE_ID", user, "reward"));
        waitFor(() -> showing(home.welfarePopup));
        assertEquals("恭喜你获得100金币", text(home.welfarePopup.getContentView(), R.id.tv_coin_num));
    }

    @Test
    public void freeCardPopupListsInterestFreeDays() {
        loginAs("13900080007");
        OrderFragment empty = openHome(0);
        empty.getView().findViewById(R.id.ll_free).performClick();
        // With no cards, the free-days request is still sent, but no popup is created; this is
        // checked after a 200 ms grace period.
        waitFor(() -> server.log("biller/bill/credit/list/free").size() > 0);
        runFor(200);
        assertNull(empty.freePopup);
        credit("4321", "1000", "2030-01-10", "2029-12-20");
        OrderFragment home = openHome(1);
        home.getView().findViewById(R.id.ll_free).performClick();
        waitFor(() -> showing(home.freePopup));
        RecyclerView list = home.freePopup.getContentView().findViewById(R.id.rv_free);
        waitFor(() -> list.getChildCount() == 1);
        // 40 equals the days from the pinned today to the repay day after the next statement: 19
        // days to that statement plus 21 more to its repay day.
        assertEquals("40天", text(list.getChildAt(0), R.id.tv_day));
        assertEquals("招商银行", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("尾号4321", text(list.getChildAt(0), R.id.tv_card_no));
    }

    @Test
    public void payNowOpensAnInstalledPaymentAppAndToastsAMissingOne() {
        String alipay = "com.eg.android.AlipayGphone";
        ComponentName launcher = new ComponentName(alipay, alipay + ".Launcher");
        // Registers a launcher activity for this package with Robolectric's package manager, so
        // the app sees the payment app as installed. The other app is left unregistered and so
        // gets the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            // The filter registration declares a checked exception, so it is wrapped to fail the
            // test unchecked.
            throw new RuntimeException(e);
        }
        loginAs("13900080008");
        credit("8765", "1000", "2030-01-10", "2029-12-20");
        OrderFragment home = openHome(1);
        row(home, "招商银行(8765)").findViewById(R.id.btn_handle).performClick();
        assertTrue(showing(home.payPopup));
        home.payPopup.getContentView().findViewById(R.id.tv_ali).performClick();
        // Opening the chosen app is a plain activity start read with nextStarted. The popup closes
        // whether the app is found or not.
        Intent started = nextStarted();
        assertEquals(alipay, started.getComponent().getPackageName());
        assertFalse(showing(home.payPopup));
        row(home, "招商银行(8765)").findViewById(R.id.btn_handle).performClick();
        home.payPopup.getContentView().findViewById(R.id.tv_wx).performClick();
        assertEquals("您手机暂未安装微信", toast());
        assertFalse(showing(home.payPopup));
    }

    @Test
    public void setPaidOnALifeRowRecordsItAndReloads() {
        loginAs("13900080009");
        credit("1111", "1000", "2030-01-10", "2029-12-20");
        // Marking this 300 bill paid posts 300.0 as paybackmoney, a double's string form, and
        // lowers the total from 1300 to 1000.
        life("话费", "300", "0", "2030-01-05");
        OrderFragment home = openHome(2);
        assertEquals("1300.00", total(home));
        row(home, "话费").findViewById(R.id.btn_handle).performClick();
        waitFor(() -> text(row(home, "话费"), R.id.btn_handle).equals("账单已还"));
        // Reads the newest bill/back entry, the one this tap sent.
        assertEquals("300.0", server.log("biller/bill/back").get(server.log("biller/bill/back").size() - 1).get("paybackmoney"));
        assertEquals("1000.00", total(home));
    }

    @Test
    public void morePopupPaysAPartWithItsChecksThenTheRest() {
        loginAs("13900080010");
        credit("2222", "1000", "2030-01-10", "2029-12-20");
        OrderFragment home = openHome(1);
        row(home, "招商银行(2222)").findViewById(R.id.ib_more).performClick();
        assertTrue(showing(home.moreBillPopup));
        home.moreBillPopup.getContentView().findViewById(R.id.tv_part).performClick();
        assertFalse(showing(home.moreBillPopup));
        assertTrue(showing(home.editPopup));
        EditText money = home.editPopup.getContentView().findViewById(R.id.et_money);
        // An empty entry and then a non-number are each refused with a toast, and the popup stays
        // open. 200 is accepted, which leaves 1000 - 200 = 800 on the row and in the total.
        money.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请先输入已还金额", toast());
        money.setText("12a");
        money.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请先输入数字", toast());
        assertTrue(showing(home.editPopup));
        money.setText("200");
        money.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertFalse(showing(home.editPopup));
        waitFor(() -> text(row(home, "招商银行(2222)"), R.id.tv_money).equals("800.00"));
        assertEquals("800.00", total(home));
        row(home, "招商银行(2222)").findViewById(R.id.ib_more).performClick();
        // Paying all posts the remaining 800.00. The row then awaits a statement update, the total
        // becomes 0.00 and the next statement is 19 days away.
        home.moreBillPopup.getContentView().findViewById(R.id.tv_all).performClick();
        waitFor(() -> text(row(home, "招商银行(2222)"), R.id.tv_money).equals("待更新"));
        List<Map<String, String>> backs = server.log("biller/bill/back");
        assertEquals("800.00", backs.get(backs.size() - 1).get("paybackmoney"));
        assertEquals("0.00", total(home));
        assertEquals("19天后出账", due(row(home, "招商银行(2222)")));
        server.setToday(LocalDate.of(2030, 1, 20));
        // Calls the refresh listener directly instead of a pull, so the rows are reread against
        // the moved today, which is now the statement day and has no day count.
        home.onRefresh(home.refreshLayout);
        waitFor(() -> text(row(home, "招商银行(2222)"), R.id.tv_time).equals("今日出账"));
        assertEquals("今日出账", due(row(home, "招商银行(2222)")));
    }

    @Test
    public void updateStatementOpensUpdateCreditOnceForAPassedStatement() {
        loginAs("13900080011");
        // The repay day has already passed. Once paid in full, the row counts from the statement
        // after the seeded one, which closed 12 days before today, and offers the update button.
        credit("3333", "1000", "2029-12-10", "2029-11-20");
        // The bill is read back for its qiid, which payBack needs, and its id, which the update
        // intent must carry as billId.
        BillBean bill = new com.google.gson.Gson().fromJson(
                BillApi.getInstance().getBillList().blockingFirst().getData().getAsJsonArray().get(0), BillBean.class);
        BillApi.getInstance().payBack(String.valueOf(bill.getQiid()), "1000").blockingFirst();
        OrderFragment home = openHome(1);
        View card = row(home, "招商银行(3333)");
        assertEquals("12天前出账", due(card));
        assertEquals("更新账单", text(card, R.id.btn_handle));
        card.findViewById(R.id.btn_handle).performClick();
        Intent update = nextOf(UpdateCreditActivity.class);
        // The update intent sets once to true and carries the bill id as a string, and the screen
        // it opens shows the update title.
        assertTrue(update.getBooleanExtra("once", false));
        UpdateCreditActivity screen = open(UpdateCreditActivity.class, update);
        assertEquals("更新信用卡账单", text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(String.valueOf(bill.getId()), update.getStringExtra("billId"));
    }
}
