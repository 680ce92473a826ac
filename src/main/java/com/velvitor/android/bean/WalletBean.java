/*
 * Read-only: the amount that can be cashed out, and whether a pay password is set.
 */
package com.velvitor.android.bean;

/**
 * account/get.
 */
public class WalletBean {

    private double moneyCanCash;
    private boolean havePayPwd;

    public double getMoneyCanCash() {
        return moneyCanCash;
    }

    public boolean isHavePayPwd() {
        return havePayPwd;
    }
}
