/*
 * List entry whose type for a multi-type adapter is fixed at 1.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import com.chad.library.adapter.base.entity.MultiItemEntity

class LoadingItemEntity : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
}
