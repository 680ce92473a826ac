package app.life;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.credit.CreditRepository;
import app.credit.CreditRepositoryImpl;

import com.velvitor.android.bean.LifeDetailBean;

/**
 * 生活详情  P层代码
 */

public class LifePresenter {
    /**
     * Every operation reports failures through view.onError, so the view cannot tell which
     * request failed.
     */
    public LifeDetailView view;
    public LifeDataSource dataSource;
    public CreditRepository creditRepository;

    public LifePresenter(LifeDetailView view) {
        this.view = view;
        this.dataSource = new LifeDataSourceImpl();
        // Repayments go through the credit repository, not through dataSource.
        this.creditRepository = new CreditRepositoryImpl();
    }

    public void loadDetail(Context context, boolean isLoading, String billId) {
        dataSource.loadLifeDetail(context, isLoading, billId, new LifeDetailCallback() {
            @Override
            public void onDetailLoaded(LifeDetailBean lifeDetailBean) {
                view.showDetail(lifeDetailBean);
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }

    /**
     * Sends deleteLifeBill for billId; the view then gets onActionSuccess.
     */
    public void deleteBill(Context context, boolean isLoading, String billId) {
        dataSource.deleteLifeBill(context, isLoading, billId, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onActionSuccess();
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }

    /**
     * Records a repayment of amount for instalment qiId; success is reported as onSubmitSuccess.
     */
    public void payBack(Context context, boolean isLoading, String qiId, String amount) {
        creditRepository.submitCredit(context, isLoading, qiId, amount, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onSubmitSuccess();
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }
}
