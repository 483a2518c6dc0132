/*
 * Data holder that getSpecials fills with Gson from the resInfo array, matching JSON keys to these
 * field names.
 */
package com.evdanix.qbank_transfer.bean;

/**
 * One paper of a special-practice topic (papers/specials): its question counts and the state and
 * user paper of the user's last attempt.
 */
public class SpecialListEntity {
    /**
     * Gson sets the fields by name, so renaming one silently stops its key from being read; a
     * missing key leaves the default 0 or null.
     */
    private long id;
    private String name;
    private int totalCount;
    private int doTitleCount;
    /**
     * A non-numeric JSON value here makes Gson throw, and getSpecials reports that as onFailure.
     */
    private int lastDoStatus;
    private String lastDoUserPaperId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public int getLastDoStatus() {
        return lastDoStatus;
    }

    public void setLastDoStatus(int lastDoStatus) {
        this.lastDoStatus = lastDoStatus;
    }

    public String getLastDoUserPaperId() {
        return lastDoUserPaperId;
    }

    public void setLastDoUserPaperId(String lastDoUserPaperId) {
        this.lastDoUserPaperId = lastDoUserPaperId;
    }
}
