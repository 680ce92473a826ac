/*
 * Loads two kinds of promotional content for one AdvertView: advert lists through a FindDataSource
 * and banner lists through a HomeDataSource, both remote sources created in the constructor. Each
 * load method hands its source an anonymous callback that forwards a successful list to the
 * matching view method and any failure message to view.onError. The two requests are independent,
 * so the view may get their results in either order.
 */
package app.advert;

import android.content.Context;

import app.find.recommend.AdvCallback;
import app.find.recommend.FindDataSource;
import app.find.recommend.FindRemoteDataSource;
import app.home.BannerCallback;
import app.home.HomeDataSource;
import app.home.HomeRemoteSource;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;

import java.util.List;

/**
 * 广告
 */
public class AdvertPresenter {

    public FindDataSource advertRepository;

    public AdvertView view;

    public HomeDataSource bannerRepository;

    public AdvertPresenter(AdvertView advertView) {
        this.view = advertView;
        advertRepository = new FindRemoteDataSource();
        bannerRepository = new HomeRemoteSource();
    }

    public void loadAdverts(Context context, boolean isShowDialog, String position, String total,
                            String item) {
        advertRepository.loadAdvs(context, isShowDialog, position, total, item, new AdvCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onAdvsLoaded(List<AdvBean> data) {
                view.showAdverts(data);
            }
        });
    }

    /**
     * type is final so the callback can hand it back with the banners, letting the view tell apart
     * the results of several banner requests with different types.
     */
    public void loadBanners(Context context, boolean isShowDialog, final String type) {
        bannerRepository.loadBanners(context, isShowDialog, type, new BannerCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> data) {
                view.showBanners(data, type);
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        });
    }
}
