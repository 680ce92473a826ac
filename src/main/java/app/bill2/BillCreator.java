/*
 * Abstraction for submitting a bill form; implementations report validation or request failures,
 * and success, through the given SuccessCallback.
 */
package app.bill2;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 账单提交接口
 */
public interface BillCreator {
    void createBill(Context context, boolean showLoading, String id, String billType, String billName, String
            tips, String amount, String repayCycle, String repayDay, String instalmentCount, String beginInstalment,
                    SuccessCallback callback);
}
