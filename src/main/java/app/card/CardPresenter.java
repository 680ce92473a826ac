/*
 * Connects CardView to CardRemoteSource. loadCards starts a request, then relays the list to
 * onCardsLoaded or the failure code to onError, without changing either.
 */
package app.card;

import android.content.Context;

import com.velvitor.android.bean.CardBean;

import java.util.List;

public class CardPresenter {
    private final CardDataSource repository;
    private CardView view;

    public CardPresenter(CardView view) {
        this.view = view;
        // The source is built here rather than passed in, so each presenter has its own
        // CardRemoteSource.
        repository = new CardRemoteSource();
    }

    public void loadCards(Context context, boolean loadingView) {
        repository.loadCards(context, loadingView, new CardCallback() {
            @Override
            public void onCardsLoaded(List<CardBean> cardList) {
                view.onCardsLoaded(cardList);
            }

            @Override
            public void onFailure(String code) {
                view.onError(code);
            }

        });
    }
}
