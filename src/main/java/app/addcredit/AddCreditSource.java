package app.addcredit;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 信用卡还款数据源抽象
 */
public interface AddCreditSource {

    /**
     * Reports a validation failure, a request failure or plain success through the callback.
     */
    void submitCreditBill(Context context, boolean showProgress, String cardNo, String bankName, String holderName, String repayAmount, String cardLine, String repayDay, String billDay, SuccessCallback callback);
}
