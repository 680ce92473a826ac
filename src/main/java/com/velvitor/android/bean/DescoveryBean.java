/*
 * Gson maps the field by its name, so the spelling of descovery must match the key in the config
 * text.
 */
package com.velvitor.android.bean;

/**
 * The descovery entry of PackageBean.config.
 */
public class DescoveryBean {

    private String descovery;

    public String getDescovery() {
        return descovery;
    }
}
