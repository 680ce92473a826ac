package com.velvitor.android.bean;

/**
 * One element of account/cash/list (a withdrawal record). month, year and the header flag are
 * local only: WithdrawHistoryActivity fills them to build month header rows.
 */
public class WithdrawHistoryBean {

    private double money;
    private int status;
    private String instime;

    private transient boolean monthHeader;
    private transient int month;
    private transient int year;

    public WithdrawHistoryBean() {
    }

    public double getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getInstime() {
        return instime;
    }

    public boolean isMonth() {
        return monthHeader;
    }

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
