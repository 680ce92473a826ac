/*
 * Single-operation contract that submits a code and pay password, reporting success or failure.
 */
package app.wallet;

import android.content.Context;

import app.api.callback.SuccessCallback;

public interface WalletAction {
    void execute(Context context, boolean showLoading, String code, String payPwd, SuccessCallback callback);
}
