/*
 * Each option has an amount, a point value and a new-user-only flag from the server, plus a local
 * selection flag.
 */
package com.velvitor.android.bean;

/**
 * One element of account/cash/choise.
 */
public class WithdrawCashBean {

    private double money;
    private int point;
    private boolean newUserOnly;
    /**
     * The selection state exists only on the client: transient, so Gson skips it and every parsed
     * option starts unchecked.
     */
    private transient boolean checked;

    public double getMoney() {
        return money;
    }

    public int getPoint() {
        return point;
    }

    public boolean isNewUserOnly() {
        return newUserOnly;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
