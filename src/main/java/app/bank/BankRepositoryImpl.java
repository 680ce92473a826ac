/*
 * Fetches the bank card list from BillApi, running the request on the IO scheduler and delivering
 * results on the Android main thread. The success payload is turned into BankBean objects before
 * it reaches the callback, while error text goes to the callback unchanged.
 */
package app.bank;

import android.content.Context;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BankBean;
import com.velvitor.android.bean.BaseBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * BankRepository 实现类
 */
public class BankRepositoryImpl implements BankRepository {
    @Override
    public void loadBankList(Context context, boolean isShowDialog, final BankListCallback callback) {
        BillApi.getInstance().getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The success payload arrives as a JSON string that must hold an array;
                        // each element is then mapped to a BankBean one at a time with a single
                        // Gson instance.
                        JsonParser parser = new JsonParser();
                        JsonArray dataArray = parser.parse(data).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<BankBean> banks = new ArrayList<>();
                        for (JsonElement bean : dataArray) {
                            banks.add(gson.fromJson(bean, BankBean.class));
                        }
                        // An empty array gives an empty list, which still goes to onBankListLoaded
                        // rather than onFailure.
                        callback.onBankListLoaded(banks);
                    }
                });
    }
}
