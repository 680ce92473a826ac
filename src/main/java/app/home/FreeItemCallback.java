/*
 * Result contract for free-item loading: a FreeBean list, or a failure code.
 */
package app.home;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.FreeBean;

import java.util.List;

public interface FreeItemCallback extends FailureCallback {
    void onFreeItemsLoaded(List<FreeBean> freeList);
}
