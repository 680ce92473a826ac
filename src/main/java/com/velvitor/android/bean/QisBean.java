/*
 * Read-only instalment: id, index ind, amount due, amount paid back, due date and bill date as
 * strings, and an int status. Both dates stay text, so any comparison between them needs parsing
 * first.
 */
package com.velvitor.android.bean;

/**
 * One instalment (qi) of a credit or life bill.
 */
public class QisBean {

    private int id;
    private int ind;
    private double shouldPayMoney;
    private double paybackMoney;
    private String shouldpaydate;
    private String billdate;
    private int status;

    public int getId() {
        return id;
    }

    public int getInd() {
        return ind;
    }

    public double getShouldPayMoney() {
        return shouldPayMoney;
    }

    public double getPaybackMoney() {
        return paybackMoney;
    }

    public String getShouldpaydate() {
        return shouldpaydate;
    }

    public String getBilldate() {
        return billdate;
    }

    public int getStatus() {
        return status;
    }
}
