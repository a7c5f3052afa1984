/*
 * Response beans extend this to share the status, code and errmsg fields that JSON mapping fills
 * through the setters.
 */
package com.jq.commont.bean;

public class Base_Bean {
    private int status;
    private int code;
    private String errmsg;
    private int wf_type;

    /**
     * Success means status is exactly 1; the unset default 0 or any other value counts as failure,
     * so the failure bean Jq_HttpClient builds (code Integer.MAX_VALUE, status untouched) reports
     * false here.
     */
    public boolean isSucess() {
        return status == 1;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getWf_type() {
        return wf_type;
    }

    public void setWf_type(int wf_type) {
        this.wf_type = wf_type;
    }
}
