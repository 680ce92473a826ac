/*
 * Each public method starts one asynchronous call and turns its outcome into a CreditView method:
 * details go to showCreditDetail, the bill update to onRepaySuccess, and the addCreditQi request
 * to onQuerySuccess. Every failure message goes unchanged to onError.
 */
package app.credit2;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.credit.CreditDetailCallback;
import app.credit.CreditRepository;
import app.credit.CreditRepositoryImpl;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * Connects the credit screen to CreditAction for bill requests and to the credit package's
 * CreditRepository for bill details.
 */
public class CreditPresenter {
    /**
     * Public, non-final collaborators; replacing them after construction changes where later calls
     * go.
     */
    public CreditView view;
    public CreditAction action;
    public CreditRepository detailRepository;

    /**
     * Creates CreditActionImpl and the credit package's CreditRepositoryImpl itself; only the view
     * comes from the caller.
     */
    public CreditPresenter(CreditView view) {
        this.view = view;
        this.action = new CreditActionImpl();
        this.detailRepository = new CreditRepositoryImpl();
    }

    /**
     * billId selects which bill's details are loaded; the result goes to showCreditDetail.
     */
    public void loadCreditDetail(Context context, boolean showLoading, String billId) {
        detailRepository.getCreditDetail(context, showLoading, billId, new CreditDetailCallback() {
            @Override
            public void onCreditDetail(CreditDetailBean data) {
                view.showCreditDetail(data);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    /**
     * All ten values go through unchanged; the form field checks happen inside CreditActionImpl,
     * so an empty card number reaches onError without a request.
     */
    public void updateCreditBill(Context context, boolean showLoading, String billId, String cardNo, String bankName, String cardOwner, String repayAmount, String cardLine, String repayDate, String billDate) {
        action.updateCreditBill(context, showLoading, billId, cardNo, bankName, cardOwner, repayAmount, cardLine, repayDate, billDate, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onRepaySuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    public void addCreditQi(Context context, boolean showLoading, String billId, String repayAmount, String repayDate, String billDate) {
        action.addCreditQi(context, showLoading, billId, repayAmount, repayDate, billDate, new SuccessCallback() {
            @Override
            public void onSuccess() {
                // Success of addCreditQi is reported through onQuerySuccess.
                view.onQuerySuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }
}
