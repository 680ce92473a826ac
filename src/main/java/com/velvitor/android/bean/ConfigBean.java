/*
 * The fields are private and have no getters, so they can be reached only by reflection, such as
 * Gson's.
 */
package com.velvitor.android.bean;

/**
 * One element of comm/config/get.
 */
public class ConfigBean {

    private int id;
    private String ckey;
    private String cvalue;
}
