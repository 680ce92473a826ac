package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.analysis.AnalysisActivity;
import com.velvitor.android.ui.mvp.bindAlipay.BindAlipayActivity;
import com.velvitor.android.ui.mvp.help.HelpActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.msg.MsgActivity;
import com.velvitor.android.ui.mvp.mybill.MyBillActivity;
import com.velvitor.android.ui.mvp.mycard.MyCardActivity;
import com.velvitor.android.ui.mvp.setpwd.SetPwdActivity;
import com.velvitor.android.ui.mvp.setup.SetupActivity;
import com.velvitor.android.ui.mvp.start.StartActivity;
import com.velvitor.android.ui.mvp.wallet.WalletActivity;
import com.velvitor.android.ui.mvp.withdraw.WithDrawActivity;
import com.velvitor.android.ui.mvp.withdrawhistory.WithdrawHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import app.bill.api.ApiPaths;
import app.bill.api.BillApi;
import app.mine.MineFragment;

/** Jobs 34-40: mine tab, wallet, ledger, pay password, withdraw to Alipay, withdraw history, bind Alipay. */
public class WalletJobsTest extends AppTest {

    @After
    public void restoreToday() {
        server.setToday(null);
    }


    /** Opens the screen of this class that the app asked to start. */
    private static <T extends Activity> T follow(Class<T> cls) {
        Intent next = nextOf(cls);
        assertNotNull("expected " + cls.getSimpleName(), next);
        return open(cls, next);
    }

    /** A logged-in user with money (yuan), and at the stand-in a pay password and Alipay account if given. */
    private static LoginBean user(String phone, double yuan, String payPwd, String alipay) {
        LoginBean u = loginAs(phone);
        if (yuan > 0) server.addMoney(u.getUserid(), yuan, "看视频奖励");
        if (payPwd != null) {
            BillApi.getInstance().sendCode(phone).blockingFirst();
            BillApi.getInstance().setPayPassword(server.lastCode(phone), payPwd).blockingFirst();
        }
        if (alipay != null) BillApi.getInstance().bindAlipay(alipay, "张三").blockingFirst();
        return u;
    }

    private static void withdraw(String money, String pwd) {
        assertEquals(0, BillApi.getInstance().addCash(money, pwd).blockingFirst().getCode());
    }

    private static WalletActivity walletFromMine() {
        MainActivity main = open(MainActivity.class);
        mine(main).getView().findViewById(R.id.fl_wallet).performClick();
        return follow(WalletActivity.class);
    }

    private static MineFragment mine(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no mine tab");
    }

    /** The row at a position of a list, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        runFor(60);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }


    /** A finger pull up on a refresh layout whose list is scrolled to its end. */
    private static void pullUp(View refreshLayout, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runFor(60);
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() - 10;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 20; dy <= 400; dy += 20)
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A pull up whose request finds no backend and fails; the backend is back afterwards. */
    private static void failedPullUp(View refreshLayout, RecyclerView list) {
        ApiPaths.baseUrl = "http://127.0.0.1:1";
        BillApi.resetInstance();
        pullUp(refreshLayout, list);
        waitFor(() -> "网络连接失败，请稍后重试".equals(toast()));
        ApiPaths.baseUrl = server.baseUrl();
        BillApi.resetInstance();
    }

    // ---------------------------------------------------------------- 34 mine tab

    @Test
    public void mineTabShowsTheUserAndOpensEachEntry() {
        loginAs("13900110001");
        MainActivity main = open(MainActivity.class);
        View tab = mine(main).getView();
        assertEquals("13900110001", text(tab, R.id.tv_name));
        waitFor(() -> ((ImageView) tab.findViewById(R.id.iv_head)).getDrawable() instanceof BitmapDrawable); // loaded, not the placeholder
        int[] entries = {R.id.fl_wallet, R.id.fl_card, R.id.fl_analysis, R.id.fl_msg, R.id.fl_help, R.id.fl_setup};
        Class<?>[] screens = {WalletActivity.class, MyCardActivity.class, AnalysisActivity.class, MsgActivity.class,
                HelpActivity.class, SetupActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tab.findViewById(entries[i]).performClick();
            assertNotNull(screens[i].getSimpleName(), nextOf(screens[i]));
        }
    }

