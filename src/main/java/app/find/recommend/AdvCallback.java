/*
 * Receives a loaded recommendation list, or a failure through the inherited onFailure.
 */
package app.find.recommend;

import com.velvitor.android.bean.AdvBean;

import java.util.List;

import app.api.callback.FailureCallback;

public interface AdvCallback extends FailureCallback {
    void onAdvsLoaded(List<AdvBean> list);
}
