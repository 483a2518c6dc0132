package com.evdanix.nps_sdk.bean;

/** Posted when sharing from the NPS rating screen ends; the screen closes on it. */
public class CloseNpsGiveMarkActivityEvent {
}
