package app.api.history;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.WithdrawHistoryBean;

import java.util.List;

/**
 * View side of withdraw history. Failures arrive through the inherited onError.
 */
public interface WithdrawHistoryView extends ErrorCallback {
    void showWithdrawHistory(List<WithdrawHistoryBean> list);
}
