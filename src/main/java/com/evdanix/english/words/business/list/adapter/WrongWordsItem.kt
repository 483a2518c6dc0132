/*
 * One word row, item type 1, holding the word id, update time, text, meaning, and one sentence id
 * and translation; every field stays null until set.
 */
package com.evdanix.english.words.business.list.adapter

/**
 * description ：生词本，生词实体
 */
class WrongWordsItem: WrongItemEntity() {


    override fun getItemType(): Int = 1
    /**
     * 生词id
     */
    var wordId: Long? = null

    /**
     * 最近更新时间
     */
    var updateTime: Long? = null

    /**
     * 生词文本
     */
    var english: String? = null

    /**
     * 生词释义
     */
    var means: String? = null

    /**
     * 生词例句id
     */
    var sentenceId: Long? = null

    /**
     * 生词例句翻译
     */
    var chinese: String? = null
}
