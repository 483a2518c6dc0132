package com.evdanix.mock.entity;

/** A mock-exam statistic report: which activity, where it was tapped, by whom, for which sku. */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String activityUid;
    public String buryPosition;
    public String userId;
}
