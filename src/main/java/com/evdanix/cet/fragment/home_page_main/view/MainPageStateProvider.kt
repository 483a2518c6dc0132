package com.evdanix.cet.fragment.home_page_main.view

/**
 * 首页区域位置提供接口
 */
interface MainPageStateProvider {

    /**
     * 一级位置。
     */
    fun getPrimaryPosition(): MainPageSection

    /**
     * 二级位置。
     */
    fun getSecondaryPosition(): MainPageSection
}
