/*
 * Checks the version through RemoteVersionSource and passes the result to a VersionView. A parsed
 * VersionBean goes to showVersion and a failure message goes to onError.
 */
package app.update;

import com.velvitor.android.bean.VersionBean;

/**
 * 版本展示Presenter，指定VersionView为View
 */
public class VersionPresenter {

    public VersionView view;
    public VersionSource source;

    public VersionPresenter(VersionView view) {
        this.view = view;
        this.source = new RemoteVersionSource();
    }

    public void checkVersion() {
        // If the server returns an empty payload, neither callback method fires, so the view may
        // receive nothing.
        source.fetchVersion(new VersionCallback() {
            @Override
            public void onVersion(VersionBean versionBean) {
                view.showVersion(versionBean);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }
}
