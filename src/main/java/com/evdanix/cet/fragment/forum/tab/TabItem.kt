/*
 * One tab's fragment, title and skuId, plus mutable sort priority and dot status.
 */
package com.evdanix.cet.fragment.forum.tab

import androidx.fragment.app.Fragment

interface TabItem {
    val fragment: Fragment

    val title: String

    val skuId: Int

    var sortPriority: Int

    var dotStatus: Int
}
