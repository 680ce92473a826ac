package app.life;

import com.velvitor.android.bean.LifeDetailBean;

import app.api.callback.ErrorCallback;

/**
 * 生活详情VIEW层接口
 */
public interface LifeDetailView extends ErrorCallback {
    void showDetail(LifeDetailBean lifeDetailBean);

    /**
     * Called after the deleteLifeBill request behind deleteBill succeeds.
     */
    void onActionSuccess();

    void onSubmitSuccess();
}
