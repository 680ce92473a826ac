/*
 * Requests per-month bill statistics from BillApi on an RxJava IO thread and delivers the result
 * on the Android main thread. The JSON array payload becomes a list of BillMoneyBean objects for
 * the caller's callback. A failure message goes to onFailure instead.
 */
package app.bill;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.BillMoneyBean;

import java.util.ArrayList;
import java.util.List;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 远程账单金额数据源实现
 */
public class BillMoneyRemote implements BillMoneySource {

    @Override
    public void fetchBillMoney(Context context, boolean showProgress, BillMoneyListCallback callback) {
        // subscribeOn moves the request off the calling thread, and observeOn runs both callback
        // methods on the main thread, so callers can update views directly.
        BillApi.getInstance()
                .getMonthStatisticsEach()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showProgress) {

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onSuccess(String jsonArray) {
                        // The payload must be a JSON array, because Gson's getAsJsonArray throws
                        // IllegalStateException for any other JSON value. An empty array still
                        // produces an empty list, which is passed to showBillMoneyList.
                        JsonArray array = new JsonParser().parse(jsonArray).getAsJsonArray();
                        Gson gson = new Gson();
                        List<BillMoneyBean> billMoneyList = new ArrayList<>();
                        for (JsonElement element : array) {
                            // One shared Gson maps each element separately, so list order matches
                            // array order.
                            billMoneyList.add(gson.fromJson(element, BillMoneyBean.class));
                        }
                        callback.showBillMoneyList(billMoneyList);
                    }
                });
    }
}
