/*
 * Read-only detail: title, tips, type id, instalment amount, first pay day as text, instalment
 * count, starting instalment, cyclemonth and the list of instalments. firstpayday stays a string,
 * so any date arithmetic needs parsing by the reader.
 */
package com.velvitor.android.bean;

import java.util.List;

/**
 * biller/bill/life/info.
 */
public class LifeDetailBean {

    private String title;
    private String tips;
    private int typeid;
    private double instalmentmoney;
    private String firstpayday;
    private int instalmentcount;
    private int begininstalment;
    private int cyclemonth;
    /**
     * Null when the response has no qis array.
     */
    private List<QisBean> qis;

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public int getTypeid() {
        return typeid;
    }

    public double getInstalmentmoney() {
        return instalmentmoney;
    }

    public String getFirstpayday() {
        return firstpayday;
    }

    public int getInstalmentcount() {
        return instalmentcount;
    }

    public int getBegininstalment() {
        return begininstalment;
    }

    public int getCyclemonth() {
        return cyclemonth;
    }

    public List<QisBean> getQis() {
        return qis;
    }
}
