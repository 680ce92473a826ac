/*
 * Read-only: int versioncode, an int hard value, tips text, url and versionname.
 */
package com.velvitor.android.bean;

/**
 * version/get.
 */
public class VersionBean {

    private int versioncode;
    private int hard;
    private String tips;
    private String url;
    private String versionname;

    public int getVersioncode() {
        return versioncode;
    }

    public int getHard() {
        return hard;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionname() {
        return versionname;
    }
}
