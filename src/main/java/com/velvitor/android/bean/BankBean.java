/*
 * Read-only name and icon address, shown by BankAdapter.
 */
package com.velvitor.android.bean;

/**
 * One element of bank/list.
 */
public class BankBean {

    private String bname;
    private String icon;

    public String getBname() {
        return bname;
    }

    public String getIcon() {
        return icon;
    }
}
