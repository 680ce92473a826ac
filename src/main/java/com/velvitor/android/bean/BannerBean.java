/*
 * Read-only after parsing: image address, width and height as ints, title, a clickable value kept
 * as an int, and the JumpDOBean target.
 */
package com.velvitor.android.bean;

/**
 * One element of banner/list.
 */
public class BannerBean {

    private String imgurl;
    private int width;
    private int height;
    private String title;
    private int clickable;
    private JumpDOBean jumpDO;

    public String getImgurl() {
        return imgurl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getClickable() {
        return clickable;
    }

    public JumpDOBean getJumpDO() {
        return jumpDO;
    }
}
