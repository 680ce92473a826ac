/*
 * Loads three kinds of bill data for a BillView. The list of monthly amounts comes from
 * BillMoneyRemote, while a single amount and the bill list come from HomeRemoteSource. Each load
 * method starts one asynchronous request. It routes success to the matching show method and a
 * failure message to onError. The three calls are independent and can be made in any order.
 */
package app.bill;

import android.content.Context;

import app.home.BillCallback;
import app.home.BillMoneyCallback;
import app.home.HomeDataSource;
import app.home.HomeRemoteSource;

import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;

import java.util.List;

/**
 * 账单Presenter，指定BillView为View接口
 */
public class BillPresenter {

    public BillView view;
    public BillMoneySource remote;
    public HomeDataSource repository;

    public BillPresenter(BillView view) {
        this.view = view;
        // The amount list and the single amount come from different requests, so the presenter
        // keeps two sources. Both fields are public and can be reassigned after construction.
        remote = new BillMoneyRemote();
        repository = new HomeRemoteSource();
    }

    public void loadBillMoney(Context context, boolean showProgress) {
        remote.fetchBillMoney(context, showProgress, new BillMoneyListCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void showBillMoneyList(List<BillMoneyBean> billMoneyList) {
                view.showBillMoneyList(billMoneyList);
            }
        });
    }

    /**
     * Unlike loadBillMoney, this goes through the home data source and produces one BillMoneyBean,
     * which is shown via showBillMoneyItem.
     */
    public void loadSingleBillMoney(Context context, boolean showProgress) {
        repository.loadBillMoney(context, showProgress, new BillMoneyCallback() {
            @Override
            public void onBillMoneyLoaded(BillMoneyBean billMoneyBean) {
                view.showBillMoneyItem(billMoneyBean);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    /**
     * All three loads report failures through the same onError, so the view cannot tell which
     * load failed.
     */
    public void loadBills(Context context, boolean showProgress) {
        repository.loadBills(context, showProgress, new BillCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onBillsLoaded(List<BillBean> billList) {
                view.showBills(billList);
            }
        });
    }
}
