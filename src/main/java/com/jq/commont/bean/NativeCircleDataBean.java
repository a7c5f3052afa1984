/*
 * Plain holder of six values without the Base_Bean envelope, so it has no status, code or errmsg
 * and no isSucess check.
 */
package com.jq.commont.bean;

public class NativeCircleDataBean {
    /**
     * Starts false.
     */
    private boolean isRequestAssign;
    private String singleFid;
    private String circleTitle;
    private String circleDescribe;
    private String tid;
    private String fname;

    /**
     * Uses a get prefix for a boolean, so with setIsRequestAssign the JavaBeans property name is
     * isRequestAssign; renaming either accessor changes that name.
     */
    public boolean getIsRequestAssign() {
        return isRequestAssign;
    }

    public void setIsRequestAssign(boolean isRequestAssign) {
        this.isRequestAssign = isRequestAssign;
    }

    public String getSingleFid() {
        return singleFid;
    }

    public void setSingleFid(String singleFid) {
        this.singleFid = singleFid;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getCircleDescribe() {
        return circleDescribe;
    }

    public void setCircleDescribe(String circleDescribe) {
        this.circleDescribe = circleDescribe;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
