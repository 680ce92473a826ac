/*
 * Read-only detail of one card: number, bank and owner as text, cardline as a double, freeDays as
 * an int, and the instalment list.
 */
package com.velvitor.android.bean;

import java.util.List;

/**
 * biller/bill/credit/info.
 */
public class CreditDetailBean {

    private String cardno;
    private String cardbank;
    private String cardowner;
    private double cardline;
    private int freeDays;
    /**
     * Gson leaves this null when the response has no qis array.
     */
    private List<QisBean> qis;

    public String getCardno() {
        return cardno;
    }

    public String getCardbank() {
        return cardbank;
    }

    public String getCardowner() {
        return cardowner;
    }

    public double getCardline() {
        return cardline;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public List<QisBean> getQis() {
        return qis;
    }
}
