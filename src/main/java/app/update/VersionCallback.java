/*
 * Callback for a fetched VersionBean; failures arrive through the inherited onFailure.
 */
package app.update;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.VersionBean;

/**
 * 版本信息回调接口
 */
public interface VersionCallback extends FailureCallback {

    void onVersion(VersionBean versionBean);
}
