/*
 * Connects the discovery screen to its data: each fetch method hands its arguments to one source
 * and turns the answer into a call on the view. Banners come from the home source, articles and
 * recommendations from FindRemoteDataSource, and the tab config from the config repository. Each
 * success goes to the matching show method with the list or bean as received, and each failure
 * message goes to view.onError. The presenter keeps no state besides the view and the three
 * sources made in the constructor.
 */
package app.find.recommend;

import android.content.Context;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.ArticleBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.PackageBean;

import java.util.List;

import app.config2.ConfigRepository;
import app.config2.ConfigRepositoryImpl;
import app.config2.PackageCallback;
import app.home.BannerCallback;
import app.home.HomeDataSource;
import app.home.HomeRemoteSource;

public class FindPresenter {
    public FindView view;
    public HomeDataSource bannerRepo;
    public FindDataSource dataSource;
    public ConfigRepository packageRepo;

    public FindPresenter(FindView view) {
        this.view = view;
        bannerRepo = new HomeRemoteSource();
        dataSource = new FindRemoteDataSource();
        packageRepo = new ConfigRepositoryImpl();
    }

    /**
     * Arguments pass through unchanged as strings; for the remote source the isShow flag goes to
     * the request observer.
     */
    public void fetchArticles(Context from, boolean isShow, String category, String size, String page) {
        dataSource.loadArticles(from, isShow, category, size, page, new ArticleCallback() {
            @Override
            public void onArticlesLoaded(List<ArticleBean> list) {
                view.showArticles(list);
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        });
    }

    public void fetchBanners(Context from, boolean isShow, String category) {
        bannerRepo.loadBanners(from, isShow, category, new BannerCallback() {
            @Override
            public void onBannersLoaded(List<BannerBean> bannerBeans) {
                view.showBanners(bannerBeans);
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        });
    }

    public void fetchAdvs(Context from, boolean isShow, String type, String size, String page) {
        dataSource.loadAdvs(from, isShow, type, size, page, new AdvCallback() {
            @Override
            public void onAdvsLoaded(List<AdvBean> list) {
                view.showAdvs(list);
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        });
    }

    /**
     * Takes no context or paging: the config repository is asked with just a callback.
     */
    public void fetchPackage() {
        packageRepo.loadPackage(new PackageCallback() {
            @Override
            public void onPackageLoaded(PackageBean packageBean) {
                view.showPackage(packageBean);
            }

            @Override
            public void onFailure(String error) {
                view.onError(error);
            }
        });
    }
}
