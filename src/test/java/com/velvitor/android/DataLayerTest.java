/*
 * Checks two rules of the data layer through HomeRemoteSource: bill requests are signed with the
 * login user's key, and a failing request reaches the callback as a message string. loadBills
 * turns that callback into a return value that either test can compare.
 */
package com.velvitor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.LoginBean;
import com.velvitor.android.ui.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.bill.api.ApiPaths;
import app.bill.api.BillApi;
import app.home.BillCallback;
import app.home.HomeRemoteSource;

/** The rules every job rests on: the signed request of the login user, and what a failed request hands to the screen. */
public class DataLayerTest extends AppTest {

    private static Object loadBills() {
        // Holds either the bill list or the failure message, so the type of the answer tells the
        // caller which callback ran.
        AtomicReference<Object> answer = new AtomicReference<>();
        new HomeRemoteSource().loadBills(RuntimeEnvironment.getApplication(), false, new BillCallback() {
            @Override
            public void onBillsLoaded(List<BillBean> billList) {
                answer.set(billList);
            }

            @Override
            public void onFailure(String message) {
                answer.set(message);
            }
        });
        // Keeps the main looper running until one of the two callbacks has set the answer.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void requestsOfTheLoginUserAreSignedWithItsKey() {
        LoginBean user = loginAs("13900001001");
        BillApi.getInstance().addCreditBill("1234", "招商银行", "张三", "500", "10000", "2026-12-20", "2026-12-01").blockingFirst();
        List<?> bills = (List<?>) loadBills();
        assertEquals(1, bills.size());
        // Same user id with a wrong signkey, so the only change is the signature; the callback
        // then receives the server's error text instead of bills.
        BaseApplication.setLoginUser(new Gson().fromJson(
                "{\"userid\":" + user.getUserid() + ",\"signkey\":\"not-the-key\"}", LoginBean.class));
        assertEquals("签名错误", loadBills());
    }

    @Test
    public void unreachableBackendGivesAReadableMessage() {
        loginAs("13900001002");
        // A base URL with nothing reachable behind it. After the reset the next request uses it,
        // and the connection failure reaches the screen as the app's own readable message.
        ApiPaths.baseUrl = "http://127.0.0.1:1";
        BillApi.resetInstance();
        assertEquals("网络连接失败，请稍后重试", loadBills());
    }
}
