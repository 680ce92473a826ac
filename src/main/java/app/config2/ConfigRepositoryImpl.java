/*
 * Runs each config request through BillApi with RxJava, doing the network work on the IO scheduler
 * and delivering results on the Android main thread, so callbacks may touch views. Each
 * ApiObserver splits the response into onSuccess with the data string or onFailure with a message.
 * The success string is parsed with Gson for package info and the config list, and ignored for
 * submitConfig. None of these observers receives a Context or loading flag.
 */
package app.config2;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.ConfigBean;
import com.velvitor.android.bean.PackageBean;

import java.util.ArrayList;
import java.util.List;

public class ConfigRepositoryImpl implements ConfigRepository {
    @Override
    public void loadPackage(PackageCallback callback) {
        BillApi.getInstance().getPackageInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(String data) {
                        // data is mapped as one JSON object onto a new PackageBean.
                        callback.onPackageLoaded(new Gson().fromJson(data, PackageBean.class));
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }

    //获取配置列表
    @Override
    public void loadConfigList(ConfigListCallback callback) {
        BillApi.getInstance().getConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(String data) {
                        // data must be JSON array text; getAsJsonArray throws otherwise, so the
                        // callback is not reached.
                        JsonArray jsonArray = new JsonParser().parse(data).getAsJsonArray();

                        Gson gson = new Gson();

                        List<ConfigBean> result = new ArrayList<>();

                        // Elements are converted one by one in array order; an empty array yields
                        // an empty list, not null.
                        for (JsonElement element : jsonArray) {
                            result.add(gson.fromJson(element, ConfigBean.class));
                        }
                        callback.onConfigList(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }

    @Override
    public void submitConfig(String cid, final SuccessCallback callback) {

        BillApi.getInstance().reportDevice(cid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(String data) {
                        // The response body is discarded; only completion is reported.
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }
}
