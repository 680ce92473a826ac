package app.update;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.VersionBean;

/**
 * 版本展示View，给Presenter调用
 * 指定ErrorCallback为View的通用展示方式
 */
public interface VersionView extends ErrorCallback{

    /**
     * Shows a fetched version; errors go through the inherited onError.
     */
    void showVersion(VersionBean versionBean);
}
