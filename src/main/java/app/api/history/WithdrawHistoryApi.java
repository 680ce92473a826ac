package app.api.history;

import android.content.Context;

/**
 * Loads withdraw records for the given pageIndex and pageSize. Results arrive through the
 * callback.
 */
public interface WithdrawHistoryApi {
    void loadWithdrawHistory(
            Context context,
            boolean enableLoading,
            String pageIndex,
            String pageSize,
            WithdrawHistoryCallback callback);
}
