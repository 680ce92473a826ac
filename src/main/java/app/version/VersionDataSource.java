/*
 * Two requests whose results reach the caller only as success or a failure message through
 * SuccessCallback.
 */
package app.version;

import app.api.callback.SuccessCallback;

public interface VersionDataSource {
    void updateInfo(boolean needToken, String doType, String doKey,
                    String doValue, SuccessCallback callback);

    /**
     * The implementation sends token through setUmengToken.
     */
    void submitAction(String token, SuccessCallback callback);
}
