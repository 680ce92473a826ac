/*
 * Loads articles or recommendations by a filter value, page size and page number, answering
 * through callbacks.
 */
package app.find.recommend;

import android.content.Context;

public interface FindDataSource {
    void loadArticles(Context context, boolean show, String category, String size, String page, ArticleCallback callback);
    void loadAdvs(Context context, boolean show, String type, String size, String page, AdvCallback callback);
}
