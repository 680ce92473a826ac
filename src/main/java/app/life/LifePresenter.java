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
    public CreditRepository shareModel;

    public LifePresenter(LifeDetailView view) {
        this.view = view;
        this.dataSource = new LifeDataSourceImpl();
        // Sharing goes through the credit repository, not through dataSource.
        this.shareModel = new CreditRepositoryImpl();
    }

    public void loadDetail(Context context, boolean isLoading, String uuid) {
        dataSource.loadLifeDetail(context, isLoading, uuid, new LifeDetailCallback() {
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
     * Sends deleteLifeBill for uuid; the view then gets onActionSuccess.
     */
    public void loadAction(Context context, boolean isLoading, String uuid) {
        dataSource.loadLifeAction(context, isLoading, uuid, new SuccessCallback() {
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
     * Submits uuid and itemType as credit; success is reported as onSubmitSuccess.
     */
    public void share(Context context, boolean isLoading, String uuid, String itemType) {
        shareModel.submitCredit(context, isLoading, uuid, itemType, new SuccessCallback() {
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
