/*
 * Delivers one page of history records, possibly empty, or a failure message.
 */
package app.api.history;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.WithdrawHistoryBean;

import java.util.List;

public interface WithdrawHistoryCallback extends FailureCallback {
    void onHistoryLoaded(List<WithdrawHistoryBean> list);
}
