/*
 * Receives a loaded article list, or a failure through the inherited onFailure.
 */
package app.find.recommend;

import com.velvitor.android.bean.ArticleBean;

import java.util.List;

import app.api.callback.FailureCallback;

public interface ArticleCallback extends FailureCallback {
    void onArticlesLoaded(List<ArticleBean> list);
}
