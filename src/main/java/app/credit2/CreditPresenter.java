package app.credit2;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.credit.CreditDetailCallback;
import app.credit.CreditRepository;
import app.credit.CreditRepositoryImpl;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * Connects the credit screen to CreditAction for plan requests and to the credit package's
 * CreditRepository for plan details.
 */
public class CreditPresenter {
    public CreditView view;
    public CreditAction action;
    public CreditRepository detailRepository;

    public CreditPresenter(CreditView view) {
        this.view = view;
        this.action = new CreditActionImpl();
        this.detailRepository = new CreditRepositoryImpl();
    }

    /**
     * planId selects which plan's details are loaded; the result goes to showCreditDetail.
     */
    public void loadCreditDetail(Context context, boolean showLoading, String planId) {
        detailRepository.getCreditDetail(context, showLoading, planId, new CreditDetailCallback() {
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
     * Validation failures from the action come back through the same onFailure as server errors,
     * so the view cannot tell them apart.
     */
    public void submitRepayment(Context context, boolean showLoading, String bankNo, String bankName, String cardNo, String RepayDay, String payWay, String planDay, String planAmount, String payTime) {
        action.submitRepayment(context, showLoading, bankNo, bankName, cardNo, RepayDay, payWay, planDay, planAmount, payTime, new SuccessCallback() {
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

    /**
     * Passes its arguments straight through; success shows as onQuerySuccess with no data.
     */
    public void queryCredit(Context context, boolean showLoading, String bankNo, String bankName, String cardNo, String planType) {
        action.queryCredit(context, showLoading, bankNo, bankName, cardNo, planType, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onQuerySuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }
}
