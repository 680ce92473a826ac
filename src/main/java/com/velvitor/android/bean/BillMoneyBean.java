/*
 * One shape serves both month endpoints: syear and smonth name the month, and total and payback
 * hold its two amounts.
 */
package com.velvitor.android.bean;

/**
 * Month statistics: biller/bill/statis/month/this (object) and /each (elements).
 */
public class BillMoneyBean {

    private int syear;
    private int smonth;
    private double total;
    private double payback;

    public int getSyear() {
        return syear;
    }

    public int getSmonth() {
        return smonth;
    }

    public double getTotal() {
        return total;
    }

    public double getPayback() {
        return payback;
    }
}
