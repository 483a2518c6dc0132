package com.evdanix.cet.entity;

/**
 * Server or database record; the fields are the ones the app reads and writes.
 */
public class SpecialItemInfo {
    private SpecialItemListInfo configs;

    public SpecialItemListInfo getConfigs() {
        return configs;
    }

    public void setConfigs(SpecialItemListInfo configs) {
        this.configs = configs;
    }
}
