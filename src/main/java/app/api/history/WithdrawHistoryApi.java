package app.api.history;

import android.content.Context;

/**
 * Loads withdraw records for the given order and transferMethod. Results arrive through the
 * callback.
 */
public interface WithdrawHistoryApi {
    void loadWithdrawHistory(
            Context context,
            boolean enableLoading,
            String order,
            String transferMethod,
            WithdrawHistoryCallback callback);
}
