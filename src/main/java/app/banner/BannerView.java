/*
 * Screen contract that receives a loaded banner list; load failures arrive through the inherited
 * onError.
 */
package app.banner;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.BannerBean;

import java.util.List;

/**
 * Banner展示View，给Presenter调用
 * 指定ErrorCallback为View的通用展示方式
 */
public interface BannerView extends ErrorCallback {

    void showBanners(List<BannerBean> bannerList);
}
