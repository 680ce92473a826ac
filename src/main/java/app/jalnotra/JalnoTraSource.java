package app.jalnotra;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 信用卡还款数据源抽象
 */
public interface JalnoTraSource {

    /**
     * Reports a validation failure, a request failure or plain success through the callback.
     */
    void submitJalnoTra(Context context, boolean showProgress, String cardNo, String bankName, String holderName, String repayAmount, String repayType, String repayDay, String billDay, SuccessCallback callback);
}
