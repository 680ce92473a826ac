/*
 * Implements HomeDataSource on BillApi. Each method builds a request observable, subscribes on
 * RxJava's io scheduler, observes on the Android main thread, and wraps the caller's callback in
 * an ApiObserver given the context and loading-view flag. Failure codes pass straight through. On
 * success the String result is decoded with Gson: three loads expect a JSON array and build one
 * bean per element, the bill-money load expects a single object, and submitForm ignores the
 * result.
 */
package app.home;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;
import com.velvitor.android.bean.FreeBean;

import java.util.ArrayList;

public class HomeRemoteSource implements HomeDataSource {

    @Override
    public void loadFreeItems(Context context, boolean isLoadingView, FreeItemCallback callback) {
        // subscribeOn puts the request on an io thread and observeOn moves emissions to the main
        // thread, where ApiObserver receives them; every method below uses the same chain.
        BillApi.getInstance().getFreeCreditList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Requires a JSON array, because getAsJsonArray throws for an object or
                        // primitive and onFreeItemsLoaded is then not called from here. An empty
                        // array gives an empty list, and elements are decoded in order, so the
                        // list order matches the response.
                        JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<FreeBean> freeBeans = new ArrayList<>();
                        for (JsonElement obj : jsonArray) {
                            freeBeans.add(gson.fromJson(obj, FreeBean.class));
                        }
                        callback.onFreeItemsLoaded(freeBeans);
                    }
                });
    }

    @Override
    public void loadBillMoney(Context context, boolean isLoadingView, BillMoneyCallback callback) {
        BillApi.getInstance().getMonthStatisticsThis()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Decodes the whole result as one object, so the result must be a JSON
                        // object rather than an array; Gson fills only the fields whose names
                        // match.
                        callback.onBillMoneyLoaded(new Gson().fromJson(result, BillMoneyBean.class));
                    }
                });
    }

    @Override
    public void loadBanners(Context context, boolean isLoadingView, String type, BannerCallback callback) {
        // Of the four loads, only this one sends a caller value to the server: type goes to
        // getBannerList unchanged.
        BillApi.getInstance().getBannerList(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Uses the same array decoding as loadFreeItems; the list carries no
                        // record of type, which HomePresenter adds back when it calls the view.
                        JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<BannerBean> bannerBeans = new ArrayList<>();
                        for (JsonElement obj : jsonArray) {
                            bannerBeans.add(gson.fromJson(obj, BannerBean.class));
                        }
                        callback.onBannersLoaded(bannerBeans);
                    }
                });
    }

    @Override
    public void loadBills(Context context, boolean isLoadingView, BillCallback callback) {
        BillApi.getInstance().getBillList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Uses the same array decoding as the other list loads and yields BillBean
                        // objects in response order.
                        JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<BillBean> billBeans = new ArrayList<>();
                        for (JsonElement obj : jsonArray) {
                            billBeans.add(gson.fromJson(obj, BillBean.class));
                        }
                        callback.onBillsLoaded(billBeans);
                    }
                });
    }

    @Override
    public void submitForm(Context context, boolean isLoadingView, String advPlace, String isAvailable, String doType, SuccessCallback callback) {
        // The three strings go to addOuterAdv unchanged, with no checks here.
        BillApi.getInstance().addOuterAdv(advPlace, isAvailable, doType)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result string is discarded, so any success response, whatever its
                        // body, is reported as plain success.
                        callback.onSuccess();
                    }
                });
    }
}
