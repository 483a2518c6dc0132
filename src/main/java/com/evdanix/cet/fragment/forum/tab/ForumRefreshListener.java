/*
 * Single-method callback used to ask for a refresh.
 */
package com.evdanix.cet.fragment.forum.tab;

public interface ForumRefreshListener {
    void onRefresh();
}
