/*
 * Reads extra tabs from the online config key "ex_class_tab" as a JSON list and turns each entry
 * into a TabItem by forwarding every TabItem member to a ClassCenterTabEntity. A missing, empty or
 * unparseable value gives an empty list; getExTab does not filter on enable, which only backs
 * isEnable.
 */
package com.evdanix.cet.entity

import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.evdanix.cet.fragment.forum.tab.TabItem
import com.evdanix.cet.fragment.forum.tab.Toggleable
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.onlineconfig.api.OnlineConfigManager
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class ExClassCenterTabEntity : TabItem, Toggleable{
    companion object{
        fun getExTab() : List<TabItem>{
            val exTabStr = OnlineConfigManager.getInstance().getConfig(ApplicationHelper.mAppContext, "ex_class_tab")
            if (exTabStr.isNullOrEmpty()) return emptyList()
            return try {
                GsonUtils.fromJson(exTabStr, object : TypeToken<List<ExClassCenterTabEntity>>() {}.type)
            }catch (e:Exception) {
                emptyList()
            }
        }
    }
    @SerializedName("sku")
    var sku: Int = 0

    @SerializedName("pri")
    var pri: Int = 0

    @SerializedName("enable")
    var enable:Boolean = false

    @SerializedName("skuName")
    private var skuName: String = ""

    private var mDelegate : TabItem? = null

    private fun getDelegate() : TabItem{
        // Created on first access from the fields Gson set, so later changes to sku, pri or
        // skuName are not seen; sortPriority writes go to the delegate's pri, not to this object's
        // pri field.
        if (mDelegate ==null) mDelegate = ClassCenterTabEntity(sku, pri, skuName)
        return mDelegate!!
    }

    override val fragment: Fragment get() = getDelegate().fragment

    override val skuId: Int get() = getDelegate().skuId

    override val title: String get() = getDelegate().title

    override var dotStatus: Int
        get() = getDelegate().dotStatus
        set(dotStatus) {
            getDelegate().dotStatus = dotStatus
        }

    override var sortPriority: Int
        get() = getDelegate().sortPriority
        set(priority) {
            getDelegate().sortPriority = priority
        }

    override val isEnable: Boolean get() = enable
}
