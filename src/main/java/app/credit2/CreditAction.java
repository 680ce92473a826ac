package app.credit2;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * Credit card bill requests; updateCreditBill can fail locally before any request is made.
 */
public interface CreditAction {
    void updateCreditBill(Context context, boolean showLoading, String billId, String cardNo, String bankName, String cardOwner, String repayAmount, String cardLine, String repayDate, String billDate, SuccessCallback callback);

    void addCreditQi(Context context, boolean showLoading, String billId, String repayAmount, String repayDate, String billDate, SuccessCallback callback);
}
