/*
 * Adapts the Observer of one request to two abstract callbacks that subclasses implement.
 * onSubscribe may open a LoadingDialog, and every terminal path (onNext, onError, onComplete)
 * closes it through dismissLoading. The dialog field is the only state these calls share.
 */
package app.bill.api.observer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ui.popup.LoadingDialog;

import com.google.gson.JsonElement;
import com.velvitor.android.R;
import com.velvitor.android.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

/**
 * Observer of one request. Unwraps the BaseBean envelope {"code":0,"msg":"ok","data":...}:
 * code 0 hands data over as JSON text to onSuccess (array or object text; "" when data is
 * absent, null or ""), any other code hands msg to onFailure, and a failed request hands a
 * readable message to onFailure. With showLoading a LoadingDialog is shown from subscription to
 * the end of the request.
 */
public abstract class ApiObserver<T> implements Observer<T> {

    private static final String TAG = "ApiObserver";
    private static final String NETWORK_ERROR = "网络连接失败，请稍后重试";

    private Context context;
    private boolean showLoading;
    private LoadingDialog loadingDialog;

    /**
     * Without a context, no loading dialog is ever shown.
     */
    public ApiObserver() {
    }

    public ApiObserver(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(String data);

    public abstract void onFailure(String message);

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog needs an Activity that is not finishing. With a non-Activity context, or with
        // showLoading false, the request runs without a dialog.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog(context, R.style.MyDialog);
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog is dismissed before dispatch, so the callbacks can show their own UI. Every
        // item must be a BaseBean, otherwise the cast throws.
        dismissLoading();
        BaseBean bean = (BaseBean) t;
        if (bean.getCode() != 0) {
            onFailure(bean.getMsg() == null ? "" : bean.getMsg());
            return;
        }
        onSuccess(dataText(bean.getData()));
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        Log.e(TAG, "request failed", e);
        // IOException covers connection and timeout failures, which all get the same network
        // message. Other errors show their message, or their toString when the message is null.
        if (e instanceof IOException) {
            onFailure(NETWORK_ERROR);
        } else {
            onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    private static String dataText(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return "";
        }
        // A JSON string comes back unquoted: "abc" gives abc. Numbers, booleans, objects and
        // arrays come back as JSON text, for example {"a":1}.
        if (data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return data.getAsString();
        }
        return data.toString();
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The field is nulled so that a later call, such as onComplete after onNext, finds
            // nothing to dismiss.
            loadingDialog = null;
        }
    }
}
