package app.home;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.BannerBean;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;
import com.velvitor.android.bean.FreeBean;

import java.util.List;

/**
 * Every home-screen request shares the one onError, which gets only a code. The view cannot tell
 * from that which request failed.
 */
public interface HomeView extends ErrorCallback {

    void onFreeItemsLoaded(List<FreeBean> list);

    void onBillsLoaded(List<BillBean> list);

    /**
     * The type is the one that was passed to loadBanners. It lets the view tell one banner set
     * from another when several are loaded.
     */
    void onBannersLoaded(List<BannerBean> list, String type);

    void onAdvsLoaded(List<AdvBean> list);

    void onBillMoneyLoaded(BillMoneyBean bean);

    void onPayBackSuccess();

    void onSubmitSuccess();
}
