/*
 * Tab item that holds a sku, a sort priority and a title, and owns the fragment the tab shows;
 * writing sortPriority writes through to pri.
 */
package com.evdanix.cet.entity

import androidx.fragment.app.Fragment
import com.evdanix.cet.fragment.forum.GoodsListFragment2
import com.evdanix.cet.fragment.forum.MyclassFragement_
import com.evdanix.cet.fragment.forum.tab.TabItem

open class ClassCenterTabEntity(var sku: Int, var pri: Int, private val skuName: String) :
        TabItem {
    private var mDotStatus = 0
    /**
     * Built once during construction from the sku passed in: -1 yields MyclassFragement_, and any
     * other id yields GoodsListFragment2 for that sku; later changes to sku do not rebuild it.
     */
    override val fragment: Fragment = this.createFragment()

    override var sortPriority: Int
        get() = pri
        set(priority) {
            pri = priority
        }

    override val skuId: Int get() = sku

    override val title: String get() = skuName

    override var dotStatus: Int
        get() = mDotStatus
        set(dotStatus) {
            mDotStatus = dotStatus
        }

    private fun createFragment(): Fragment {
        return if (skuId == -1) {
            MyclassFragement_()
        } else {
            GoodsListFragment2.newInstance(skuId)
        }
    }
}
