package com.evdanix.cet.entity.kouyu;

/**
 * Event: a speaking card's list must reload (card id and the list page it sits on).
 */
public class RefreshInfo {
    public int cardIdinfo;
    public int fragementindexinfo;
}
