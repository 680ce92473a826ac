/*
 * Fetches cards through BillApi.getMyCreditList with RxJava: the request runs on the io scheduler
 * and results are observed on the Android main thread. An ApiObserver is given the context and
 * loadingView flag, and its onSuccess receives a String result that is decoded into CardBean
 * objects for the CardCallback; failure codes pass straight through.
 */
package app.card;

import android.content.Context;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.CardBean;

import java.util.ArrayList;

public class CardRemoteSource implements CardDataSource {

    @Override
    public void loadCards(Context context, boolean loadingView, CardCallback callback) {
        BillApi.getInstance().getMyCreditList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, loadingView) {
                    @Override
                    public void onFailure(String code) {
                        callback.onFailure(code);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The result must be a JSON array, because getAsJsonArray throws for an
                        // object or primitive and onCardsLoaded is then not called from here. An
                        // empty array gives an empty list.
                        JsonArray jsonArray = new JsonParser().parse(result).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<CardBean> cardBeans = new ArrayList<>();
                        for (JsonElement obj : jsonArray) {
                            cardBeans.add(gson.fromJson(obj, CardBean.class));
                        }
                        callback.onCardsLoaded(cardBeans);
                    }
                });
    }
}
