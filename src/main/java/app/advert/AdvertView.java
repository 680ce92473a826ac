/*
 * Receives the presenter's results: banners together with the type they were requested for,
 * adverts as a plain list, and errors through ErrorCallback.
 */
package app.advert;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;

import java.util.List;

/**
 * 广告View
 */
public interface AdvertView extends ErrorCallback {

    void showBanners(List<BannerBean> data, String type);

    void showAdverts(List<AdvBean> data);

}
