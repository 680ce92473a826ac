/*
 * Loads the bank card list for one BankView through a BankRepositoryImpl built in the constructor,
 * turning the repository callback into showBanks or onError.
 */
package app.bank;

import android.content.Context;

import com.velvitor.android.bean.BankBean;

import java.util.List;

/**
 * 银行卡列表Presenter
 */
public class BankPresenter {

    public BankView view;

    public BankRepository repository;

    public BankPresenter(BankView bankView) {
        this.view = bankView;
        repository = new BankRepositoryImpl();
    }

    /**
     * showLoading is passed through unchanged as the repository's isShowDialog flag.
     */
    public void loadBanks(Context context, boolean showLoading) {
        repository.loadBankList(context, showLoading, new BankListCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onBankListLoaded(List<BankBean> data) {
                view.showBanks(data);
            }
        });
    }

}
