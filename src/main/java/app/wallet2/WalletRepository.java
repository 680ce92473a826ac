/*
 * Fetches wallet info and account lists from BillApi, running each request on the io scheduler and
 * delivering the result on the Android main thread. ApiObserver passes the payload on as a JSON
 * string, which is parsed with Gson into a WalletBean or a list of AccountBean before the callback
 * is called.
 */
package app.wallet2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.WalletBean;

import java.util.ArrayList;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 钱包数据仓库
 */
public class WalletRepository implements WalletDataSource {
    @Override
    public void loadWallet(Context context, boolean showLoading, final WalletCallback callback) {
        BillApi.getInstance().getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A null or empty data string makes Gson return null, so onWalletLoaded
                        // can receive null; malformed JSON throws inside onSuccess before the
                        // callback runs.
                        callback.onWalletLoaded(new Gson().fromJson(data, WalletBean.class));
                    }
                });
    }

    @Override
    public void loadAccounts(Context context, boolean showLoading, String listType, String type, String pageSize, String
            pageIndex, final AccountListCallback callback) {
        // getAccountList takes type last, unlike this method's parameter order.
        BillApi.getInstance().getAccountList(listType, pageSize, pageIndex, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The payload must be a JSON array; an object or primitive makes
                        // getAsJsonArray throw inside onSuccess, and onAccountsLoaded is not
                        // called.
                        JsonArray array = new JsonParser().parse(data).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<AccountBean> accounts = new ArrayList<>();
                        // Each element is mapped on its own, so a two-element array gives two
                        // AccountBean in the same order, and an empty array gives an empty list
                        // rather than null.
                        for (JsonElement element : array
                                ) {
                            accounts.add(gson.fromJson(element, AccountBean.class));
                        }
                        callback.onAccountsLoaded(accounts);
                    }
                });
    }
}
