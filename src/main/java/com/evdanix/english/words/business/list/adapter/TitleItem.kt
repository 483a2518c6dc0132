/*
 * A title row for the list, item type 2, with an order number and title text.
 */
package com.evdanix.english.words.business.list.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * description ：生词本，标题实体
 */
class TitleItem : WrongItemEntity(), MultiItemEntity {

    override fun getItemType(): Int {
        return 2
    }

    var order: Int = 0
    var title: String = ""
}
