/*
 * Read-only card entry: bank name, card number as text, an icon address and a background image
 * address.
 */
package com.velvitor.android.bean;

/**
 * One element of biller/bill/credit/list/mine.
 */
public class CardBean {

    private String cardbank;
    private String cardno;
    private String icon;
    private String bgIcon;

    public String getCardbank() {
        return cardbank;
    }

    public String getCardno() {
        return cardno;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgIcon() {
        return bgIcon;
    }
}
