package app.alipay;

import app.api.callback.ErrorCallback;

public interface AlipayView extends ErrorCallback {

    /**
     * Called only after a successful bind request; failures go to onError.
     */
    void onBindSuccess();
}
