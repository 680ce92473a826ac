package app.version;

import app.api.callback.SuccessCallback;

public interface VersionDataSource {
    void updateInfo(boolean activity, String launch, String wake,
                    String token, SuccessCallback callback);

    /**
     * The implementation sends id through setUmengToken.
     */
    void submitAction(String id, SuccessCallback callback);
}
