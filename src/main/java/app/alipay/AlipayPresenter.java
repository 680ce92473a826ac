package app.alipay;

import android.content.Context;

import app.api.callback.SuccessCallback;

public class AlipayPresenter {

    public AlipayView view;

    public AlipayRepository repository;

    public AlipayPresenter(AlipayView view) {
        this.view = view;
        repository = new AlipayRepositoryImpl();
    }

    /**
     * Account and name are checked in the repository; empty fields reach the view through
     * onError, the same as server errors.
     */
    public void bindAlipay(Context context, boolean isShowDialog, String account, String name) {
        repository.bindAlipay(context, isShowDialog, account, name, new SuccessCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSuccess() {
                view.onBindSuccess();
            }
        });
    }

}
