package app.wallet;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

/**
 * Binds a bank card through BillApi and reduces the response to the plain success or failure
 * callback.
 */
public class WalletActionImpl implements WalletAction {
    @Override
    public void execute(Context context, boolean showLoading, String bankCard, String cardExpiry, final SuccessCallback callback) {
        BillApi.getInstance().bindBankCard(bankCard, cardExpiry)
                .subscribeOn(d.a.e1.b_2.b())
                .observeOn(d.a.s0.d.a_2.a())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }
}
