package com.greenleaf.entity.home.base;

/**
 * Envelope of every server reply: a code (200 success, -1001 login required) and a message.
 */
public class BaseCallbackBean {
    public int code;
    public String msg;
}
