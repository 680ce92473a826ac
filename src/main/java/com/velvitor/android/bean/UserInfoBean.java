/*
 * Carries only the alipayId string, read-only after parsing.
 */
package com.velvitor.android.bean;

/**
 * user/info.
 */
public class UserInfoBean {

    private String alipayId;

    public String getAlipayId() {
        return alipayId;
    }
}
