/*
 * Delivers the parsed cash options on success, or a failure message through the inherited hook.
 */
package app.api.cash;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.WithdrawCashBean;

import java.util.List;

public interface WithdrawCashCallback extends FailureCallback {

    void onCashListLoaded(List<WithdrawCashBean> beans);
}
