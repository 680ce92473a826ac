/*
 * Reuses all of AccountBean's fields and its month-header support, and adds only the int status.
 */
package com.velvitor.android.bean;

/**
 * One element of account/cash/list (a withdrawal record): money and instime as an account entry,
 * plus its review status. The month header fields of AccountBean are filled locally by
 * WithdrawHistoryActivity.
 */
public class WithdrawHistoryBean extends AccountBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
