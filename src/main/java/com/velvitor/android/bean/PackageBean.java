/*
 * config is a text that is parsed separately into PackageConfigBean and DescoveryBean.
 * userlicence, helpurl and serviceqq are plain strings.
 */
package com.velvitor.android.bean;

/**
 * package/info.
 */
public class PackageBean {

    private String config;
    private String userlicence;
    private String helpurl;
    private String serviceqq;

    public String getConfig() {
        return config;
    }

    public String getUserlicence() {
        return userlicence;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public String getServiceqq() {
        return serviceqq;
    }
}
