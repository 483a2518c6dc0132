package com.evdanix.cet.entity

import androidx.fragment.app.Fragment
import com.evdanix.cet.fragment.forum.GoodsListFragment2
import com.evdanix.cet.fragment.forum.MyclassFragement_
import com.evdanix.cet.fragment.forum.tab.TabItem

open class ClassCenterTabEntity(var sku: Int, var pri: Int, private val skuName: String) :
        TabItem {
    private var mDotStatus = 0
    /**
     * Built once at construction from sku, so later changes to sku do not replace the fragment.
     */
    private val fragment = this.createFragment()

    override fun getSortPriority(): Int = pri

    override fun setSortPriority(priority: Int){
        pri = priority
    }

    override fun getSkuId(): Int = sku

    override fun getFragment(): Fragment = fragment

    override fun getTitle(): String = skuName

    override fun setDotStatus(dotStatus: Int) {
        mDotStatus = dotStatus
    }

    override fun getDotStatus(): Int = mDotStatus

    private fun createFragment(): Fragment {
        // skuId -1 selects the class tab; any other value lists goods for that sku.
        return if (skuId == -1) {
            MyclassFragement_()
        } else {
            GoodsListFragment2.newInstance(skuId)
        }
    }
}
