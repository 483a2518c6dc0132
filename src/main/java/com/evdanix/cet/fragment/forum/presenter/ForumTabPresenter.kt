/*
 * Builds, filters, orders and selects the tabs of a ForumTabView, keyed by sku id, with the class
 * tab at sku -1. init() builds the default tabs, appends the extra tabs, then fetches the class
 * list, whose outcome moves the class tab to the front or the back. Each refreshView rebuilds the
 * visible list from tabsBySkuId, sorts it, pushes it to the view, redraws red dots and picks the
 * selected tab: a pending reset, a stored continuous sku id, or index 0. tabs holds only the
 * visible, sorted subset.
 */
package com.evdanix.cet.fragment.forum.presenter

import com.evdanix.cet.entity.ClassCenterTabEntity
import com.evdanix.cet.entity.ExClassCenterTabEntity
import com.evdanix.cet.entity.forum.ClassListTmpBean
import com.evdanix.cet.event.IdList
import com.evdanix.cet.fragment.forum.classlist.ClassListHelper
import com.evdanix.cet.fragment.forum.classlist.ClassListLoader
import com.evdanix.cet.fragment.forum.domain.ListCallback
import com.evdanix.cet.fragment.forum.tab.ForumTabView
import com.evdanix.cet.fragment.forum.tab.TabItem
import com.evdanix.cet.fragment.forum.tab.Toggleable
import com.evdanix.cet.util.AppContext
import com.evdanix.cet.util.PreferenceUtils
import com.evdanix.cet.util.RedDotManager
import com.evdanix.cet.util.SkuConfigHelper
import com.evdanix.cet.util.SubjectIdHelper
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper

class ForumTabPresenter(private val view: ForumTabView) {
    private val classListLoader: ClassListLoader
    private val tabs = mutableListOf<TabItem>()
    private val tabsBySkuId = linkedMapOf<Int, TabItem>()
    private val defaultSkuIds: Array<Int>
    /**
     * Set by the first class-list callback. Until then tryRestoreContinuous returns false and
     * refreshView selects index 0.
     */
    private var loaded = false
    private var pendingReset = false
    fun init() {
        buildDefaultTabs()
        addExTabs()
        fetchClassList()
    }

    fun addExTabs() {
        val tmpClassList = ExClassCenterTabEntity.getExTab()
        tmpClassList.forEach {
            tabs.add(it)
            tabsBySkuId[it.skuId] = it
        }
    }

    fun fetchClassList() {
        // When logged out, the class tab is pushed to priority 1000 and the view refreshes without
        // a request. The tabs stay disabled because setTabsEnabled needs priority -1.
        if (!LoginUserInfoHelper.getInstance().isLogin) {
            tabsBySkuId[-1]?.sortPriority = 1000
            refreshView()
            return
        }
        view.refreshTabs()
        classListLoader.loadClassList(LoginUserInfoHelper.getInstance().userId, object : ListCallback<ClassListTmpBean> {
            override fun showData(bean: ClassListTmpBean?, useDbData: Boolean) {
                loaded = true
                // Priority -1 sorts the class tab ahead of every default tab, whose lowest
                // priority is 1, and enables the tabs. Every other outcome sends it to 1000.
                if (bean != null && hasEnabledClass(bean)) {
                    tabsBySkuId[-1]?.sortPriority = -1
                } else {
                    tabsBySkuId[-1]?.sortPriority = 1000
                }
                refreshView()
                view.dismissTabs()
            }

            override fun showError(msgId: Int) {
                loaded = true
                tabsBySkuId[-1]?.sortPriority = 1000
                refreshView()
                view.dismissTabs()
            }

            override fun showLoading() {
                loaded = true
                tabsBySkuId[-1]?.sortPriority = 1000
                refreshView()
                view.dismissTabs()
            }

            override fun hideLoading() {
                loaded = true
                tabsBySkuId[-1]?.sortPriority = 1000
                refreshView()
                view.dismissTabs()
            }
        })
    }

