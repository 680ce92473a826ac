/*
 * Screen contract the presenter calls back: one show method per loaded result, plus the inherited
 * onError for any failed request.
 */
package app.find.recommend;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.ArticleBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.PackageBean;

import java.util.List;

import app.api.callback.ErrorCallback;

public interface FindView extends ErrorCallback {
    void showBanners(List<BannerBean> banners);

    void showArticles(List<ArticleBean> articles);

    void showAdvs(List<AdvBean> advs);

    void showPackage(PackageBean packageBean);

}
