/*
 * Gson fills money, type, tips and instime. The three transient fields are skipped by Gson in both
 * directions, so they start as false or 0 on every parsed entry.
 */
package com.velvitor.android.bean;

/**
 * One element of account/list (a ledger row). month, year and the header flag are local only:
 * MyBillActivity fills them to build month header rows.
 */
public class AccountBean {

    private double money;
    private int type;
    private String tips;
    private String instime;

    private transient boolean monthHeader;
    private transient int month;
    private transient int year;

    /**
     * The no-argument constructor also lets a header row be created locally, without JSON.
     */
    public AccountBean() {
    }

    public double getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

    public String getInstime() {
        return instime;
    }

    public boolean isMonth() {
        return monthHeader;
    }

    /**
     * Overloaded with setMonth(int): a boolean argument sets the header flag read by isMonth, and
     * an int sets the month number, so the argument type decides which field changes.
     */
    public void setMonth(boolean monthHeader) {
        this.monthHeader = monthHeader;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
