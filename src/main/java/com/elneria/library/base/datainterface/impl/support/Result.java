/*
 * Immutable pair of a numeric code and an error message, passed to BaseLoadListener.onError when a
 * load fails.
 */
package com.elneria.library.base.datainterface.impl.support;

public class Result {
    private final int code;
    private final String errmsg;

    public Result(int code, String errmsg) {
        this.code = code;
        this.errmsg = errmsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
