/*
 * Receives a loaded ConfigBean list; failures arrive through the inherited FailureCallback.
 */
package app.config2;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.ConfigBean;

import java.util.List;

public interface ConfigListCallback extends FailureCallback {
    void onConfigList(List<ConfigBean> data);
}
