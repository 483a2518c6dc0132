/*
 * Immutable progress values for a downloaded replay, fixed in the constructor and returned by
 * OfflineCallBack.findVideoRecordById. Their units are whatever the host stores, since nothing
 * here converts them.
 */
package com.evdanix.offline.frame;

/** How far a downloaded replay was watched. */
public class OfflineVideoRecord {
    private final long lastProgress;
    private final long lastMaxProgress;
    private final long lastVideoLength;

    public OfflineVideoRecord(long lastProgress, long lastMaxProgress, long lastVideoLength) {
        this.lastProgress = lastProgress;
        this.lastMaxProgress = lastMaxProgress;
        this.lastVideoLength = lastVideoLength;
    }

    public long getLastProgress() {
        return lastProgress;
    }

    public long getLastMaxProgress() {
        return lastMaxProgress;
    }

    public long getLastVideoLength() {
        return lastVideoLength;
    }
}
