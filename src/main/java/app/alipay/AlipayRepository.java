/*
 * Contract for binding an Alipay account and name, with the outcome reported only through the
 * SuccessCallback.
 */
package app.alipay;

import android.content.Context;

import app.api.callback.SuccessCallback;

public interface AlipayRepository {
    void bindAlipay(Context context, boolean isShowDialog, String account, String name,
                           SuccessCallback callback);

}
