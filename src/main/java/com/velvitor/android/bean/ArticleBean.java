/*
 * Read-only: title, icon address and a JumpDOBean target, all set only by parsing.
 */
package com.velvitor.android.bean;

/**
 * One element of article/list.
 */
public class ArticleBean {

    private String title;
    private String icon;
    private JumpDOBean jumpDO;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public JumpDOBean getJumpDO() {
        return jumpDO;
    }
}
