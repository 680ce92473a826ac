package app.valtarex;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 自定义还款数据源抽象
 */
public interface ValtaRexSource {

    /**
     * Reports a validation failure, a request failure or plain success through the callback.
     */
    void submitValtaRex(Context context, boolean showProgress, String category, String accountName, String note, String monthlyAmount, String repayCycle, String repayDate, String remindDay, String remark, SuccessCallback callback);
}
