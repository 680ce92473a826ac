/*
 * Unlike most beans it has setters for source, key and value, so a target can also be built
 * locally. NoteBean has three fields with the same names.
 */
package com.velvitor.android.bean;

/**
 * Jump target of a banner, ad or article.
 */
public class JumpDOBean {

    private String source;
    private String key;
    private String value;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