    fun refreshView() {
        filterVisibleTabs()
        sortTabs()
        view.setItems(tabs)
        view.setSortedItems(tabs)
        refreshDots()
        // Runs after sorting and refreshDots because it selects and marks tabs by their index in
        // the sorted list.
        val restored = tryRestoreContinuous()
        if (!restored) {
            view.setCurrentItem(0)
            markTabSeen(0)
        }
        // Tabs are enabled only when the class tab was moved to the front, which means an
        // unexpired enabled class was found.
        view.setTabsEnabled(tabsBySkuId[-1]?.sortPriority == -1)
    }

    fun tryRestoreContinuous(): Boolean {
        if (!loaded) {
            return false
        }
        val contid = getContinuousSkuId()
        // A pending reset wins over the stored sku. It selects the class tab, or index 0 if that
        // tab is filtered out, and does not clear its red dot.
        if (pendingReset) {
            view.setCurrentItem(indexOfSku(-1))
            pendingReset = false
            return true
        }
        // Stored ids of 0 or below, including the default -1 and unparsable text, mean nothing to
        // restore. A positive id is restored once and then overwritten with "-1".
        if (contid > 0) {
            view.setCurrentItem(indexOfSku(contid))
            markTabSeen(indexOfSku(contid))
            PreferenceUtils.setStringCommit(AppContext.getContext(), "conpouslistid", "-1")
            return true
        }
        return false
    }

    /**
     * Returns true at the first unexpired class that counts. Under config 46 only sku 765 counts.
     * Otherwise skus 4 and 202 always count, then skus isSkuEnabled accepts, then enabled
     * Toggleable extra tabs. Example: an expired 4 plus a non-enabled 664 that is not an extra tab
     * gives false.
     */
    fun hasEnabledClass(classList: ClassListTmpBean): Boolean {
        val exTmpClassList = ExClassCenterTabEntity.getExTab()
        val map: MutableMap<String, Toggleable> = HashMap()
        for (data in exTmpClassList) {
            if (data is Toggleable) {
                map[data.skuId.toString()] = data
            }
        }
        for (bean in classList.classList) {
            val skuId = bean.skuId
            if (bean.isExpired) {
                continue
            }
            if (SkuConfigHelper.getSkuId(false) == 46) {
                if (skuId == 765) {
                    return true
                }
                continue
            }
            if (skuId == 4 || skuId == 202) {
                return true
            }
            if (isSkuEnabled(skuId)) {
                return true
            }
            if (map[skuId.toString()] == null) {
                continue
            }
            if (map[skuId.toString()]?.isEnable == true) {
                return true
            }
        }
        return false
    }

    private fun filterVisibleTabs() {
        tabs.clear()
        for (key in tabsBySkuId.keys) {
            val tab: TabItem? = tabsBySkuId[key]
            // Keeps 4, 202 and the class tab unconditionally, plus enabled skus and enabled
            // Toggleable tabs. The rest stay in tabsBySkuId and can reappear on a later refresh.
            if (key == 4
                    || key == 202
                    || key == -1
                    || isSkuEnabled(key)
                    || tab != null && tab is Toggleable && tab.isEnable) {
                tab?.let { tabs.add(it) }
            }
        }
    }

    private fun isSkuEnabled(skuId: Int): Boolean {
        return ClassListHelper().isGoodsEnabled(ApplicationHelper.mAppContext, skuId)
    }

