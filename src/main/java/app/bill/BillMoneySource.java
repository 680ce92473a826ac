/*
 * Source abstraction that loads bill amount lists into a BillMoneyListCallback.
 */
package app.bill;

import android.content.Context;

/**
 * 账单金额数据源抽象
 */
public interface BillMoneySource {

    void fetchBillMoney(Context context, boolean showProgress, BillMoneyListCallback callback);
}
