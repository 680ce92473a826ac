/*
 * Fetches banners for a given location through HomeRemoteSource and hands the outcome to a
 * BannerView. A loaded list goes to showBanners and a failure message goes to onError. The
 * constructor creates the source, so each presenter owns its own instance.
 */
package app.banner;

import android.content.Context;

import app.home.BannerCallback;
import app.home.HomeDataSource;
import app.home.HomeRemoteSource;

import com.velvitor.android.bean.BannerBean;

import java.util.List;

/**
 * Banner展示Presenter，指定BannerView为View
 */
public class BannerPresenter {

    public BannerView view;
    public HomeDataSource repository;

    public BannerPresenter(BannerView view) {
        this.view = view;
        this.repository = new HomeRemoteSource();
    }

    public void loadBanners(Context context, boolean showLoading, String location) {
        repository.loadBanners(context, showLoading, location, new BannerCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> banners) {
                view.showBanners(banners);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }
}
