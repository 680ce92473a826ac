/*
 * Drives the home screen by turning HomeView requests into calls on three sources:
 * HomeRemoteSource for free items, bill money, banners, bills and form submission,
 * FindRemoteDataSource for ads, and CreditRepositoryImpl for repayments. Each method passes its
 * arguments through, wraps the view in an anonymous callback and forwards the result unchanged, so
 * a failure from any source ends in the same view.onError. The requests are independent, and
 * nothing here orders them or shares state between them except the view reference.
 */
package app.home;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.credit.CreditRepository;
import app.credit.CreditRepositoryImpl;
import app.find.recommend.AdvCallback;
import app.find.recommend.FindDataSource;
import app.find.recommend.FindRemoteDataSource;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;
import com.velvitor.android.bean.FreeBean;

import java.util.List;

public class HomePresenter {
    private final FindDataSource advRepository;
    private final CreditRepository actionRepository;
    /**
     * The callbacks read this field when they fire, not when the request starts; in this class it
     * is assigned only in the constructor.
     */
    private HomeView view;
    /**
     * Serves five of the seven request methods; ads and repayments go to the other two sources.
     */
    private HomeDataSource homeSource;

    /**
     * Each presenter builds its own three sources, so none of them is shared with another
     * presenter.
     */
    public HomePresenter(HomeView view) {
        this.view = view;
        homeSource = new HomeRemoteSource();
        advRepository = new FindRemoteDataSource();
        actionRepository = new CreditRepositoryImpl();
    }

    /**
     * type, size and page are passed to the ad source unchanged.
     */
    public void loadAdvs(Context context, boolean isLoadingView, String type, String size, String page) {
        advRepository.loadAdvs(context, isLoadingView, type, size, page, new AdvCallback() {
            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

            @Override
            public void onAdvsLoaded(List<AdvBean> advList) {
                view.onAdvsLoaded(advList);
            }
        });
    }

    public void loadFreeItems(Context context, boolean isLoadingView) {
        homeSource.loadFreeItems(context, isLoadingView, new FreeItemCallback() {
            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

            @Override
            public void onFreeItemsLoaded(List<FreeBean> freeList) {
                view.onFreeItemsLoaded(freeList);
            }
        });
    }

    /**
     * Unlike the list loads, this one yields a single BillMoneyBean.
     */
    public void loadBillMoney(Context context, boolean isLoadingView) {
        homeSource.loadBillMoney(context, isLoadingView, new BillMoneyCallback() {
            @Override
            public void onBillMoneyLoaded(BillMoneyBean billMoneyBean) {
                view.onBillMoneyLoaded(billMoneyBean);
            }

            @Override
            public void onFailure(String code) {
                view.onError(code);
            }
        });
    }

    public void loadBanners(Context context, boolean isLoadingView, String type) {
        // The callback captures type and returns it with the list, so a view that requests several
        // banner types can tell which response is which; two requests of the same type still
        // cannot be told apart.
        homeSource.loadBanners(context, isLoadingView, type, new BannerCallback() {

            @Override
            public void onBannersLoaded(List<BannerBean> bannerList) {
                view.onBannersLoaded(bannerList, type);
            }

            @Override
            public void onFailure(String code) {
                view.onError(code);
            }
        });
    }

    public void loadBills(Context context, boolean isLoadingView) {
        homeSource.loadBills(context, isLoadingView, new BillCallback() {
            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

            @Override
            public void onBillsLoaded(List<BillBean> billList) {
                view.onBillsLoaded(billList);
            }

        });
    }

    /**
     * Repayments use the credit repository, not homeSource; success is reported through
     * onPayBackSuccess.
     */
    public void payBack(Context context, boolean isLoadingView, String qiId, String amount) {
        // qiId and amount go to submitCredit unchanged. onSuccess carries no data, so the view
        // learns only that the repayment succeeded.
        actionRepository.submitCredit(context, isLoadingView, qiId, amount, new SuccessCallback() {
            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

            @Override
            public void onSuccess() {
                view.onPayBackSuccess();
            }
        });
    }

    public void submitForm(Context context, boolean isLoadingView, String advPlace, String isAvailable, String doType) {
        // Goes through homeSource, which ignores the response body, so onSubmitSuccess tells the
        // view only that the submission succeeded.
        homeSource.submitForm(context, isLoadingView, advPlace, isAvailable, doType, new SuccessCallback() {
            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

            @Override
            public void onSuccess() {
                view.onSubmitSuccess();
            }
        });

    }
}
