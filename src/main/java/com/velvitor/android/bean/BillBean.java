/*
 * The status field is the only one with a setter, so a screen can change it locally. The other
 * twelve fields keep their parsed values.
 */
package com.velvitor.android.bean;

import java.io.Serializable;

/**
 * One row of biller/bill/list: a bill with its current instalment. Passed as an intent extra.
 */
public class BillBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps a serialized extra readable across builds while the fields
     * stay compatible; an incompatible field change needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private int qiid;
    private int typeid;
    private String title;
    private String icon;
    private String tips;
    private double instalmentmoney;
    private double paybackmoney;
    private int status;
    private int showStatus;
    private int compareDays;
    private int leftdaycount;
    private String showDate;

    public int getId() {
        return id;
    }

    public int getQiid() {
        return qiid;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getTips() {
        return tips;
    }

    public double getInstalmentmoney() {
        return instalmentmoney;
    }

    public double getPaybackmoney() {
        return paybackmoney;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Only this copy changes; other copies, such as one already sent in an intent, keep the old
     * status.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public int getCompareDays() {
        return compareDays;
    }

    public int getLeftdaycount() {
        return leftdaycount;
    }

    public String getShowDate() {
        return showDate;
    }
}
