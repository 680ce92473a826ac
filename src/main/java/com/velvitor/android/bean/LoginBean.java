/*
 * Serializable, with a fixed serialVersionUID, so a stored copy stays readable while the four
 * fields stay compatible. signkey and the other fields have no setters, so a changed value needs a
 * new parsed object.
 */
package com.velvitor.android.bean;

import java.io.Serializable;

/**
 * user/login/phone; also kept in the loginBean preference.
 */
public class LoginBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int userid;
    private String signkey;
    private String phone;
    private String faceurl;

    public int getUserid() {
        return userid;
    }

    public String getSignkey() {
        return signkey;
    }

    public String getPhone() {
        return phone;
    }

    public String getFaceurl() {
        return faceurl;
    }
}
