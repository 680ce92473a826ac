/*
 * Read-only card entry: bank, tname, card number, an amount, a day count and an icon address.
 */
package com.velvitor.android.bean;

/**
 * One element of biller/bill/credit/list/free.
 */
public class FreeBean {

    private String bank;
    private String tname;
    private String cardno;
    private double money;
    private int days;
    private String icon;

    public String getBank() {
        return bank;
    }

    public String getTname() {
        return tname;
    }

    public String getCardno() {
        return cardno;
    }

    public double getMoney() {
        return money;
    }

    public int getDays() {
        return days;
    }

    public String getIcon() {
        return icon;
    }
}
