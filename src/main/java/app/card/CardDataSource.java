/*
 * Lets CardPresenter load cards with one call and a callback.
 */
package app.card;

import android.content.Context;

public interface CardDataSource {
    void loadCards(Context context, boolean loadingView, CardCallback callback);
}
