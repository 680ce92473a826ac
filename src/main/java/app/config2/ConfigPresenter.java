/*
 * Presenter for the config screen: each public method starts one asynchronous request and hands
 * the outcome to ConfigView. Package info, the config list and config submission go through
 * ConfigRepository, while saveConfig goes through a HomeDataSource instead. Every request forwards
 * its failure message unchanged to view.onError, and each success goes to its own view method, so
 * the view can tell which request finished.
 */
package app.config2;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.home.HomeDataSource;
import app.home.HomeRemoteSource;

import com.velvitor.android.bean.ConfigBean;
import com.velvitor.android.bean.PackageBean;

import java.util.List;

public class ConfigPresenter {
    /**
     * Public and non-final, so these three collaborators can be replaced after construction; every
     * method reads them at call time.
     */
    public ConfigView view;
    public ConfigRepository repository;
    public HomeDataSource packageAction;

    /**
     * Builds the concrete ConfigRepositoryImpl and HomeRemoteSource itself; only the view is
     * supplied by the caller.
     */
    public ConfigPresenter(ConfigView view) {
        this.view = view;
        this.repository = new ConfigRepositoryImpl();
        this.packageAction = new HomeRemoteSource();
    }

    public void loadPackage() {
        repository.loadPackage(new PackageCallback() {
            @Override
            public void onPackageLoaded(PackageBean data) {
                view.showPackage(data);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    public void loadConfigList() {
        repository.loadConfigList(new ConfigListCallback() {
            @Override
            public void onConfigList(List<ConfigBean> data) {
                view.showConfigList(data);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    /**
     * cid is passed through unchecked; ConfigRepositoryImpl sends it with reportDevice.
     */
    public void submitConfig(String cid) {
        repository.submitConfig(cid, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onSubmitSuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    public void saveConfig(Context context, boolean showLoading, String advPlace, String isAvailable, String doType) {
        packageAction.submitForm(context, showLoading, advPlace, isAvailable, doType, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onSaveSuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }
}
