/*
 * Routes two operations to a VersionView: submitting an action token through VersionDataSource,
 * and checking the remote version through a VersionSource. Each one turns its callback's success
 * into a view method and passes failure messages to view.onError.
 */
package app.version;

import app.api.callback.SuccessCallback;
import app.update.RemoteVersionSource;
import app.update.VersionCallback;
import app.update.VersionSource;

import com.velvitor.android.bean.VersionBean;

/**
 * 版本  P层代码
 */

public class VersionPresenter {
    public VersionView view;
    public VersionDataSource dataSource;
    public VersionSource versionInfoModel;

    /**
     * Both collaborators are created here as the concrete implementations VersionDataSourceImpl
     * and RemoteVersionSource.
     */
    public VersionPresenter(VersionView view) {
        this.view = view;
        this.dataSource = new VersionDataSourceImpl();
        this.versionInfoModel = new RemoteVersionSource();
    }

    /**
     * Success reaches the view as onUpdateSuccess; failures of both operations share
     * view.onError.
     */
    public void submit(String token) {
        dataSource.submitAction(token, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onUpdateSuccess();
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }

    /**
     * showVersion receives the VersionBean as delivered; no comparison with the installed version
     * happens here.
     */
    public void checkVersion() {
        versionInfoModel.fetchVersion(new VersionCallback() {
            @Override
            public void onVersion(VersionBean versionBean) {
                view.showVersion(versionBean);
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }
}
