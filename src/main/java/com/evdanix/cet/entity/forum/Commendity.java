/*
 * Holds one product: id, name, cover image link and two nested parts, an activity with a sell end
 * date and snap-up info with a bought count and a limit.
 */
package com.evdanix.cet.entity.forum;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class Commendity {
    private int id;
    /**
     * activity and snapUpInfo are separate objects that stay null when not filled, so reaching
     * getSellEndDate or getLimit through them needs a null check first.
     */
    private CommendityActivity activity;
    private CommenditySnapUpInfo snapUpInfo;
    private String name;
    private String coverUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommendityActivity getActivity() {
        return activity;
    }

    public void setActivity(CommendityActivity activity) {
        this.activity = activity;
    }

    public CommenditySnapUpInfo getSnapUpInfo() {
        return snapUpInfo;
    }

    public void setSnapUpInfo(CommenditySnapUpInfo snapUpInfo) {
        this.snapUpInfo = snapUpInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
