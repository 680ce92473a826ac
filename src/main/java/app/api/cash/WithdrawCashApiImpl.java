/*
 * Runs the two withdraw requests from BillApi as Rx streams and turns each ApiObserver outcome
 * into a call on the caller's callback. Both chains subscribe on the IO scheduler and observe on
 * the Android main thread, so callbacks can touch views directly. The cash-option response arrives
 * as a JSON string and is converted into WithdrawCashBean objects with Gson before it is handed
 * on.
 */
package app.api.cash;

import android.content.Context;

import app.api.callback.SuccessCallback;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.WithdrawCashBean;

import java.util.ArrayList;

public class WithdrawCashApiImpl implements WithdrawCashApi {

    @Override
    public void submitWithdraw(Context context, boolean enableLoading, String id, String pwd, SuccessCallback callback) {
        BillApi.getInstance().
                addCash(id, pwd).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ApiObserver<BaseBean>(context, enableLoading) {
                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The server message is dropped here because SuccessCallback.onSuccess
                        // takes no arguments.
                        callback.onSuccess();
                    }
                });
    }

    @Override
    public void loadWithdrawCashList(Context context, boolean enableLoading, WithdrawCashCallback callback) {
        BillApi.getInstance().
                getCashChoice().
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new ApiObserver<BaseBean>(context, enableLoading) {
                    @Override
                    public void onFailure(String msg) {
                        callback.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {
                        // The body must be a JSON array; getAsJsonArray throws
                        // IllegalStateException for any other JSON, such as an object.
                        JsonArray array = new JsonParser().parse(msg).getAsJsonArray();
                        Gson gson = new Gson();
                        ArrayList<WithdrawCashBean> list = new ArrayList<>();
                        for (JsonElement element : array) {
                            // Each element is converted on its own, so a three-element array
                            // yields three beans in server order.
                            list.add(gson.fromJson(element, WithdrawCashBean.class));
                        }
                        // Called only after the whole array has been converted, so the callback
                        // never sees a partial list.
                        callback.onCashListLoaded(list);
                    }
                });
    }
}
