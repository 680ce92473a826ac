/*
 * Fetches articles and recommendations through the BillApi service and turns each answer into a
 * list of beans. Both methods follow the same path: the request runs on an RxJava io thread, its
 * result is observed on the Android main thread, and the ApiObserver hands over either a failure
 * message or the response body as a string. That string is parsed as a JSON array, and Gson maps
 * each element, in order, to one bean.
 */
package app.find.recommend;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velvitor.android.bean.AdvBean;
import com.velvitor.android.bean.ArticleBean;
import com.velvitor.android.bean.BaseBean;

import java.util.ArrayList;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class FindRemoteDataSource implements FindDataSource {
    @Override
    public void loadArticles(Context context, boolean show, String category, String size, String page, final ArticleCallback callback) {
        // Observing on the main thread matters because the callback ends in fragment methods that
        // change views.
        BillApi.getInstance().getArticleList(category, size, page).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseBean>(context, show) {
            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onSuccess(String s) {
                // The body must be a JSON array; an empty array yields an empty list, which the
                // fragment treats as no more data or an empty category.
                JsonArray articleArray = new JsonParser().parse(s).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<ArticleBean> articles = new ArrayList<>();
                for (JsonElement jsonElement : articleArray) {

                    articles.add(gson.fromJson(jsonElement, ArticleBean.class));
                }
                callback.onArticlesLoaded(articles);
            }
        });
    }

    @Override
    public void loadAdvs(Context context, boolean show, String type, String size, String page, final AdvCallback callback) {
        BillApi.getInstance().getAdvList(type, size, page).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseBean>(context, show) {
            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onSuccess(String s) {
                JsonArray advArray = new JsonParser().parse(s).getAsJsonArray();
                Gson gson = new Gson();
                ArrayList<AdvBean> advs = new ArrayList<>();
                for (JsonElement jsonElement : advArray) {
                    advs.add(gson.fromJson(jsonElement, AdvBean.class));
                }
                callback.onAdvsLoaded(advs);
            }
        });
    }
}