    @Test
    public void mineTabForAGuestSaysNotLoggedInAndEveryEntryAsksToLogIn() {
        MainActivity main = open(MainActivity.class);
        View tab = mine(main).getView();
        assertEquals("未登录", text(tab, R.id.tv_name));
        for (int id : new int[]{R.id.ll_head, R.id.fl_wallet, R.id.fl_card, R.id.fl_analysis, R.id.fl_msg, R.id.fl_help, R.id.fl_setup}) {
            tab.findViewById(id).performClick();
            Intent next = nextStarted();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("isMsg", true));
        }
    }

    // ---------------------------------------------------------------- 35 wallet

    @Test
    public void walletShowsBalanceCoinsAndLatestRecordsAndOpensTheLedger() {
        LoginBean u = user("13900110002", 0, null, null);
        for (int i = 1; i <= 5; i++) server.addMoney(u.getUserid(), 0.024, "奖励" + i);
        server.addMoney(u.getUserid(), 0.57, "奖励6"); // 0.57 and 0.69 have binary values just below them
        WalletActivity wallet = walletFromMine();
        waitFor(() -> wallet.rvWallet.getAdapter().getItemCount() == 5);
        waitFor(() -> !"0.00".equals(wallet.tvMoney.getText().toString()));
        assertEquals("0.69", wallet.tvMoney.getText().toString());
        assertEquals("6900", wallet.tvCoin.getText().toString());
        View newest = row(wallet.rvWallet, 0);
        assertEquals("奖励6", text(newest, R.id.tv_title));
        assertEquals("+5700", text(newest, R.id.tv_money));
        assertEquals(View.GONE, newest.findViewById(R.id.iv_tip).getVisibility());
        click(wallet, R.id.fl_more);
        assertNotNull(nextOf(MyBillActivity.class));
    }

    // ---------------------------------------------------------------- 35 + 37 withdraw without a pay password

    @Test
    public void withdrawWithoutPayPasswordSetsOneBySmsCodeThenGoesOnToWithdraw() {
        user("13900110003", 2, null, null);
        WalletActivity wallet = walletFromMine();
        waitFor(() -> "2.0".equals(wallet.tvMoney.getText().toString()));
        click(wallet, R.id.btn_withdraw);
        SetPwdActivity set = follow(SetPwdActivity.class);
        waitFor(() -> "设置密码".equals(((TextView) set.findViewById(R.id.tv_set_pwd)).getText().toString()));
        click(set, R.id.btn_code);
        waitFor(() -> "发送验证码成功，请注意查收".equals(toast()));
        runFor(2000);
        assertTrue(((TextView) set.findViewById(R.id.btn_code)).getText().toString().contains("秒"));
        ((EditText) set.findViewById(R.id.et_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.et_sure_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.et_code)).setText(server.lastCode("13900110003"));
        click(set, R.id.btn_sure);
        waitFor(() -> "设置交易密码成功".equals(toast()));
        assertTrue(set.isFinishing());
        assertEquals(2.0, nextOf(WithDrawActivity.class).getDoubleExtra("money", 0), 0);
        assertEquals("135790", server.log("account/payPwd/set").get(server.log("account/payPwd/set").size() - 1).get("payPwd"));
        WalletActivity again = walletFromMine();
        waitFor(() -> again.havePayPwd);
        click(again, R.id.btn_withdraw);
        assertEquals(2.0, nextOf(WithDrawActivity.class).getDoubleExtra("money", 0), 0);
    }

    // ---------------------------------------------------------------- 37 reset: checks in order

    @Test
    public void resetPayPasswordChecksItsFieldsInOrderAndTheServersCode() {
        user("13900110004", 0, "111111", null);
        SetupActivity setup = open(SetupActivity.class);
        click(setup, R.id.fl_pwd);
        SetPwdActivity set = follow(SetPwdActivity.class);
        waitFor(() -> set.isReset);
        assertEquals("重置密码", ((TextView) set.findViewById(R.id.tv_set_pwd)).getText().toString());
        EditText pwd = set.findViewById(R.id.et_pwd), sure = set.findViewById(R.id.et_sure_pwd), code = set.findViewById(R.id.et_code);
        String[][] steps = {{"", "", "", "请重置交易密码"}, {"12345", "", "", "请确认交易密码"}, {"12345", "12345", "", "请输入验证码"},
                {"12345", "12345", "1", "请输入6位及以上交易密码"}, {"123456", "123457", "1", "交易密码和确认密码不一致，请修改"}};
        for (String[] s : steps) {
            pwd.setText(s[0]);
            sure.setText(s[1]);
            code.setText(s[2]);
            click(set, R.id.btn_sure);
            assertEquals(s[3], toast());
        }
        int sent = server.log("account/payPwd/set").size();
        sure.setText("123456");
        code.setText("000000".equals(server.lastCode("13900110004")) ? "111111" : "000000");
        click(set, R.id.btn_sure);
        waitFor(() -> "验证码错误".equals(toast()));
        click(set, R.id.btn_code);
        waitFor(() -> "发送验证码成功，请注意查收".equals(toast()));
        code.setText(server.lastCode("13900110004"));
        click(set, R.id.btn_sure);
        waitFor(() -> "重置交易密码成功".equals(toast()));
        assertEquals(sent + 2, server.log("account/payPwd/set").size());
        assertTrue(set.isFinishing());
        assertNull(nextOf(WithDrawActivity.class));
    }

    // ---------------------------------------------------------------- 36 ledger

    @Test
    public void ledgerPagesByPullUpUnderMonthHeadersOfTheirOwnYear() {
        LoginBean u = user("13900110005", 0, null, null);
        server.setToday(LocalDate.of(2020, 3, 5));
        server.addMoney(u.getUserid(), 0.01, "最早一笔");
        server.setToday(LocalDate.of(2020, 5, 5)); // the same month as the next record, a year before
        server.addMoney(u.getUserid(), 0.01, "去年五月");
        server.setToday(LocalDate.of(2021, 5, 10));
        for (int i = 1; i <= 11; i++) server.addMoney(u.getUserid(), 0.01, "奖励" + i);
        WalletActivity wallet = walletFromMine();
        click(wallet, R.id.fl_more);
        MyBillActivity bill = follow(MyBillActivity.class);
        waitFor(() -> bill.adapter.getItemCount() == 11);
        assertEquals("2021年5月", text(row(bill.recyclerView, 0), R.id.tv_month));
        assertEquals("奖励11", text(row(bill.recyclerView, 1), R.id.tv_title));
        assertEquals("+100", text(row(bill.recyclerView, 1), R.id.tv_money));
        failedPullUp(bill.refreshLayout, bill.recyclerView);
        pullUp(bill.refreshLayout, bill.recyclerView);
        waitFor(() -> bill.adapter.getItemCount() == 16);
        assertEquals("2", server.log("account/list").get(server.log("account/list").size() - 1).get("pageindex"));
        assertEquals("奖励1", text(row(bill.recyclerView, 11), R.id.tv_title));
        assertEquals("2020年5月", text(row(bill.recyclerView, 12), R.id.tv_month));
        assertEquals("去年五月", text(row(bill.recyclerView, 13), R.id.tv_title));
        assertEquals("2020年3月", text(row(bill.recyclerView, 14), R.id.tv_month));
        assertEquals("最早一笔", text(row(bill.recyclerView, 15), R.id.tv_title));
        assertFalse(bill.refreshLayout.isLoadMoreEnabled());
    }

    @Test
    public void ledgerWithoutRecordsShowsItsEmptyState() {
        user("13900110006", 0, null, null);
        WalletActivity wallet = walletFromMine();
        click(wallet, R.id.fl_more);
        MyBillActivity bill = follow(MyBillActivity.class);
        waitFor(() -> bill.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bill.recyclerView.getVisibility());
    }

    // ---------------------------------------------------------------- 35, 36, 39 failed withdrawal

    @Test
    public void failedWithdrawalShowsATipThatOffersCustomerServiceOnWalletLedgerAndHistory() {
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getPackageBean() != null);
        LoginBean u = user("13900110007", 3, "246810", "zhangsan@example.com");
        withdraw("1.0", "246810");
        server.reviewWithdrawal(u.getUserid(), 0, 4);
        WalletActivity wallet = walletFromMine();
        waitFor(() -> wallet.rvWallet.getAdapter().getItemCount() == 3);
        assertEquals("3.0", wallet.tvMoney.getText().toString());
        View failed = row(wallet.rvWallet, 0);
        assertEquals("+10000", text(failed, R.id.tv_money));
        assertEquals(View.GONE, row(wallet.rvWallet, 1).findViewById(R.id.iv_tip).getVisibility());
        assertCustomerServiceTip(failed.findViewById(R.id.iv_tip));

        click(wallet, R.id.fl_more);
        MyBillActivity bill = follow(MyBillActivity.class);
        waitFor(() -> bill.adapter.getItemCount() == 4);
        assertEquals(View.GONE, row(bill.recyclerView, 2).findViewById(R.id.iv_tip).getVisibility());
        assertCustomerServiceTip(row(bill.recyclerView, 1).findViewById(R.id.iv_tip));

        WithDrawActivity withdraw = open(WithDrawActivity.class);
        click(withdraw, R.id.btn_withdraw_history);
        WithdrawHistoryActivity history = follow(WithdrawHistoryActivity.class);
        waitFor(() -> history.adapter.getItemCount() == 2);
        assertEquals("打款失败", text(row(history.historyList, 1), R.id.tv_title));
        assertCustomerServiceTip(row(history.historyList, 1).findViewById(R.id.iv_tip));
    }

    private static void assertCustomerServiceTip(View tip) {
        assertEquals(View.VISIBLE, tip.getVisibility());
        while (nextStarted() != null) ;
        tip.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertEquals("提现失败，请联系客服咨询具体原因，谢谢", shadowOf(dialog).getMessage().toString());
        assertEquals("联系客服", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runFor(20);
        Intent qq = nextStarted();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertTrue(qq.getDataString().contains("uin=" + BaseApplication.getPackageBean().getServiceqq()));
        dialog.dismiss();
    }

    // ---------------------------------------------------------------- 38 withdraw to Alipay

    /** The withdraw screen as reached from the wallet, with its options and binding loaded. */
    private static WithDrawActivity withdrawFromWallet(double balance) {
        return withdrawScreen(balance).get();
    }

    private static ActivityController<WithDrawActivity> withdrawScreen(double balance) {
        WalletActivity wallet = walletFromMine();
        waitFor(() -> wallet.havePayPwd && wallet.money == balance);
        click(wallet, R.id.btn_withdraw);
        int asked = server.log("user/info").size();
        ActivityController<WithDrawActivity> screen = Robolectric.buildActivity(WithDrawActivity.class, nextOf(WithDrawActivity.class)).setup();
        WithDrawActivity withdraw = screen.get();
        waitFor(() -> withdraw.adapter.getItemCount() == 6 && server.log("user/info").size() > asked);
        runFor(100);
        return screen;
    }

    /** Taps the option tile showing this amount. */
    private static void choose(WithDrawActivity withdraw, String money) {
        for (int i = 0; i < withdraw.adapter.getItemCount(); i++) {
            View tile = row(withdraw.cashList, i);
            if (text(tile, R.id.tv_money).equals(money)) {
                tile.performClick();
                runFor(60);
                return;
            }
        }
        throw new AssertionError("no option " + money);
    }

    /** Taps 提现 (when the screen lets it), types the pay password in the popup and confirms. */
    private static void pay(WithDrawActivity withdraw, String pwd) {
        assertTrue(withdraw.withdrawButton.isClickable());
        click(withdraw, R.id.btn_withdraw);
        assertTrue(withdraw.payPopup.getPopupWindow().isShowing());
        View popup = withdraw.payPopup.getContentView();
        ((EditText) popup.findViewById(R.id.et_pwd)).setText(pwd);
        popup.findViewById(R.id.btn_account_pay).performClick();
    }

    @Test
    public void withdrawChoosesAnOptionAndConfirmsWithThePayPassword() {
        user("13900110008", 12, "808080", "zhangsan@example.com");
        WithDrawActivity withdraw = withdrawFromWallet(12);
        assertEquals("120000", withdraw.coinText.getText().toString());
        waitFor(() -> withdraw.hasAlipay);   // user/info has answered
        assertEquals(View.GONE, withdraw.alipayLayout.getVisibility());
        View first = row(withdraw.cashList, 0);
        assertEquals("0.3元", text(first, R.id.tv_money));
        assertEquals("售价:3000金币", text(first, R.id.tv_coin));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new).getVisibility());
        assertFalse(withdraw.withdrawButton.isClickable());
        choose(withdraw, "10.0元");
        assertEquals("100000", withdraw.coinNumText.getText().toString());
        pay(withdraw, "808080");
        waitFor(() -> "提交成功".equals(toast()));
        assertTrue(withdraw.isFinishing());
        java.util.Map<String, String> sent = server.log("account/cash/add").get(server.log("account/cash/add").size() - 1);
        assertEquals("10.0", sent.get("money"));
        assertEquals("808080", sent.get("payPwd"));
        WalletActivity wallet = walletFromMine();
        waitFor(() -> "2.0".equals(wallet.tvMoney.getText().toString()));
    }

    @Test
    public void withdrawRefusesAnUnboundAccountAWrongPasswordAndAnOptionAboveTheBalance() {
        user("13900110009", 1.5, "909090", null);
        WithDrawActivity unbound = withdrawFromWallet(1.5);
        waitFor(() -> unbound.alipayLayout.getVisibility() == View.VISIBLE);
        choose(unbound, "5.0元");
        assertFalse(unbound.withdrawButton.isClickable());
        choose(unbound, "1.0元");
        pay(unbound, "909090");
        assertEquals("请先绑定支付宝账号", toast());
        unbound.payPopup.getPopupWindow().dismiss();
        BillApi.getInstance().bindAlipay("zhangsan@example.com", "张三").blockingFirst();
        WithDrawActivity withdraw = withdrawFromWallet(1.5);
        waitFor(() -> withdraw.hasAlipay);   // user/info has answered
        assertEquals(View.GONE, withdraw.alipayLayout.getVisibility());
        choose(withdraw, "1.0元");
        int asked = server.log("account/cash/add").size();
        pay(withdraw, "000000");
        waitFor(() -> "交易密码错误".equals(toast()));
        assertEquals(asked + 1, server.log("account/cash/add").size());
        assertFalse(withdraw.isFinishing());
    }

    // ---------------------------------------------------------------- 40 bind Alipay

    @Test
    public void bindAlipayChecksItsFieldsThenTheWithdrawScreenShowsTheBinding() {
        user("13900110010", 2, "101010", null);
        ActivityController<WithDrawActivity> screen = withdrawScreen(2);
        WithDrawActivity withdraw = screen.get();
        waitFor(() -> withdraw.alipayLayout.getVisibility() == View.VISIBLE);
        click(withdraw, R.id.fl_ali);
        BindAlipayActivity bind = follow(BindAlipayActivity.class);
        click(bind, R.id.btn_bind);
        assertEquals("请填写您的支付宝账号", toast());
        ((EditText) bind.findViewById(R.id.et_alipay)).setText("lisi@example.com");
        click(bind, R.id.btn_bind);
        assertEquals("请填写您的姓名", toast());
        ((EditText) bind.findViewById(R.id.et_name)).setText("李四");
        click(bind, R.id.btn_bind);
        waitFor(() -> "绑定支付宝成功".equals(toast()));
        assertTrue(bind.isFinishing());
        java.util.Map<String, String> sent = server.log("user/alipay/bind").get(server.log("user/alipay/bind").size() - 1);
        assertEquals("lisi@example.com", sent.get("alipayId"));
        assertEquals("李四", sent.get("alipayName"));
        int asked = server.log("user/info").size();
        screen.pause().resume();
        waitFor(() -> server.log("user/info").size() > asked && withdraw.alipayLayout.getVisibility() == View.GONE);
        assertTrue(withdraw.hasAlipay);
    }

    // ---------------------------------------------------------------- 39 withdraw history

    @Test
    public void withdrawHistoryPagesRecordsWithStatusTextsColoursAndMonthHeaders() {
        LoginBean u = user("13900110011", 20, "111222", "zhangsan@example.com");
        server.setToday(LocalDate.of(2020, 3, 5));
        withdraw("1.0", "111222");
        server.setToday(LocalDate.of(2020, 5, 5)); // the same month as the next record, a year before
        withdraw("1.0", "111222");
        server.setToday(LocalDate.of(2021, 5, 10));
        for (int i = 0; i < 10; i++) withdraw("1.0", "111222");
        int[] statuses = {1, 2, 3, 4, 1, 2, 4, 0, 3, 1}; // newest first: records 11..2
        for (int i = 0; i < statuses.length; i++) server.reviewWithdrawal(u.getUserid(), 11 - i, statuses[i]);
        WithDrawActivity withdraw = open(WithDrawActivity.class);
        click(withdraw, R.id.btn_withdraw_history);
        WithdrawHistoryActivity history = follow(WithdrawHistoryActivity.class);
        waitFor(() -> history.adapter.getItemCount() == 11);
        assertEquals("2021年5月", text(row(history.historyList, 0), R.id.tv_month));
        String[] texts = {"待审核", "已打款", "审核不通过", "打款中", "打款失败"};
        int[] colours = {0xFF333333, 0xFF43A843, 0xFFFE4540, 0xFF333333, 0xFFFE4540};
        for (int i = 0; i < statuses.length; i++) {
            View r = row(history.historyList, i + 1);
            TextView title = r.findViewById(R.id.tv_title);
            assertEquals(texts[statuses[i]], title.getText().toString());
            assertEquals("status " + statuses[i] + " at " + i, colours[statuses[i]], title.getCurrentTextColor());
            assertEquals("¥1.0", text(r, R.id.tv_money));
        }
        failedPullUp(history.refreshLayout, history.historyList);
        pullUp(history.refreshLayout, history.historyList);
        waitFor(() -> history.adapter.getItemCount() == 15);
        assertEquals("2020年5月", text(row(history.historyList, 11), R.id.tv_month));
        assertTrue(text(row(history.historyList, 12), R.id.tv_time).startsWith("2020-05-05"));
        assertEquals("2020年3月", text(row(history.historyList, 13), R.id.tv_month));
        View oldest = row(history.historyList, 14);
        assertEquals("待审核", text(oldest, R.id.tv_title));
        assertEquals(0xFF333333, ((TextView) oldest.findViewById(R.id.tv_title)).getCurrentTextColor());
        assertTrue(text(oldest, R.id.tv_time).startsWith("2020-03-05"));
    }
}
