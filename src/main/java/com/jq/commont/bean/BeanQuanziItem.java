/*
 * Holds one list entry identified by fid, with a name, a description, thread and member counts and
 * an isjoin flag, all filled through setters during JSON mapping.
 */
package com.jq.commont.bean;

public class BeanQuanziItem extends Base_Bean {
    private String fid;
    private String name;
    private String description;
    /**
     * threads, members and isjoin are primitives, so a missing key leaves 0 and cannot be told
     * apart from a real zero.
     */
    private int threads;
    private int members;
    private int isjoin;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getThreads() {
        return threads;
    }

    public void setThreads(int threads) {
        this.threads = threads;
    }

    public int getMembers() {
        return members;
    }

    public void setMembers(int members) {
        this.members = members;
    }

    public int getIsjoin() {
        return isjoin;
    }

    public void setIsjoin(int isjoin) {
        this.isjoin = isjoin;
    }
}
