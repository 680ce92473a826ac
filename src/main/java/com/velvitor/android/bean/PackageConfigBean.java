/*
 * Field names, including the underscored ones, are the keys Gson matches. isOpenSplash and
 * video_coin are ints, and withdraw_tip is text.
 */
package com.velvitor.android.bean;

/**
 * PackageBean.config parsed.
 */
public class PackageConfigBean {

    private int isOpenSplash;
    private int video_coin;
    private String withdraw_tip;

    public int getIsOpenSplash() {
        return isOpenSplash;
    }

    public int getVideo_coin() {
        return video_coin;
    }

    public String getWithdraw_tip() {
        return withdraw_tip;
    }
}
