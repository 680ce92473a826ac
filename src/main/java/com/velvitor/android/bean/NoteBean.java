/*
 * NoteBeanDao creates instances through the full constructor and refreshes existing ones through
 * the setters, so every column needs both. The argument order of the constructor is the table's
 * column order.
 */
package com.velvitor.android.bean;

/**
 * A local message (greenDAO entity, table NOTE_BEAN, see NoteBeanDao). source, key and value
 * form the jump target of the message.
 */
public class NoteBean {

    /**
     * A boxed Long, so null means not yet inserted; NoteBeanDao.hasKey tests it and
     * updateKeyAfterInsert fills in the row id.
     */
    private Long id;
    private String title;
    private String cont;
    private String time;
    private String source;
    private String key;
    private String value;

    /**
     * Used to build a new message before insert, with id still null.
     */
    public NoteBean() {
    }

    /**
     * The parameter order id, title, cont, time, source, key, value matches columns 0 to 6, which
     * NoteBeanDao.readEntity relies on when it passes cursor values by position.
     */
    public NoteBean(Long id, String title, String cont, String time, String source, String key,
                    String value) {
        this.id = id;
        this.title = title;
        this.cont = cont;
        this.time = time;
        this.source = source;
        this.key = key;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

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
