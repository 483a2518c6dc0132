package com.evdanix.ai_class.entity;

/**
 * When the entry of a sku opens (common/getEntryTime).
 */
public class EntryTimeBean {
}
