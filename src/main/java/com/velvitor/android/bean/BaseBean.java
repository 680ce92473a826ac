/*
 * Gson fills all three fields by name. data stays a raw JsonElement, so converting it into the
 * bean class of each endpoint is left to the caller. A response without data leaves it null.
 */
package com.velvitor.android.bean;

import com.google.gson.JsonElement;

/**
 * Response envelope of every endpoint: {"code":0,"msg":"ok","data":...}. code 0 is success and
 * data carries the payload (array, object or ""); any other code is a failure described by msg.
 */
public class BaseBean {

    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
