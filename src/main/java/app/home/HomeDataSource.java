/*
 * Lists the home screen's remote operations. Each takes a context and a loading-view flag and
 * reports through its own callback type: the four loads return data, and submitForm reports only
 * success.
 */
package app.home;

import android.content.Context;

import app.api.callback.SuccessCallback;

public interface HomeDataSource {

    void loadFreeItems(Context context, boolean isLoadingView, FreeItemCallback callback);

    void loadBillMoney(Context context, boolean isLoadingView, BillMoneyCallback callback);

    void loadBanners(Context context, boolean isLoadingView, String type, BannerCallback bannerCallback);

    void loadBills(Context context, boolean isLoadingView, BillCallback billCallback);

    void submitForm(Context context, boolean isLoadingView, String advPlace, String isAvailable, String doType, SuccessCallback callback);
}
