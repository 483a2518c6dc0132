/*
 * A wrong word with meaning, wrong count, timestamp and example sentences.
 */
package com.evdanix.cet.http.bean

/**
 *
 * 错词
 */
data class WrongWords(
    var id:Long = -1,
    val english:String?,
    val means:String?,
    val wrongNum:Int?,
    /**
     * 时间戳
     */
    val updateTime:Long?,
    val wordSentenceList:List<WrongWordsSentence>?,
):WrongWordsItemParent(){
    /**
     * Always reports TYPE_WORDS to the multi-type list adapter.
     */
    override fun getItemType() = TYPE_WORDS
}
