/*
 * Drives the bill screens end to end under Robolectric against the shared StubServer. Each test
 * logs in a fresh phone number and, where needed, seeds bills through BillApi. It then opens the
 * screens the app would open, types and taps, and checks both what the server received and what
 * the screens show. Helpers cover the recurring moves: following a started intent into a real
 * activity, dialogs for dates and options, popup windows, and the result round trip with the bank
 * list. The per-path request log shows whether a save reached the server, by its last entry or by
 * comparing its length before and after.
 */
package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.ui.mvp.add.AddActivity;
import com.velvitor.android.ui.mvp.addcredit.AddCreditActivity;
import com.velvitor.android.ui.mvp.addlife.AddLifeActivity;
import com.velvitor.android.ui.mvp.bank.BankActivity;
import com.velvitor.android.ui.mvp.creditdetail.CreditDetailActivity;
import com.velvitor.android.ui.mvp.lifedetail.LifeDetailActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.updatecredit.UpdateCreditActivity;
import com.velvitor.android.ui.mvp.updatelife.UpdateLifeActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import app.bill.api.BillApi;

/**
 * Jobs 22-29: add-bill chooser, add credit/life bill, choose bank, credit/life detail, edit credit/life bill.
 * Run on a common phone height: the detail lists sit below a tall header and get no room on the default 470dp screen.
 */
@Config(qualifiers = "w360dp-h800dp")
public class BillJobsTest extends AppTest {

    @After
    public void restoreToday() { server.setToday(null); }

    /**
     * Runs only the main-looper tasks already due, without moving the clock; waiting for server
     * answers needs waitFor instead.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }


    /**
     * Builds the activity from the intent the app started for it, dropping any other starts queued
     * ahead of it.
     */
    private static <T extends Activity> T follow(Class<T> cls) { return open(cls, nextOf(cls)); }

    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /**
     * Sets the text directly, with no focus or key events, which also fills TextViews used as date
     * and bank rows.
     */
    private static void type(Activity a, int id, String s) { ((TextView) a.findViewById(id)).setText(s); }

    /** Taps save and waits for the toast. */
    private static void saveSays(Activity a, String message) {
        // Cleared first so a toast matching the expected text, left over from an earlier save,
        // cannot end the wait at once.
        ShadowToast.reset();
        click(a, R.id.btn_save);
        waitFor(() -> message.equals(toast()));
    }

    private static void pickDate(Activity a, int id, int y, int m, int d) {
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog counts months from zero, so callers pass calendar months and this subtracts
        // one: 7 goes in as 6.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickOption(Activity a, int id, int index) {
        click(a, id);
        // Taps the item at index in the AlertDialog that the row opened.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        idle();
    }

