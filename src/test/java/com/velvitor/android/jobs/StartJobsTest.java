/*
 * Exercises the start-up path and login under Robolectric: package and config loading, device
 * reporting, restoring a stored user, the splash ad, the guide pages, main tab switching and
 * double-back exit, version update, device token submission, the login code and login, and the
 * agreement web page. Tests change the fake server's JSON data in try blocks and put it back in
 * finally, because that data is shared by later tests. Start-up results are read from
 * BaseApplication statics, preferences and the intents each screen starts.
 */
package com.velvitor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvitor.android.AppTest;
import com.velvitor.android.R;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.guide.GuideActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.main.MainActivity;
import com.velvitor.android.ui.mvp.start.StartActivity;
import com.velvitor.android.ui.mvp.webview.WebViewActivity;

import org.junit.Test;

import java.security.Permission;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;


import app.util.PreferenceUtil;

/** Jobs 1-9: start, splash ad, guide, main, version update, push token, login code, login, web page. */
public class StartJobsTest extends AppTest {


    @Test
    public void startLoadsPackageReportsDeviceAndOpensGuideOnFirstRun() {
        // Counted first because the log is shared; one start must add exactly one device report.
        int reports = server.log("oper/device").size();
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getPackageConfig() != null);
        // runFor(100) lets StartActivity go on to the next screen after the config arrives.
        runFor(100);
        assertNotNull(BaseApplication.getPackageBean().getUserlicence());
        assertEquals(reports + 1, server.log("oper/device").size());
        assertFalse(server.log("comm/config/get").isEmpty());
        assertNotNull(nextOf(GuideActivity.class));
    }

    @Test
    public void startRestoresStoredUserAndOpensMain() {
        LoginBean user = loginAs("13800000001");
        // The user and both flags are written to preferences and the in-memory user is cleared, so
        // StartActivity must restore it from storage; the matching signkey proves that.
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "isNotFirst", true);
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        PreferenceUtil.saveObject(RuntimeEnvironment.getApplication(), "loginBean", user);
        BaseApplication.setLoginUser(null);
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getLoginUser() != null);
        assertEquals(user.getSignkey(), BaseApplication.getLoginUser().getSignkey());
        runFor(100);
        assertNotNull(nextOf(MainActivity.class));
    }

    @Test
    public void startMovesOnWhenTheConfigIsEmptyOrUnreadable() {
        // The original config element is kept so finally can put it back with pk.add.
        JsonObject pk = server.data().getAsJsonObject("package");
        JsonElement config = pk.get("config");
        try {
            // An empty string and truncated JSON are tried in turn; each start must still reach
            // the guide.
            for (String bad : new String[]{"", "{\"isOpenSplash\":"}) {
                pk.addProperty("config", bad);
                open(StartActivity.class);
                waitFor(() -> nextOf(GuideActivity.class) != null);
            }
        } finally {
            pk.add("config", config);
        }
    }

    @Test
    public void splashAdShowsLogsItsEventsAndMovesOn() {
        // Turning the splash on changes shared data, so finally sets it back to 0.
        server.data().getAsJsonObject("package").getAsJsonObject("config").addProperty("isOpenSplash", 1);
        try {
            StartActivity start = open(StartActivity.class);
            // The ad view is added to fl_adv, start then moves to the guide, and ad events are
            // posted to outerAdv/oper/add with a doType of "show" and later "complete".
            waitFor(() -> ((ViewGroup) start.findViewById(R.id.fl_adv)).getChildCount() > 0);
            waitFor(() -> nextOf(GuideActivity.class) != null);
            waitFor(() -> server.log("outerAdv/oper/add").stream().anyMatch(e -> "complete".equals(e.get("doType"))));
            assertTrue(server.log("outerAdv/oper/add").stream().anyMatch(e -> "show".equals(e.get("doType"))));
        } finally {
            server.data().getAsJsonObject("package").getAsJsonObject("config").addProperty("isOpenSplash", 0);
        }
    }

    @Test
    public void guideShowsThreePagesThenMain() {
        GuideActivity guide = open(GuideActivity.class);
        // The default is false, so the flag must have been stored as true by opening the guide.
        assertTrue((boolean) PreferenceUtil.get(guide, "isNotFirst", false));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, where btn_start is pressed.
        pager.setCurrentItem(2);
        runFor(50);
        guide.findViewById(R.id.btn_start).performClick();
        assertNotNull(nextOf(MainActivity.class));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainRadiosSwitchTabsAndBackAsksTwice() {
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.mvp_main);
        ((RadioButton) main.findViewById(R.id.rb_mine)).setChecked(true);
        // Radio to page mapping: rb_mine is 2, rb_find is 1, rb_order is 0.
        assertEquals(2, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_find)).setChecked(true);
        assertEquals(1, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.rb_order)).setChecked(true);
        assertEquals(0, pager.getCurrentItem());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and leaves the activity running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {   // the second press exits the process: stop it there
            // checkPermission is emptied so installing this manager and other checks pass; only
            // checkExit throws, carrying the status.
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The second press must finish the activity and then exit with status 0, which the
            // thrown message reports.
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
            assertTrue(main.isFinishing());
        } finally {
            // The previous manager is restored so later tests can exit normally.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void versionAboveCurrentOffersForcedUpdateAndInstallsDownload() {
        // A higher versioncode with hard set to 1 asks for a forced update; finally restores 101
        // and 0.
        server.data().getAsJsonObject("version").addProperty("versioncode", 102);
        server.data().getAsJsonObject("version").addProperty("hard", 1);
        try {
            // Storage permission, install permission and mounted storage are all granted so the
            // download and install can go ahead.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            MainActivity main = open(MainActivity.class);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A forced update dialog cannot be cancelled.
            assertFalse(shadowOf(dialog).isCancelable());
            assertTrue(shadowOf(dialog).getMessage().toString().length() > 0);
            // The negative button starts the download; the wait polls started intents until one
            // views an APK by its MIME type.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            waitFor(() -> {
                Intent i = nextStarted();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction())
                        && "application/vnd.android.package-archive".equals(i.getType());
            });
        } finally {
            server.data().getAsJsonObject("version").addProperty("versioncode", 101);
            server.data().getAsJsonObject("version").addProperty("hard", 0);
        }
    }

    @Test
    public void versionNotAboveCurrentShowsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int asked = server.log("version/get").size();
        open(MainActivity.class);
        // Waiting for a new version/get request, then runFor(200), gives a dialog time to appear;
        // with the default data none must.
        waitFor(() -> server.log("version/get").size() > asked);
        runFor(200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void loggedInUserSubmitsDeviceTokenOnResume() {
        // ANDROID_ID is set so the token the app sends can be checked; it must arrive with the
        // user's id as a string.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        LoginBean user = loginAs("13800000002");
        open(MainActivity.class);
        waitFor(() -> server.log("user/umengtoken/set").stream()
                .anyMatch(p -> "device-7".equals(p.get("token")) && String.valueOf(user.getUserid()).equals(p.get("userid"))));
    }

    @Test
    public void loginCodeIsCheckedSentAndCountedDown() {
        LoginActivity login = open(LoginActivity.class);
        Button code = login.findViewById(R.id.btn_code);
        // An empty phone and a 5-digit phone are each refused with a toast before a valid number
        // sends the code.
        code.performClick();
        assertEquals("手机号不能为空哦", toast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("12345");
        code.performClick();
        assertEquals("请输入正确的手机号", toast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        code.performClick();
        waitFor(() -> "发送验证码成功，请注意查收".equals(toast()));
        assertNotNull(server.lastCode("13800000003"));
        // After 2000 ms the button shows a countdown whose text contains the seconds character.
        runFor(2000);
        assertTrue(code.getText().toString().contains("秒"));
    }

    @Test
    public void loginStoresTheUserOrShowsTheServersMessage() {
        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000004");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", toast());
        login.findViewById(R.id.btn_code).performClick();
        waitFor(() -> server.lastCode("13800000004") != null);
        String issued = server.lastCode("13800000004");
        ((EditText) login.findViewById(R.id.et_code)).setText(issued.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(BaseApplication.getLoginUser());
        ((EditText) login.findViewById(R.id.et_code)).setText(issued);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> BaseApplication.getLoginUser() != null);
        assertEquals("13800000004", BaseApplication.getLoginUser().getPhone());
        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        // The logged-in user is also saved under "loginBean" in preferences.
        assertEquals("13800000004", ((LoginBean) PreferenceUtil.get(login, "loginBean")).getPhone());
    }

    @Test
    public void webPageShowsTitleAndLoadsUrlFromLoginAgreement() {
        // The package bean must be loaded first because the agreement URL comes from its
        // userlicence.
        open(StartActivity.class);
        waitFor(() -> BaseApplication.getPackageBean() != null);
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_service).performClick();
        Intent web = nextOf(WebViewActivity.class);
        // The intent from tv_service is reopened so the page gets the title and URL the login
        // screen passed.
        WebViewActivity page = open(WebViewActivity.class, web);
        assertEquals("用户服务协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(BaseApplication.getPackageBean().getUserlicence(),
                shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
