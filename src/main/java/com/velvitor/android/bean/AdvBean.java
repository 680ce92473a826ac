/*
 * A read-only holder filled only by parsing, since it has no setters. It carries a title, two text
 * lines, an icon address and the JumpDOBean target.
 */
package com.velvitor.android.bean;

/**
 * One element of adv/list.
 */
public class AdvBean {

    private String title;
    private String tips;
    private String tipsmore;
    private String icon;
    private JumpDOBean jumpDO;

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getTipsmore() {
        return tipsmore;
    }

    public String getIcon() {
        return icon;
    }

    public JumpDOBean getJumpDO() {
        return jumpDO;
    }
}
