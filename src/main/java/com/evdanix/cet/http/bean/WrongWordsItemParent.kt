/*
 * Common base for wrong-word list rows; three item-type constants tell rows apart.
 */
package com.evdanix.cet.http.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

abstract class WrongWordsItemParent : MultiItemEntity {

    /**
     * Distinct view-type ids for getItemType to return.
     */
    companion object{
        /**
         * WrongWords
         */
        const val TYPE_WORDS = 1
        /**
         * 错误天数作为标题
         */
        const val TYPE_DATE_TITLE = 2
        /**
         * 把一天跨度的错词作为列表的一项
         */
        const val TYPE_DATE = 3
    }
}
