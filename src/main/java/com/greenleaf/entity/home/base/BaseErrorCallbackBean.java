package com.greenleaf.entity.home.base;

/**
 * A reply whose data is read as raw JSON and parsed by the caller.
 */
public class BaseErrorCallbackBean extends BaseCallbackBean {
    public Object data;
}
