/*
 * Delivers a parsed life bill detail; failure messages come through the inherited FailureCallback.
 */
package app.life;

import com.velvitor.android.bean.LifeDetailBean;

import app.api.callback.FailureCallback;

/**
 * 数据回调接口
 */
public interface LifeDetailCallback extends FailureCallback {
    void onDetailLoaded(LifeDetailBean lifeDetailBean);
}