    /**
     * Lower priority sorts first. Example with SKU_ID_CURRENT 202: sku 202 gets 1, sku 4 gets 2,
     * subject and backup get 901, 664 gets 903, 563 gets 904, the class tab gets 1000, and any
     * other sku gets 1000 plus its id.
     */
    private fun buildDefaultTabs() {
        tabs.clear()
        tabsBySkuId.clear()
        for (i in defaultSkuIds.indices) {
            val skuId = defaultSkuIds[i]
            val sortPriority: Int
            val text: String
            if (skuId == 4) {
                sortPriority = if (SkuHelper.SKU_ID_CURRENT == 4) 1 else 2
                text = "四级"
            } else if (skuId == 202) {
                sortPriority = if (SkuHelper.SKU_ID_CURRENT == 202) 1 else 2
                text = "六级"
            } else if (skuId == SubjectIdHelper.getSkuId()) {
                sortPriority = 901
                text = "考研"
            } else if (skuId == 664) {
                sortPriority = 903
                text = "省考"
            } else if (skuId == 563) {
                sortPriority = 904
                text = "国考"
            } else if (skuId == SubjectIdHelper.getBackupSubjectId()) {
                sortPriority = 901
                text = "实用英语"
            } else if (skuId == -1) {
                sortPriority = 1000
                text = "上课"
            } else {
                sortPriority = 1000 + skuId
                text = skuId.toString()
            }
            val tab = ClassCenterTabEntity(skuId, sortPriority, text)
            tabsBySkuId[skuId] = tab
            tabs.add(tab)
        }
    }

    private fun sortTabs() {
        // sortWith is stable, so tabs of equal priority, such as the two at 901, keep their
        // insertion order.
        tabs.sortWith(SortPriorityComparator())
    }

    fun onRefreshEvent(event: IdList) {
        refreshDots()
    }

    private fun refreshDots() {
        clearDots()
        if (RedDotManager.isEmpty) {
            return
        }
        // Each red-dot id sets its tab's dotStatus to -1 even when the tab is filtered out. A
        // badge is drawn only for tabs in the visible list.
        for (next in RedDotManager.event.ids) {
            val tab = tabsBySkuId[next.toInt()]
            if (tab != null) {
                tab.dotStatus = -1
                if (tabs.indexOf(tab) < 0) continue
                view.setTabBadge(tabs.indexOf(tab))
            }
        }
    }

    private fun clearDots() {
        for (i in tabs.indices) {
            view.scrollToItem(i)
            tabs[i].dotStatus = 0
        }
    }

    /**
     * i must index the current tabs list. An empty list is skipped, but an out-of-range index
     * throws. The dot is cleared both on the tab and in RedDotManager.
     */
    fun markTabSeen(i: Int) {
        if (tabs.isEmpty()) {
            return
        }
        val tab = tabs[i]
        tab.dotStatus = 0
        RedDotManager.removeRedDot(tab.skuId)
    }

    fun release() {
        classListLoader.clear()
        tabsBySkuId.clear()
        tabs.clear()
    }

    fun indexOfSku(skuId: Int): Int {
        val tab = tabsBySkuId[skuId]
        // Falls back to 0 when the sku has no tab or its tab is not visible.
        return if (tab != null && tabs.indexOf(tab) >= 0) {
            tabs.indexOf(tab)
        } else 0
    }

    fun getContinuousSkuId(): Int {
        return try {
            PreferenceUtils.getString(AppContext.getContext(), "conpouslistid", "-1").toInt()
        } catch (e: Exception) {
            -1
        }
    }

    fun requestReset() {
        pendingReset = true
    }

    private class SortPriorityComparator : Comparator<TabItem> {
        override fun compare(a: TabItem, b: TabItem): Int {
            if (a.sortPriority < b.sortPriority) {
                return -1
            }
            if (a.sortPriority > b.sortPriority) {
                return 1
            }
            return 0
        }
    }

    init {
        classListLoader = ClassListLoader()
        // Runs at construction, before init(). Under config 46 only the class, subject and backup
        // tabs are built; otherwise seven defaults are built in this order.
        defaultSkuIds = if (SkuConfigHelper.getSkuId(false) == 46) {
            arrayOf(-1, SubjectIdHelper.getSkuId(), SubjectIdHelper.getBackupSubjectId())
        } else {
            arrayOf(4, 202, -1, SubjectIdHelper.getSkuId(), 664, 563, SubjectIdHelper.getBackupSubjectId())
        }
    }
}
