/*
 * Result contract for card loading: a card list, or a failure code.
 */
package app.card;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.CardBean;

import java.util.List;

public interface CardCallback extends FailureCallback {

    void onCardsLoaded(List<CardBean> cardList);
}
