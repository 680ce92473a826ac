/*
 * Exercises the help, feedback, permission, settings, messages and about screens by driving real
 * activities with the helpers inherited from AppTest and checking the fake server's request log,
 * toasts and started intents. Each test first logs in as its own phone number, and most then
 * travel from the main screen's mine tab. A click is checked through the intent it starts, and
 * that intent is then reopened as the next activity so it carries the app's extras.
 * BaseApplication statics, NoteManager, the cache directory and the server log are shared, so some
 * checks compare counts taken before and after an action.
 */
package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.bean.NoteBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.above.AboveActivity;
import com.velvitor.android.ui.mvp.feedback.FeedbackActivity;
import com.velvitor.android.ui.mvp.help.HelpActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.msg.MsgActivity;
import com.velvitor.android.ui.mvp.permission.PermissionActivity;
import com.velvitor.android.ui.mvp.setpwd.SetPwdActivity;
import com.velvitor.android.ui.mvp.setup.SetupActivity;
import com.velvitor.android.ui.mvp.start.StartActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import app.notes.NoteManager;

/** Jobs 10-12, 41-43: help, feedback, permission info, settings, messages, about. */
public class SettingsJobsTest extends AppTest {


    /** The main screen on its mine tab. */
    private static MainActivity mineTab() {
        // Checking rb_mine switches to the mine tab, and runFor(100) lets the queued UI work run
        // before callers click on that tab.
        MainActivity main = open(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        runFor(100);
        return main;
    }

    /** Settings, reached from the mine tab's fl_setup. */
    private static SetupActivity setupFromMine() {
        // Reopening the intent captured by nextOf gives SetupActivity exactly the extras the mine
        // tab passed.
        click(mineTab(), R.id.fl_setup);
        return open(SetupActivity.class, nextOf(SetupActivity.class));
    }

    /** Taps "确定" (the negative button) of the dialog on screen. */
    private static void confirmDialog() {
        // getLatestAlertDialog takes the most recently shown dialog, so callers must trigger the
        // dialog just before this; runFor(20) lets the click's follow-up work finish before
        // assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        runFor(20);
    }

    private static void note(String title, String cont, String url) {
        // Every note gets the same timestamp and fixed extra fields, so only title, content and
        // url tell them apart.
        NoteManager.getInstance().saveNote(new NoteBean(null, title, cont, "2024-05-01 10:00", "outer", "", url));
    }

    @Test
    public void helpShowsHelpPageAndLeadsToFeedbackAndQq() {
        // StartActivity is opened and awaited first because the help URL and service number
        // checked below come from the package bean it loads.
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getPackageBean() != null);
        loginAs("13900120001");
        click(mineTab(), R.id.fl_help);
        HelpActivity help = open(HelpActivity.class, nextOf(HelpActivity.class));
        // The WebView shadow records the last URL passed to it, which must be the package's help
        // URL.
        assertEquals(BaseApplication.getPackageBean().getHelpurl(),
                shadowOf((WebView) help.findViewById(R.id.wv)).getLastLoadedUrl());
        click(help, R.id.btn_feedback);
        assertNotNull(nextOf(FeedbackActivity.class));
        click(help, R.id.btn_service);
        // btn_service starts a VIEW intent whose data is a chat link built from the package's
        // serviceqq value.
        Intent qq = nextStarted();
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + BaseApplication.getPackageBean().getServiceqq() + "&version=1",
                qq.getDataString());
    }

    @Test
    public void feedbackSendsTheTextAndCloses() {
        loginAs("13900120002");
        open(HelpActivity.class).findViewById(R.id.btn_feedback).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class, nextOf(FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("还款提醒能早一天吗");
        // The typed text must reach comm/suggest/add as the "cont" parameter, after which the
        // success toast appears and the screen finishes.
        click(feedback, R.id.btn_submit);
        waitFor(() -> "提交意见成功".equals(toast()));
        assertTrue(server.log("comm/suggest/add").stream().anyMatch(p -> "还款提醒能早一天吗".equals(p.get("cont"))));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyText() {
        loginAs("13900120003");
        // The server log is shared across tests, so the count is taken first; equality later
        // proves the empty submit sent no request.
        int sent = server.log("comm/suggest/add").size();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.btn_submit);
        assertEquals("请输入您的意见", toast());
        // runFor(200) gives any asynchronous request time to appear before the count is compared.
        runFor(200);
        assertEquals(sent, server.log("comm/suggest/add").size());
        assertFalse(feedback.isFinishing());
    }

    /** Robolectric leaves AppOpsManager.checkOp(int, int, String) to a service stub that always allows: route it to the shadow's modes. */
    private static void opsFollowShadow(Context context) throws Exception {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // mService is a private field, so reflection is needed to swap the service object the
        // manager calls.
        Field service = AppOpsManager.class.getDeclaredField("mService");
        service.setAccessible(true);
        Object real = service.get(ops);
        // The proxy implements the internal service interface: only checkOperationForDevice is
        // rerouted, passing op, uid and package to the shadow's checkOpNoThrow, while every other
        // call goes on to the real object.
        Class<?> api = Class.forName("com.android.internal.app.IAppOpsService");
        service.set(ops, Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, m, a) ->
                m.getName().equals("checkOperationForDevice")
                        ? shadowOf(ops).checkOpNoThrow((int) a[0], (int) a[1], (String) a[2]) : m.invoke(real, a)));
    }

    @Test
    public void permissionShowsOpStateAndRowsOpenAppSettings() throws Exception {
        loginAs("13900120004");
        click(setupFromMine(), R.id.fl_permission);
        ActivityController<PermissionActivity> c =
                Robolectric.buildActivity(PermissionActivity.class, nextOf(PermissionActivity.class)).setup();
        PermissionActivity permission = c.get();
        TextView state = permission.findViewById(R.id.tv_get);
        // Before the proxy is installed the check always allows, so the row first shows the
        // granted label.
        assertEquals("已同意", state.getText().toString());
        opsFollowShadow(permission);
        AppOpsManager ops = (AppOpsManager) permission.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is set for this app's uid and package, which the proxied check now reads.
        shadowOf(ops).setMode(51, Process.myUid(), permission.getPackageName(), AppOpsManager.MODE_IGNORED);
        // Pausing and resuming makes the activity redo its check, so the label changes without
        // reopening the screen.
        c.pause().resume();
        assertEquals("去设置", state.getText().toString());
        click(permission, R.id.fl_get);
        Intent settings = nextStarted();
        // Both fl_get and fl_store must open this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + permission.getPackageName(), settings.getDataString());
        click(permission, R.id.fl_store);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void settingsShowsAndClearsCacheAndOpensItsEntries() throws IOException {
        loginAs("13900120005");
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "img.bin");
        // A 2048-byte file makes the cache size non-zero, so the label is shown in KB.
        try (FileOutputStream out = new FileOutputStream(cached)) { out.write(new byte[2048]); }
        // Notifications are reported off, so the switch must start unchecked.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        SetupActivity setup = setupFromMine();
        TextView size = setup.findViewById(R.id.tv_clear);
        assertTrue(size.getText().toString().endsWith("KB"));
        assertFalse(((Switch) setup.findViewById(R.id.sw)).isChecked());

        click(setup, R.id.fl_clear);
        confirmDialog();
        assertEquals("清理缓存完成", toast());
        assertFalse(cached.exists());
        // After clearing, the file is gone and the label reads "0K".
        assertEquals("0K", size.getText().toString());

        Switch sw = setup.findViewById(R.id.sw);
        // The switch is marked pressed before the click, as a real tap leaves it.
        sw.setPressed(true);
        sw.performClick();
        Intent notify = nextStarted();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notify.getAction());
        assertEquals(app.getPackageName(), notify.getStringExtra("android.provider.extra.APP_PACKAGE"));

        click(setup, R.id.fl_pwd);
        Intent pwd = nextOf(SetPwdActivity.class);
        // The default passed is true, so this fails if the extra is missing; it proves isWallet is
        // present and false.
        assertFalse(pwd.getBooleanExtra("isWallet", true));
        click(setup, R.id.fl_permission);
        assertNotNull(nextOf(PermissionActivity.class));
        click(setup, R.id.fl_above);
        assertNotNull(nextOf(AboveActivity.class));
    }

    @Test
    public void logoutClearsUserAndMineShowsGuest() {
        loginAs("13900120006");
        // A controller is used instead of open so main can be paused and resumed around the
        // settings screen.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        runFor(100);
        // Fragment index 2 is the mine tab; the name view is kept so its text can be checked again
        // after logout.
        TextView name = main.fragments.get(2).getView().findViewById(R.id.tv_name);
        assertEquals("13900120006", name.getText().toString());
        click(main, R.id.fl_setup);
        // Main is paused while settings is on top and resumed after logout, and the resume is what
        // refreshes the name to the guest label.
        c.pause();
        SetupActivity setup = open(SetupActivity.class, nextOf(SetupActivity.class));
        click(setup, R.id.fl_exit);
        confirmDialog();
        assertEquals("退出成功", toast());
        assertNull(BaseApplication.getLoginUser());
        assertTrue(setup.isFinishing());
        c.resume();
        runFor(50);
        assertEquals("未登录", name.getText().toString());
    }

    @Test
    public void messagesListNotesNewestFirstAndTapFollowsJump() {
        loginAs("13900120007");
        note("旧消息", "第一条", "http://example.com/a");
        note("新消息", "第二条", "http://example.com/b");
        click(mineTab(), R.id.fl_msg);
        MsgActivity msg = open(MsgActivity.class, nextOf(MsgActivity.class));
        RecyclerView list = msg.findViewById(R.id.rv_msg);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no child rows until it is measured and laid out; the 1080 by 1800
        // bounds give it room so child 0 is the top row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        View first = list.getChildAt(0);
        // The top row holds the note saved second.
        assertEquals("新消息", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第二条", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        first.performClick();
        Intent web = nextOf(WebViewActivity.class);
        // A tap on a row passes the note's url and title as extras to WebViewActivity.
        assertEquals("http://example.com/b", web.getStringExtra("url"));
        assertEquals("新消息", web.getStringExtra("title"));

        // This note is saved after the list was built, so it shows only once the pull-to-refresh
        // reloads, given 500 ms to finish.
        note("第三条", "下拉可见", "http://example.com/c");
        ((SmartRefreshLayout) msg.findViewById(R.id.srl_msg)).autoRefresh();
        runFor(500);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void messagesEmptyStateAndGuestGoesToLogin() {
        loginAs("13900120008");
        MsgActivity msg = open(MsgActivity.class);
        // With no notes the empty layout shows and the list is hidden.
        assertEquals(View.VISIBLE, msg.findViewById(R.id.ll_msg_empty).getVisibility());
        assertEquals(View.GONE, msg.findViewById(R.id.rv_msg).getVisibility());
        BaseApplication.setLoginUser(null);
        open(MsgActivity.class);
        // With the login user cleared, opening messages starts LoginActivity; the default false
        // means the isMsg extra must be present and true.
        assertTrue(nextOf(LoginActivity.class).getBooleanExtra("isMsg", false));
    }

    @Test
    public void aboutShowsNameAndVersionAndGoesBack() throws Exception {
        loginAs("13900120009");
        click(setupFromMine(), R.id.fl_above);
        AboveActivity above = open(AboveActivity.class, nextOf(AboveActivity.class));
        assertEquals("账单管家", ((TextView) above.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("版本号：V1.0.1", ((TextView) above.findViewById(R.id.tv_version)).getText().toString());
        click(above, R.id.fl_back);
        // fl_back finishes the about screen.
        assertTrue(above.isFinishing());
    }
}
