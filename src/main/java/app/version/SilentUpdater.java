package app.version;

import app.api.callback.SuccessCallback;

/**
 * 上报操作记录，不处理结果
 */
public class SilentUpdater {
    public VersionDataSource dataSource;

    public SilentUpdater() {
        this.dataSource = new VersionDataSourceImpl();
    }

    /**
     * Arguments map by position to isActive, launch, wake and token; both outcomes are dropped.
     */
    public void updateSilently(boolean onTime, String online, String baidu, String installtion) {
        dataSource.updateInfo(onTime, online, baidu, installtion, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String string) {
            }
        });
    }
}
