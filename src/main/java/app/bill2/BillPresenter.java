/*
 * Connects a bill screen to two collaborators: a BillCreator for saving and a LifeDataSource for
 * loading an existing bill's details. Each call wraps the outcome in an anonymous callback that
 * forwards success to the matching view method and any failure message to view.onError.
 */
package app.bill2;

import android.content.Context;

import com.velvitor.android.bean.LifeDetailBean;

import app.api.callback.SuccessCallback;
import app.life.LifeDataSource;
import app.life.LifeDataSourceImpl;
import app.life.LifeDetailCallback;

public class BillPresenter {
    public BillAddView view;
    public BillCreator creator;
    public LifeDataSource detailLoader;

    /**
     * The concrete collaborators are created here, but the fields are public, so either can be
     * replaced after construction.
     */
    public BillPresenter(BillAddView view) {
        this.view = view;
        creator = new BillCreatePresenter();
        detailLoader = new LifeDataSourceImpl();
    }

    public void loadDetail(Context context, boolean showLoading, String id) {
        detailLoader.loadLifeDetail(context, showLoading, id, new LifeDetailCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onDetailLoaded(LifeDetailBean data) {
                view.showDetail(data);
            }
        });
    }

    /**
     * Arguments go straight to the creator, which performs the required-field checks; a missing
     * field reaches the screen as view.onError carrying its prompt.
     */
    public void createBill(Context context, boolean showLoading, String id, String billType, String billName, String
            tips, String amount, String repayCycle, String repayDay, String instalmentCount, String beginInstalment) {
        creator.createBill(context, showLoading, id, billType, billName, tips, amount, repayCycle, repayDay, instalmentCount, beginInstalment, new SuccessCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onSuccess() {
                view.showSuccess();
            }
        });
    }
}
