package com.evdanix.cet.entity;

import com.evdanix.cet.entity.mokao.ModelExamPcResultInfo;
import com.evdanix.openlive.bean.OpenLive;

/**
 * Picks the room id a live class is opened with: operator company 2 uses liveId, every other
 * operator ccliveId.
 */
public class VedioListLiveIdFilter {

    public static String filterLiveId(OpenLive openLive) {
        return openLive.getOperatorCompany() == 2 ? openLive.getLiveId() : openLive.getCcliveId();
    }

    public static String filterLiveIdModelExam(ModelExamPcResultInfo info) {
        return info.getOperatorCompany() == 2 ? info.getLiveId() : info.getCcliveId();
    }
}
