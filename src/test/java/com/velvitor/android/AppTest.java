/*
 * Base class for the Robolectric tests in this package. Before each test it points the API client
 * at a StubServer that all tests of the run share, rebuilds the client and clears the login user.
 * Tests then log in through loginAs, open screens with open and drive them with click. They call
 * waitFor or runFor so the main looper keeps running while server answers arrive from other
 * threads. nextStarted and nextOf read the application's queue of started activities and consume
 * what they return.
 */
package com.velvitor.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.bill.api.ApiPaths;
import app.bill.api.BillApi;
import stubserver.StubServer;

/** Shared by the job tests: the stand-in backend on 127.0.0.1, a clean login state, waiting on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started on first use and never stopped here, so bills stored by earlier tests stay on it;
     * each test logs in with its own phone number so it sees only its own data.
     */
    protected static StubServer server;

    @Before
    public void connectBackend() {
        if (server == null) server = StubServer.start();
        ApiPaths.baseUrl = server.baseUrl();
        // Rebuilt after the base URL is set so the next getInstance uses this test's URL and not
        // one an earlier test left behind, such as the unreachable one in DataLayerTest.
        BillApi.resetInstance();
        // Every test starts logged out; loginAs sets a user again.
        BaseApplication.setLoginUser(null);
    }

    /** Runs the main looper (advancing its clock) until the condition holds; network answers arrive meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall-clock time, not looper time. Each round advances the looper
        // clock by 20 ms and sleeps 5 ms so background threads can deliver, which allows roughly
        // 400 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets the app run on for a while of main-looper time. */
    public static void runFor(long millis) {
        // Advances in 20 ms steps, so runFor(200) makes 10 rounds. A value from 1 to 19 still
        // makes one round, and zero or less makes none.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Signs up / logs in a user at the stand-in the way LoginActivity does, and makes it the app's login user. */
    protected static LoginBean loginAs(String phone) {
        BillApi.getInstance().sendCode(phone).blockingFirst();
        // The server keeps the code it sent for each phone, and lastCode reads it back, so the
        // login goes through the real request path.
        String data = BillApi.getInstance().loginByPhone(phone, server.lastCode(phone), "").blockingFirst().getData().toString();
        LoginBean user = new Gson().fromJson(data, LoginBean.class);
        BaseApplication.setLoginUser(user);
        return user;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // setup runs the activity through create, start and resume; idling afterwards runs
        // whatever the activity posted during those calls.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity the app asked to start last (consumed). */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The started activity of this class, skipping others started before it (consumed). */
    protected static Intent nextOf(Class<?> cls) {
        Intent next;
        // Drains the queue: every intent ahead of the match is dropped, and if nothing matches the
        // whole queue is consumed and null is returned.
        while ((next = nextStarted()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) return next;
        }
        return null;
    }

    protected static String text(View root, int id) {
        // A null root gives an empty string, so checks on a row that was not laid out fail as a
        // mismatch.
        return root == null ? "" : ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
