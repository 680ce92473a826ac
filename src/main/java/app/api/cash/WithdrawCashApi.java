/*
 * Contract for submitting a withdraw with an id and password and for fetching the selectable cash
 * options, both answered asynchronously through callbacks.
 */
package app.api.cash;

import android.content.Context;

import app.api.callback.SuccessCallback;

public interface WithdrawCashApi {

    void submitWithdraw(Context context, boolean enableLoading, String id, String pwd, SuccessCallback callback);

    void loadWithdrawCashList(Context context, boolean enableLoading, WithdrawCashCallback callback);
}
