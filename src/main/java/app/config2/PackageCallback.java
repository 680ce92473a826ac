/*
 * Receives the parsed PackageBean; failures arrive through the inherited FailureCallback.
 */
package app.config2;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.PackageBean;

public interface PackageCallback extends FailureCallback {
    void onPackageLoaded(PackageBean data);
}
