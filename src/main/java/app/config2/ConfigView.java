/*
 * Config screen contract: one method per successful request result, with every failure going to
 * the inherited onError.
 */
package app.config2;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.ConfigBean;
import com.velvitor.android.bean.PackageBean;

import java.util.List;

public interface ConfigView extends ErrorCallback {
    void showPackage(PackageBean data);

    void showConfigList(List<ConfigBean> data);

    void onSubmitSuccess();

    void onSaveSuccess();
}
