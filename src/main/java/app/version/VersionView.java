/*
 * Screen contract for version info and update results; errors come through ErrorCallback.
 */
package app.version;

import com.velvitor.android.bean.VersionBean;

import app.api.callback.ErrorCallback;

/**
 * 版本
 */
public interface VersionView extends ErrorCallback {
    void showVersion(VersionBean version);

    void onUpdateSuccess();
}
