/*
 * Fetches one page of withdraw records from BillApi and converts the JSON-array body into
 * WithdrawHistoryBean objects with Gson. The request runs on the IO scheduler and its result is
 * observed on the main thread, where the callback receives either the list or the failure message.
 * Page index and size pass through as strings, unchanged.
 */
package app.api.history;

import android.content.Context;
import android.text.TextUtils;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.WithdrawHistoryBean;

import java.util.ArrayList;

public class WithdrawHistoryApiImpl implements WithdrawHistoryApi {
    @Override
    public void loadWithdrawHistory(
            Context context,
            boolean enableLoading,
            String pageIndex,
            String pageSize,
            WithdrawHistoryCallback callback) {
        // getCashList takes pageIndex first, the same order as this method's parameters.
        BillApi.getInstance()
                .getCashList(pageIndex, pageSize)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, enableLoading) {
                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // An empty body reaches onHistoryLoaded as an empty list.
                        if (!TextUtils.isEmpty(msg)) {
                            // A non-empty body must be a JSON array; a three-element array yields
                            // a three-item list in the same order.
                            JsonArray array = new JsonParser().parse(msg).getAsJsonArray();
                            Gson gson = new Gson();
                            ArrayList<WithdrawHistoryBean> list = new ArrayList<>();
                            for (JsonElement element : array) {
                                list.add(gson.fromJson(element, WithdrawHistoryBean.class));
                            }
                            callback.onHistoryLoaded(list);
                        } else {
                            callback.onHistoryLoaded(new ArrayList<WithdrawHistoryBean>());
                        }
                    }
                });
    }
}
