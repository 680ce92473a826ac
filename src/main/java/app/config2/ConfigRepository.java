/*
 * Contract for the three config requests, each answering through its own callback type.
 */
package app.config2;

import app.api.callback.SuccessCallback;

public interface ConfigRepository {
    void loadPackage(PackageCallback callback);

    void loadConfigList(ConfigListCallback callback);

    void submitConfig(String cid, SuccessCallback callback);
}
