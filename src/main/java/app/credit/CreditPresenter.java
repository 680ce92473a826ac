/*
 * Drives one CreditView through four credit card bill operations on a CreditRepositoryImpl:
 * loading a bill's detail, deleting a bill, and two amount-based updates keyed by qiId. Each
 * method wraps the repository call in a callback that forwards failures to view.onError and
 * success to the matching view method. The calls are independent of one another and need no fixed
 * order.
 */
package app.credit;

import android.content.Context;

import app.api.callback.SuccessCallback;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * CreditPresenter
 */
public class CreditPresenter {

    public CreditRepository repository;

    public CreditView view;

    public CreditPresenter(CreditView view) {
        this.view = view;
        repository = new CreditRepositoryImpl();
    }

    /**
     * The detail object reaches the view exactly as the repository parsed it from the response.
     */
    public void loadCreditDetail(Context context, boolean isShowDialog, String billId) {
        repository.getCreditDetail(context, isShowDialog, billId, new CreditDetailCallback() {
            @Override
            public void onCreditDetail(CreditDetailBean data) {
                view.showCreditDetail(data);
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        });
    }

    /**
     * Success here means only that the server accepted the delete; the view learns of it through
     * onCreditRemoved, with no reload of data.
     */
    public void removeCredit(Context context, boolean isShowDialog, String billId) {
        repository.removeCredit(context, isShowDialog, billId, new SuccessCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSuccess() {
                view.onCreditRemoved();
            }
        });
    }

    /**
     * exchangeCredit and submitCredit both end in onCreditUpdated, so the view cannot tell from
     * the callback alone which of the two succeeded.
     */
    public void exchangeCredit(Context context, boolean isShowDialog, String qiId, String amount) {
        repository.exchangeCredit(context, isShowDialog, qiId, amount, new SuccessCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSuccess() {
                view.onCreditUpdated();
            }
        });
    }

    public void submitCredit(Context context, boolean isShowDialog, String qiId, String amount) {
        repository.submitCredit(context, isShowDialog, qiId, amount, new SuccessCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSuccess() {
                view.onCreditUpdated();
            }
        });
    }

}
