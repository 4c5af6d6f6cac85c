/*
 * Mutable result holder filled in by setters. A new instance has flag false and msg null until the
 * poster sets them.
 */
package com.mivinex.plugin.statistics.objects;

/**
 * Outcome of a post: flag true on HTTP 200, and the response text or the error.
 */
public class ResponseMessage {

    private boolean flag;
    private String msg;

    public ResponseMessage() {
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
