/*
 * Contract for credit card bill requests: detail and delete are keyed by billId, the two amount
 * operations by qiId, and every result comes back through a callback.
 */
package app.credit;

import android.content.Context;

import app.api.callback.SuccessCallback;

public interface CreditRepository {

    /**
     * Delivers either the parsed detail object or an error message.
     */
    void getCreditDetail(Context context, boolean isShowDialog, String billId,
                         CreditDetailCallback callback);

    void removeCredit(Context context, boolean isShowDialog, String billId, SuccessCallback callback);

    /**
     * qiId and amount are plain strings, passed to the server without local checks.
     */
    void exchangeCredit(Context context, boolean isShowDialog, String qiId, String amount,
                        SuccessCallback callback);

    void submitCredit(Context context, boolean isShowDialog, String qiId, String amount,
                      SuccessCallback callback);

}
