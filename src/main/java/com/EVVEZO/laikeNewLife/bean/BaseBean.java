package com.EVVEZO.laikeNewLife.bean;

/**
 * Every server answer: {"code":0,"msg":"...","data":...}. HttpRequest parses the whole body with
 * Gson into the class the caller names, so each response bean extends BaseBean with T set to what
 * its "data" holds: the bean itself, a list of it, or another bean. Code 0 is success.
 */
public class BaseBean<T> {
    public int code;
    public String msg;
    public T data;
    /**
     * Set by HttpRequest when no response came back at all; not part of the answer.
     */
    public transient boolean isNetError;
}
