package app.credit2;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * Credit card plan requests; submitRepayment can fail locally before any request is made.
 */
public interface CreditAction {
    void submitRepayment(Context context, boolean showLoading, String bankCardNo, String bankName, String cardNo, String planName, String repayDay, String billDay, String planAmount, String planDesc, SuccessCallback callback);

    void queryCredit(Context context, boolean showLoading, String bankName, String cardNo, String planId, String planType, SuccessCallback callback);
}
