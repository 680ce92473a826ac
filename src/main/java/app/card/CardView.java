package app.card;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.CardBean;

import java.util.List;

/**
 * Cards arrive as a list; failures come only as a code through onError.
 */
public interface CardView extends ErrorCallback{
    void onCardsLoaded(List<CardBean> cardList);
}
