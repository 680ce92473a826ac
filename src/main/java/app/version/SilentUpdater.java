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
     * Arguments map by position to needToken, doType, doKey and doValue; both outcomes are dropped.
     */
    public void updateSilently(boolean needToken, String doType, String doKey, String doValue) {
        dataSource.updateInfo(needToken, doType, doKey, doValue, new SuccessCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String string) {
            }
        });
    }
}
