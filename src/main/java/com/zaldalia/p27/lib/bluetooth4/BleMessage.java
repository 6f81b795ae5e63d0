/*
 * A serializable result record: an action code drawn from the constants below, a status, a text
 * message and an untyped payload. Producers fill it through the setters, and readers branch on
 * getAction() and cast getBiz() themselves.
 */
package com.zaldalia.p27.lib.bluetooth4;

import java.io.Serializable;

public class BleMessage implements Serializable {

    /**
     * Fixed so that Java serialization accepts older serialized copies as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6169690901799080326L;
    public static final int AddOk = 0;
    public static final int ConnectOk = 1;
    public static final int ReadOk = 2;
    public static final int WriteOk = 3;
    public static final int DataChange = 4;
    public static final int DisConnect = 5;
    public static final int InitOk = 6;
    public static final int RssiOk = 7;
    public static final int BleServiceOk = 8;
    public static final int StopScan = 9;
    public static final int Error = 10;
    private Object biz;
    /**
     * A status of -1 means no status has been set yet.
     */
    private int status = -1;
    /**
     * New messages default to action code 0 (AddOk) until setAction is called.
     */
    private int action = AddOk;
    /**
     * Default user-facing error text, kept unless setMsg replaces it.
     */
    private String msg = "系统内部错误，请稍后重试！";

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBiz(Object biz) {
        this.biz = biz;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getBiz() {
        return biz;
    }

    public int getStatus() {
        return status;
    }

}
