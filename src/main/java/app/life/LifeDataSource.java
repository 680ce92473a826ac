package app.life;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 生活详情数据源接口
 */
public interface LifeDataSource {
    void loadLifeDetail(Context context, boolean isLoading,
                        String billId, LifeDetailCallback callback);

    /**
     * Implemented as a deleteLifeBill request for the bill with this billId.
     */
    void deleteLifeBill(Context context, boolean isLoading,
                        String billId, SuccessCallback callback);
}
