/*
 * Delivers one BillMoneyBean on success, or a failure code otherwise.
 */
package app.home;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.BillMoneyBean;

public interface BillMoneyCallback extends FailureCallback {
    void onBillMoneyLoaded(BillMoneyBean billMoneyBean);
}