    /**
     * The popup shown most recently, which tapInPopup and sendInPopup take to be the one just
     * opened.
     */
    private static PopupWindow popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); }

    private static void tapInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /** Types into the popup's amount field and presses the keyboard's send key. */
    private static void sendInPopup(String amount) {
        EditText money = popup().getContentView().findViewById(R.id.et_money);
        money.setText(amount);
        // Fires the editor-action listener as if the send key had been pressed; the popups act on
        // this and have no button.
        money.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    /** The last request on the path carried these key/value pairs. */
    private static void assertSent(String path, String... kv) {
        Map<String, String> sent = last(path);
        // kv holds key, value, key, value. The key doubles as the assertion message, and a key the
        // request lacked compares as null.
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], sent.get(kv[i]));
    }

    /** The views under root show these id/text pairs. */
    private static void assertShown(View root, Object... idText) {
        // Ids come in as boxed Integers among the varargs, so each one is cast back before the
        // lookup.
        for (int i = 0; i < idText.length; i += 2) assertEquals(idText[i + 1], text(root, (Integer) idText[i]));
    }

    private static void assertShown(Activity a, Object... idText) { assertShown(a.getWindow().getDecorView(), idText); }

    private static Map<String, String> last(String path) {
        List<Map<String, String>> log = server.log(path);
        // The newest entry; an empty log makes get(-1) throw, so call this only after a request on
        // that path.
        return log.get(log.size() - 1);
    }

    private static JsonArray storedBills() {
        // Read through the API as the login user, so a fresh phone number starts with an empty
        // array here.
        return BillApi.getInstance().getBillList().blockingFirst().getData().getAsJsonArray();
    }

    private static JsonObject storedBill(int i) { return storedBills().get(i).getAsJsonObject(); }

    /** The home tab of a logged-in user, once its bill list shows rows. */
    private static RecyclerView homeBills() {
        RecyclerView rv = open(MainActivity.class).findViewById(R.id.rv_bill);
        // Waits until at least one row is laid out, so callers can read row 0 straight away.
        waitFor(() -> rv.getChildCount() > 0);
        return rv;
    }

    /** Taps the first bill on the home tab and returns the intent of the detail screen it opens. */
    private static Intent tapFirstHomeBill(Class<?> detail) {
        homeBills().getChildAt(0).performClick();
        // The row's click listener starts the detail screen; nextOf picks its intent out from any
        // other starts.
        return nextOf(detail);
    }

    private static CreditDetailActivity creditDetail(int instalments) {
        CreditDetailActivity d = open(CreditDetailActivity.class, tapFirstHomeBill(CreditDetailActivity.class));
        // Waits for both the loaded list and the laid-out rows, since the adapter data can arrive
        // before the RecyclerView has children for them.
        waitFor(() -> d.qisList.size() == instalments && ((RecyclerView) d.findViewById(R.id.rv_credit_detail)).getChildCount() == instalments);
        return d;
    }

    private static void deleteFromMorePopup(Activity detail) {
        click(detail, R.id.ib_more);
        tapInPopup(R.id.tv_delete);
        waitFor(() -> "删除账单成功".equals(toast()));
        assertTrue(detail.isFinishing());
        // Zero holds because every caller seeds exactly one bill for its fresh user.
        assertEquals(0, storedBills().size());
    }

    private static void addCard(String money) { addCard(money, "2025-06-15", "2025-05-25"); }

    private static void addCard(String money, String pay, String bill) {
        // Seeded straight through the API, so the test starts with one credit bill that has a
        // single instalment of the given amount.
        BillApi.getInstance().addCreditBill("4321", "招商银行", "王五", money, "20000", pay, bill).blockingFirst();
    }

    private static void addMortgage() {
        // A life bill that the life-detail tests expect to show as three periods.
        BillApi.getInstance().addLifeBill("1", "房贷", "公积金贷款", "3000", "1", "2025-06-20", "3", "1").blockingFirst();
    }

    /** Opens the bank list from a form's bank row (the stand-in's banks), taps one and hands its answer back to the form. */
    private static String chooseBank(Activity form, int index) {
        click(form, R.id.fl_bank);
        // Tapping the bank row starts BankActivity for a result with request code 1234.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(1234, asked.requestCode);
        BankActivity bank = open(BankActivity.class, asked.intent);
        RecyclerView rv = bank.findViewById(R.id.rv_bank);
        JsonArray banks = server.data().getAsJsonArray("banks");
        // The list must hold every bank in the server's data and have laid out the row to tap
        // before it is tapped.
        waitFor(() -> bank.banks.size() == banks.size() && rv.getChildCount() > index);
        // Row i shows bank i of the server's list, in the same order.
        for (int i = 0; i < rv.getChildCount(); i++)
            assertEquals(banks.get(i).getAsJsonObject().get("bname").getAsString(), text(rv.getChildAt(i), R.id.tv_bank_name));
        rv.getChildAt(index).performClick();
        assertTrue(bank.isFinishing());
        // BankActivity answers with result code 12 and the bank name in the extra bank.
        // receiveResult hands that answer to the form's onActivityResult.
        assertEquals(12, shadowOf(bank).getResultCode());
        shadowOf(form).receiveResult(asked.intent, 12, shadowOf(bank).getResultIntent());
        idle();
        return shadowOf(bank).getResultIntent().getStringExtra("bank");
    }

    // ------------------------------------------------------------ 22 add-bill chooser

    @Test
    public void chooserShowsNoticesAndOpensTheCreditAndLifeForms() {
        loginAs("13900090001");
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_add);
        AddActivity add = follow(AddActivity.class);
        ViewFlipper notices = add.findViewById(R.id.vf);
        // The notices arrive after a request, so the flipper fills only once the answer lands.
        waitFor(() -> notices.getChildCount() == 2);
        assertEquals(View.VISIBLE, add.findViewById(R.id.fl_tip).getVisibility());
        assertEquals("添加账单后，到期前自动提醒还款", text(notices.getChildAt(0), R.id.tv));
        assertEquals("新手必看：如何更新信用卡账单", text(notices.getChildAt(1), R.id.tv));
        // The click opens the page of the child on display, so the second notice is shown first.
        notices.setDisplayedChild(1);
        notices.performClick();
        assertEquals(server.baseUrl() + "static/help.html", nextOf(WebViewActivity.class).getStringExtra("url"));

        click(add, R.id.fl_hand);
        assertNotNull(nextOf(AddCreditActivity.class));

        // Each life row passes its title and type id to the add-life form; the custom row passes
        // an empty title and type 20.
        int[] rows = {R.id.ll_home, R.id.ll_car, R.id.ll_house, R.id.ll_phone, R.id.ll_jd, R.id.ll_hb, R.id.ll_load, R.id.ll_custom};
        String[] titles = {"房贷", "车贷", "房租", "话费", "京东白条", "花呗", "借款", ""};
        String[] types = {"1", "2", "3", "4", "5", "6", "7", "20"};
        for (int i = 0; i < rows.length; i++) {
            click(add, rows[i]);
            Intent life = nextOf(AddLifeActivity.class);
            assertEquals(titles[i], life.getStringExtra("title"));
            assertEquals(types[i], life.getStringExtra("type"));
            // One preset row is opened to check that its title fills the name field and cannot
            // take focus.
            if (i == 1) {
                AddLifeActivity form = open(AddLifeActivity.class, life);
                assertEquals("车贷", text(form, R.id.et_name));
                assertFalse(form.findViewById(R.id.et_name).isFocusable());
            }
        }
    }

    // ------------------------------------------------------------ 23 add credit-card bill, 24 choose bank

    @Test
    public void addedCreditBillIsStoredAndShownOnHome() {
        loginAs("13900090002");
        click(open(MainActivity.class), R.id.ll_add);
        AddActivity add = follow(AddActivity.class);
        click(add, R.id.fl_hand);
        AddCreditActivity form = follow(AddCreditActivity.class);
        type(form, R.id.et_card, "6789");
        // Bank index 1 from the server's list; its name is reused below because the form sends it
        // and home shows it.
        String bank = chooseBank(form, 1);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_account, "30000");
        type(form, R.id.et_money, "1500");
        pickDate(form, R.id.fl_return_date, 2025, 7, 18);
        pickDate(form, R.id.fl_bill_date, 2025, 7, 1);
        saveSays(form, "添加信用卡账单成功");
        assertTrue(form.isFinishing());
        // Saving finishes both the form and the chooser that opened it, so the user lands back on
        // home.
        assertTrue(add.isFinishing());
        assertSent("biller/bill/credit/add", "cardno", "6789", "cardbank", bank, "cardowner", "张三", "cardline", "30000",
                "shouldpaymoney", "1500", "shouldpaydate", "2025-07-18", "billdate", "2025-07-01");

        // Home shows the bank with the card's last four digits in brackets and the amount with two
        // decimals, so 1500 becomes 1500.00.
        assertShown(homeBills().getChildAt(0), R.id.tv_name, bank + "(6789)", R.id.tv_money, "1500.00");
    }

    @Test
    public void creditFormReportsEachEmptyFieldInOrderAndLeavesCreditLineOptional() {
        loginAs("13900090003");
        // Number of add requests so far. If it is unchanged after the blocked saves, the checks
        // stopped the request before it was sent.
        int sent = server.log("biller/bill/credit/add").size();
        AddCreditActivity form = open(AddCreditActivity.class);
        // Each save stops at the first empty field in form order, so filling one field moves the
        // toast on to the next.
        saveSays(form, "请输入您的信用卡号后4位");
        type(form, R.id.et_card, "1111");
        saveSays(form, "请选择发卡银行");
        // Fills the bank row by typing, without going through the bank list.
        type(form, R.id.tv_bank, "建设银行");
        saveSays(form, "请输入持卡人姓名");
        type(form, R.id.et_name, "李四");
        saveSays(form, "请输入还款金额");
        type(form, R.id.et_money, "800");
        saveSays(form, "请选择还款日");
        pickDate(form, R.id.fl_return_date, 2025, 8, 8);
        saveSays(form, "请选择账单日");
        assertEquals(sent, server.log("biller/bill/credit/add").size());
        pickDate(form, R.id.fl_bill_date, 2025, 7, 20);
        saveSays(form, "添加信用卡账单成功");
        // The credit line was never typed and the save still went through, with the field sent as
        // an empty string.
        assertEquals("", last("biller/bill/credit/add").get("cardline"));
    }

    @Test
    public void bankListShowsTheStandInsBanksAndReturnsTheTappedOne() {
        loginAs("13900090004");
        AddCreditActivity form = open(AddCreditActivity.class);
        assertEquals("建设银行", chooseBank(form, 2));
        assertEquals("建设银行", text(form, R.id.tv_bank));
    }

    // ------------------------------------------------------------ 25 add life bill

    @Test
    public void addedLifeBillIsStoredAndShownOnHome() {
        loginAs("13900090005");
        click(open(MainActivity.class), R.id.ll_add);
        AddActivity add = follow(AddActivity.class);
        click(add, R.id.ll_custom);
        AddLifeActivity form = follow(AddLifeActivity.class);
        type(form, R.id.et_name, "健身卡");
        type(form, R.id.et_money, "199");
        // Option 1 of the cycle dialog is the monthly one, which goes out as cyclemonth 1.
        pickOption(form, R.id.fl_cycle, 1);
        assertEquals("每月", text(form, R.id.tv_cycle));
        pickDate(form, R.id.fl_date, 2025, 6, 10);
        // The advanced fields start hidden; the setup row shows them and changes its own label.
        assertEquals(View.GONE, form.findViewById(R.id.ll_more).getVisibility());
        click(form, R.id.ll_setup);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_more).getVisibility());
        assertEquals("收起高级设置", text(form, R.id.tv_setup));
        type(form, R.id.et_count, "12");
        type(form, R.id.et_now_count, "2");
        type(form, R.id.et_tip, "年卡分期");
        saveSays(form, "添加生活账单成功");
        assertTrue(form.isFinishing());
        assertTrue(add.isFinishing());
        assertSent("biller/bill/life/add", "typeid", "20", "title", "健身卡", "tips", "年卡分期", "instalmentmoney", "199",
                "cyclemonth", "1", "firstpayday", "2025-06-10", "instalmentcount", "12", "begininstalment", "2");
        assertShown(homeBills().getChildAt(0), R.id.tv_name, "健身卡", R.id.tv_money, "199.00");
    }

    @Test
    public void lifeFormReportsEachEmptyFieldInOrderAndMapsHalfYearToSixMonths() {
        loginAs("13900090006");
        int sent = server.log("biller/bill/life/add").size();
        // An empty title with type 20 is the custom kind, so the name field stays editable and has
        // to be typed.
        AddLifeActivity form = open(AddLifeActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddLifeActivity.class)
                .putExtra("title", "").putExtra("type", "20"));
        saveSays(form, "请输入您的自定义账单名称");
        type(form, R.id.et_name, "保险");
        saveSays(form, "请输入每期应还金额");
        type(form, R.id.et_money, "600");
        saveSays(form, "请选择还款周期");
        // Option 4 is the half-year cycle and is sent as cyclemonth 6.
        pickOption(form, R.id.fl_cycle, 4);
        assertEquals("每半年", text(form, R.id.tv_cycle));
        saveSays(form, "请选择还款日期");
        assertEquals(sent, server.log("biller/bill/life/add").size());
        pickDate(form, R.id.fl_date, 2025, 9, 1);
        saveSays(form, "添加生活账单成功");
        assertSent("biller/bill/life/add", "cyclemonth", "6");
    }

    // ------------------------------------------------------------ 26 credit bill detail

    @Test
    public void creditDetailShowsCardAndInstalmentsAndDeletesFromItsMorePopup() {
        // The server's date is fixed so the free-day count on the detail comes out the same on
        // every run.
        server.setToday(LocalDate.of(2025, 6, 1));
        loginAs("13900090007");
        addCard("1200");
        // A second instalment on the same bill id, so the detail list has two rows.
        BillApi.getInstance().addCreditQi(storedBill(0).get("id").getAsString(), "800", "2025-07-15", "2025-06-25").blockingFirst();
        CreditDetailActivity d = creditDetail(2);
        assertShown(d, R.id.tv_title, "招商银行", R.id.tv_name, "王五", R.id.tv_card_no, "4321", R.id.tv_money, "1200.00",
                R.id.tv_return_date, "2025-06-15", R.id.tv_bill_date, "2025-05-25", R.id.tv_free_day, "44天",
                R.id.tv_count, "20000.00", R.id.btn_all, "设为已还");
        RecyclerView rv = d.findViewById(R.id.rv_credit_detail);
        // Instalments are numbered from 1 in list order, with the amount prefixed by the currency
        // sign.
        assertShown(rv.getChildAt(0), R.id.tv_month, "1期", R.id.tv_year, "2025-06-15", R.id.tv_money, "¥1200.00");
        assertShown(rv.getChildAt(1), R.id.tv_month, "2期", R.id.tv_year, "2025-07-15", R.id.tv_money, "¥800.00");
        deleteFromMorePopup(d);
    }

    @Test
    public void partPaymentChecksTheTypedAmountAndRecordsIt() {
        loginAs("13900090008");
        addCard("1200");
        // The id of the seeded bill's instalment, which the part payment must be recorded against.
        int qiid = storedBill(0).get("qiid").getAsInt();
        CreditDetailActivity d = creditDetail(1);
        click(d, R.id.btn_part);
        // An empty amount and a decimal amount are each refused with a toast and no request; only
        // whole numbers go out.
        sendInPopup("");
        assertEquals("请先输入已还金额", toast());
        sendInPopup("12.5");
        assertEquals("请先输入纯数字", toast());
        int sent = server.log("biller/bill/back").size();
        sendInPopup("300");
        waitFor(() -> server.log("biller/bill/back").size() > sent);
        assertSent("biller/bill/back", "qiid", String.valueOf(qiid), "paybackmoney", "300");
        // The detail then shows what is left: 1200 minus 300 is 900.00.
        waitFor(() -> "900.00".equals(text(d, R.id.tv_money)));
        assertEquals("设为已还", text(d, R.id.btn_all)); // a part payment leaves it unpaid
        assertFalse(popup().isShowing());
    }

    @Test
    public void setPaidSendsTheRemainderAndSetUnpaidSendsZero() {
        loginAs("13900090009");
        addCard("1200");
        CreditDetailActivity d = creditDetail(1);
        // Setting the bill as paid sends the whole amount still due, as the two-decimal text
        // 1200.00.
        click(d, R.id.btn_all);
        waitFor(() -> "设为未还".equals(text(d, R.id.btn_all)));
        assertSent("biller/bill/back", "paybackmoney", "1200.00");
        waitFor(() -> "0.00".equals(text(d, R.id.tv_money)));
        RecyclerView rv = d.findViewById(R.id.rv_credit_detail);
        // The paid mark on the instalment row appears once the list reloads.
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.tv_all_pay).getVisibility() == View.VISIBLE);
        click(d, R.id.btn_all);
        waitFor(() -> "设为已还".equals(text(d, R.id.btn_all)));
        // Setting it back to unpaid sends 0, which restores the amount due to 1200.00 and the
        // stored status to 0.
        assertSent("biller/bill/back", "paybackmoney", "0");
        waitFor(() -> "1200.00".equals(text(d, R.id.tv_money)));
        assertEquals(0, storedBill(0).get("status").getAsInt());
    }

    @Test
    public void tappedInstalmentGetsTheNewAmountDue() {
        loginAs("13900090010");
        addCard("1200");
        JsonObject bill = storedBill(0);
        BillApi.getInstance().addCreditQi(bill.get("id").getAsString(), "800", "2025-07-15", "2025-06-25").blockingFirst();
        CreditDetailActivity d = creditDetail(2);
        RecyclerView rv = d.findViewById(R.id.rv_credit_detail);
        // The second row's instalment id differs from the bill's own qiid, so the request shows
        // that the tapped row was updated and not the bill's first instalment.
        int tapped = d.qisList.get(1).getId();
        assertNotEquals(bill.get("qiid").getAsInt(), tapped);
        rv.getChildAt(1).performClick();
        idle();
        int sent = server.log("biller/bill/credit/qi/update").size();
        sendInPopup("950");
        waitFor(() -> server.log("biller/bill/credit/qi/update").size() > sent);
        assertSent("biller/bill/credit/qi/update", "qiid", String.valueOf(tapped), "shouldpaymoney", "950");
        waitFor(() -> "¥950.00".equals(text(rv.getChildAt(1), R.id.tv_money)));
        // Only the tapped row changes; the first keeps its amount.
        assertEquals("¥1200.00", text(rv.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void payOpensTheInstalledPaymentAppOrSaysItIsMissing() {
        loginAs("13900090012");
        addCard("1200");
        CreditDetailActivity d = creditDetail(1);
        click(d, R.id.btn_pay);
        tapInPopup(R.id.tv_ali);
        // No matching payment app is registered yet, so the tap gives a toast instead of starting
        // anything.
        assertEquals("您手机暂未安装支付宝", toast());
        assertFalse(popup().isShowing());

        // Registering an activity with a MAIN/LAUNCHER filter gives the package a launch entry, so
        // the next tap can start that component.
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(wx);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(wx, launcher);
        click(d, R.id.btn_pay);
        tapInPopup(R.id.tv_wx);
        assertEquals(wx, nextStarted().getComponent());
        assertFalse(popup().isShowing());
    }

    // ------------------------------------------------------------ 27 edit credit bill / new statement

    @Test
    public void editCreditBillFromDetailChecksFieldsAndSavesThem() {
        loginAs("13900090013");
        addCard("1200");
        String id = storedBill(0).get("id").getAsString();
        CreditDetailActivity d = creditDetail(1);
        click(d, R.id.ib_more);
        tapInPopup(R.id.tv_edit);
        Intent edit = nextOf(UpdateCreditActivity.class);
        assertEquals(id, edit.getStringExtra("billId"));
        // From the detail screen the form opens with once false, the full edit; the home row's
        // statement button opens it with once true.
        assertFalse(edit.getBooleanExtra("once", true));
        UpdateCreditActivity form = open(UpdateCreditActivity.class, edit);
        waitFor(() -> "4321".equals(text(form, R.id.et_card)));
        // The credit line comes back as 20000.0 although 20000 was sent, and it is saved back in
        // that form.
        assertShown(form, R.id.tv_bank, "招商银行", R.id.et_name, "王五", R.id.et_account, "20000.0", R.id.et_money, "1200.00",
                R.id.tv_return_date, "2025-06-15", R.id.tv_bill_date, "2025-05-25");

        // Clearing every required field checks the same empty-field order as the add form.
        for (int f : new int[]{R.id.et_card, R.id.tv_bank, R.id.et_name, R.id.et_money, R.id.tv_return_date, R.id.tv_bill_date})
            type(form, f, "");
        saveSays(form, "请输入您的信用卡号后4位");
        type(form, R.id.et_card, "8765");
        saveSays(form, "请选择发卡银行");
        String bank = chooseBank(form, 3);
        saveSays(form, "请输入持卡人姓名");
        type(form, R.id.et_name, "赵六");
        saveSays(form, "请输入还款金额");
        type(form, R.id.et_money, "1500");
        saveSays(form, "请选择还款日");
        pickDate(form, R.id.fl_return_date, 2025, 6, 28);
        saveSays(form, "请选择账单日");
        pickDate(form, R.id.fl_bill_date, 2025, 6, 8);
        saveSays(form, "修改信用卡账单成功");
        assertTrue(form.isFinishing());
        assertSent("biller/bill/credit/update", "id", id, "cardno", "8765", "cardbank", bank, "cardowner", "赵六",
                "cardline", "20000.0", "shouldpaymoney", "1500", "shouldpaydate", "2025-06-28", "billdate", "2025-06-08");
    }

    @Test
    public void newStatementFromHomeAddsTheNextInstalment() {
        // The server's date is fixed so the paid bill's row on home offers the new-statement
        // button.
        server.setToday(LocalDate.of(2025, 6, 10));
        loginAs("13900090014");
        addCard("1000", "2025-05-25", "2025-05-05");
        JsonObject bill = storedBill(0);
        // Paying the whole amount marks the instalment paid, which turns the home row's button
        // into the new-statement one.
        BillApi.getInstance().payBack(bill.get("qiid").getAsString(), "1000").blockingFirst();
        View row = homeBills().getChildAt(0);
        assertEquals("更新账单", text(row, R.id.btn_handle));
        row.findViewById(R.id.btn_handle).performClick();
        Intent next = nextOf(UpdateCreditActivity.class);
        assertTrue(next.getBooleanExtra("once", false));
        UpdateCreditActivity form = open(UpdateCreditActivity.class, next);
        assertEquals("更新信用卡账单", text(form, R.id.tv_title));
        // In this mode the card number and bank are locked; only the amount and dates can change.
        assertFalse(form.findViewById(R.id.et_card).isFocusable());
        assertFalse(form.findViewById(R.id.fl_bank).isClickable());
        waitFor(() -> "1000.00".equals(text(form, R.id.et_money)));
        type(form, R.id.et_money, "");
        saveSays(form, "请输入还款金额"); // the stand-in refuses it and keeps the bill as it was
        type(form, R.id.et_money, "900");
        pickDate(form, R.id.fl_return_date, 2025, 6, 25);
        pickDate(form, R.id.fl_bill_date, 2025, 6, 5);
        saveSays(form, "更新信用卡账单成功");
        assertTrue(form.isFinishing());
        // A new statement is added as a new instalment on the same bill, not as an edit of the old
        // one.
        assertSent("biller/bill/credit/qi/add", "creditid", bill.get("id").getAsString(), "shouldpaymoney", "900",
                "shouldpaydate", "2025-06-25", "billdate", "2025-06-05");
        assertShown(homeBills().getChildAt(0), R.id.tv_money, "900.00", R.id.btn_handle, "立即还款");
        // The detail now lists two instalments with the new one first, numbered 2.
        CreditDetailActivity d = creditDetail(2);
        assertShown(d, R.id.tv_money, "900.00", R.id.tv_return_date, "2025-06-25", R.id.tv_bill_date, "2025-06-05");
        assertShown(((RecyclerView) d.findViewById(R.id.rv_credit_detail)).getChildAt(0), R.id.tv_month, "2期",
                R.id.tv_year, "2025-06-25", R.id.tv_money, "¥900.00");
    }

    // ------------------------------------------------------------ 28 life bill detail, 29 edit life bill

    @Test
    public void lifeDetailShowsItsPeriodsAndDeletesFromItsMorePopup() {
        loginAs("13900090015");
        addMortgage();
        LifeDetailActivity d = open(LifeDetailActivity.class, tapFirstHomeBill(LifeDetailActivity.class));
        RecyclerView rv = d.findViewById(R.id.rv_life_detail);
        waitFor(() -> rv.getChildCount() == 3);
        assertShown(d, R.id.tv_title, "房贷", R.id.tv_tip, "公积金贷款", R.id.tv_cycle, "每月", R.id.tv_money, "3000.00",
                R.id.tv_return_date, "2025-06-20", R.id.btn_set, "设为已还");
        // Periods step forward from the first pay day by the monthly cycle; row 2 is period 3.
        assertShown(rv.getChildAt(2), R.id.tv_month, "3期", R.id.tv_year, "2025-08-20", R.id.tv_money, "¥3000.00");
        deleteFromMorePopup(d);
    }

    @Test
    public void lifePaidStateSurvivesAVisitToEdit() {
        loginAs("13900090016");
        addMortgage();
        String qiid = storedBill(0).get("qiid").getAsString();
        // Kept as a controller so the test can later run the lifecycle back through onRestart.
        ActivityController<LifeDetailActivity> screen =
                Robolectric.buildActivity(LifeDetailActivity.class, tapFirstHomeBill(LifeDetailActivity.class)).setup();
        LifeDetailActivity d = screen.get();
        RecyclerView rv = d.findViewById(R.id.rv_life_detail);
        waitFor(() -> rv.getChildCount() == 3);
        click(d, R.id.btn_set);
        waitFor(() -> "设为未还".equals(text(d, R.id.btn_set)));
        // The life amount goes out as 3000.0, unlike the two-decimal text the credit detail sends.
        assertSent("biller/bill/back", "qiid", qiid, "paybackmoney", "3000.0");
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.tv_all_pay).getVisibility() == View.VISIBLE);

        click(d, R.id.ib_more);
        tapInPopup(R.id.tv_edit);
        assertNotNull(nextOf(UpdateLifeActivity.class));
        int loads = server.log("biller/bill/life/info").size();
        // Coming back from the edit screen restarts the detail, which reloads the bill from the
        // server; the paid state must survive that reload.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> server.log("biller/bill/life/info").size() > loads);
        // A further 200 ms of looper time lets any late update land before the button text is
        // read.
        runFor(200);
        assertEquals("设为未还", text(d, R.id.btn_set));
        click(d, R.id.btn_set);
        waitFor(() -> "设为已还".equals(text(d, R.id.btn_set)));
        assertSent("biller/bill/back", "paybackmoney", "0");
        assertEquals(0, storedBill(0).get("status").getAsInt());
    }

    @Test
    public void editLifeBillStartsFilledChecksAndSaves() {
        loginAs("13900090018");
        addMortgage();
        String id = storedBill(0).get("id").getAsString();
        ActivityController<LifeDetailActivity> screen =
                Robolectric.buildActivity(LifeDetailActivity.class, tapFirstHomeBill(LifeDetailActivity.class)).setup();
        LifeDetailActivity d = screen.get();
        click(d, R.id.ib_more);
        tapInPopup(R.id.tv_edit);
        Intent edit = nextOf(UpdateLifeActivity.class);
        assertEquals(id, edit.getStringExtra("billId"));
        UpdateLifeActivity form = open(UpdateLifeActivity.class, edit);
        waitFor(() -> "房贷".equals(text(form, R.id.et_name)));
        assertFalse(form.findViewById(R.id.et_name).isFocusable());
        assertShown(form, R.id.et_money, "3000.00", R.id.tv_cycle, "每月", R.id.tv_date, "2025-06-20", R.id.et_count, "3",
                R.id.et_now_count, "1", R.id.et_tip, "公积金贷款");

        type(form, R.id.et_money, "");
        saveSays(form, "请输入每期应还金额");
        type(form, R.id.et_money, "3500");
        type(form, R.id.tv_date, "");
        saveSays(form, "请选择还款日期");
        pickDate(form, R.id.fl_date, 2025, 7, 1);
        // Option 3 is the three-month cycle and is sent as cyclemonth 3.
        pickOption(form, R.id.fl_cycle, 3);
        assertEquals("每三个月", text(form, R.id.tv_cycle));
        saveSays(form, "修改生活账单成功");
        assertTrue(form.isFinishing());
        assertSent("biller/bill/life/update", "id", id, "typeid", "1", "title", "房贷", "instalmentmoney", "3500",
                "cyclemonth", "3", "firstpayday", "2025-07-01", "instalmentcount", "3", "begininstalment", "1");

        // Back on the detail, the restart reloads the bill and shows the saved cycle and amount.
        screen.pause().stop().restart().start().resume();
        waitFor(() -> "每三个月".equals(text(d, R.id.tv_cycle)) && "3500.00".equals(text(d, R.id.tv_money)));
    }
}
