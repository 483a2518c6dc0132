package com.evdanix.cet.entity;

import com.evdanix.openlive.bean.OpenLive;

/**
 * Picks the room id a free open live class is played with: operator 2 plays through liveId, every
 * other operator through ccliveId (see OpenLive).
 */
public class VedioListLiveIdFilter {

    public static String filterLiveId(OpenLive live) {
        return live.getOperatorCompany() == 2 ? live.getLiveId() : live.getCcliveId();
    }
}
