package com.evdanix.cet.fragment.home_page_main.view

/**
 * 能力评测入口的刷新契约。
 */
interface AbilityEntranceView : RefreshableView {
    /**
     * 隐藏能力评测入口。
     */
    fun hideEntrance()
}
