/*
 * A date row for the multi-type list, item type 3, holding the date text, empty by default.
 */
package com.evdanix.english.words.business.list.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * description ：生词本，日期文本
 */
class DateItemEntity : WrongItemEntity(), MultiItemEntity {

    override fun getItemType(): Int {
        return 3
    }

    /**
     * 日期
     */
    var date: String = ""
}
