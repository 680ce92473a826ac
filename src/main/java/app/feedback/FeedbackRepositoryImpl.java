/*
 * Sends user feedback through BillApi after rejecting empty input locally; the request runs on the
 * IO scheduler and its result reaches the SuccessCallback on the main thread.
 */
package app.feedback;

import android.content.Context;
import android.text.TextUtils;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * FeedbackRepository的具体实现类
 */
public class FeedbackRepositoryImpl implements FeedbackRepository {

    @Override
    public void submitFeedback(Context context, boolean isShowDialog, String data, final SuccessCallback callback) {
        // Null or empty text fails at once with a prompt and sends no request; text made only of
        // spaces counts as non-empty and is sent.
        if (TextUtils.isEmpty(data)) {
            callback.onFailure("请输入您的意见");
            return;
        }

        BillApi.getInstance().sendSuggestion(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    // This data parameter is the server payload, which shadows the submitted text,
                    // and it is ignored.
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }

}
