package com.evdanix.offline.frame;

import android.os.Bundle;

/** What the offline-cache module asks of the app: login, class info, replay and VIP state. */
public interface OfflineCallBack {
    void toLogin(Bundle bundle);

    OffLineClassInfo findClassInfoById(int classId);

    boolean isShowBook();

    void toRecord(ClassDownedBean bean);

    OfflineVideoRecord findVideoRecordById(int classId, long courseId, int studentId);

    boolean isUserVip(int skuId);
}
