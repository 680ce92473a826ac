/*
 * Result contract for banner loading: a banner list, or a failure code.
 */
package app.home;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.BannerBean;

import java.util.List;

public interface BannerCallback extends FailureCallback {
    void onBannersLoaded(List<BannerBean> list);
}
