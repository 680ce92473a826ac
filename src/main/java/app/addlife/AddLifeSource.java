package app.addlife;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 自定义还款数据源抽象
 */
public interface AddLifeSource {

    /**
     * Reports a validation failure, a request failure or plain success through the callback.
     */
    void submitLifeBill(Context context, boolean showProgress, String category, String title, String note, String monthlyAmount, String repayCycle, String repayDate, String instalmentCount, String beginInstalment, SuccessCallback callback);
}
