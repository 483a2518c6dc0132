package com.evdanix.openlive.bean;

/** The open-live API's answer envelope: the app's common BaseModle under this module's name. */
public class BaseModle<T> extends com.evdanix.duiba.base_core.http.BaseModle<T> {
}
