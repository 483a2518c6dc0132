/*
 * Contract for a forum tab screen built from TabItem lists, covering selection, scrolling,
 * enabling, badges, refresh and dismissal.
 */
package com.evdanix.cet.fragment.forum.tab

interface ForumTabView {
    fun setItems(items: List<TabItem>)

    fun setSortedItems(items: List<TabItem>)

    fun scrollToItem(position: Int)

    fun setCurrentItem(position: Int)

    fun setTabsEnabled(value: Boolean)

    fun setTabBadge(position :Int)
    /**
     * 刷新Tab标签
     */
    fun refreshTabs()

    fun dismissTabs()
}
