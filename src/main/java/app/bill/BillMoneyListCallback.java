/*
 * Callback for a list of bill amounts; failures are delivered through the inherited onFailure.
 */
package app.bill;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.BillMoneyBean;

import java.util.List;

/**
 * 账单金额回调接口
 */
public interface BillMoneyListCallback extends FailureCallback {

    void showBillMoneyList(List<BillMoneyBean> billMoneyList);
}
