package app.life;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 生活详情数据源接口
 */
public interface LifeDataSource {
    void loadLifeDetail(Context context, boolean isLoading,
                        String uuid, LifeDetailCallback callback);

    /**
     * Implemented as a deleteLifeBill request for the bill with this uuid.
     */
    void loadLifeAction(Context context, boolean isLoading,
                        String uuid, SuccessCallback callback);
}
