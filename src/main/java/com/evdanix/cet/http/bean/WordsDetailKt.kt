/*
 * Top-level helpers, named WordsDetailKt for Java, that reshape word data for display: phrase
 * groups become one text block, a WordFreq2 becomes a filtered and sorted WordFreq3 list, and
 * sentences become ordered year.month buckets.
 */
@file:JvmName("WordsDetailKt")

package com.evdanix.cet.http.bean

/**
 * 分隔符号
 */
const val SPLIT_SYMBOL = "."


/**
 *拼接所有词组及其释义，每个词组一行
 * @param groups List<Group>
 * @return String
 */
fun getAllGroupText(groups: List<Group>?): String {
    val sb = StringBuilder()
    if (groups != null) {
        for (i in groups.indices) {
            val group = groups[i]
            sb.append(group?.wordGroup).append(" ").append(group?.chinese)
            // The newline goes only between entries, so the text has no trailing break, and null
            // input gives an empty string.
            if (i < groups.size - 1)
                sb.append("\n")
        }
    }
    return sb.toString()
}


/**
 *将2结构解析成3结构
 * @param wordFreq2 WordFreq2?
 * @return List<WordFreq3>?
 */
fun transformWordFreq2To3(wordFreq2: WordFreq2?): List<WordFreq3>? {
    if (wordFreq2 != null) {
        val wordFreqList3 = mutableListOf(
            WordFreq3("r", wordFreq2.r),
            WordFreq3("t", wordFreq2.t),
            WordFreq3("w", wordFreq2.w),
            WordFreq3("l", wordFreq2.l)
        )
        // Null or non-positive values are dropped: r=3, t=0, w=5, l=null ends as w=5, r=3.
        wordFreqList3.removeAll { (it.value ?: 0) <= 0 }
        if (wordFreqList3.size > 1) {
            wordFreqList3.sortByDescending { it.value }
        }
        return wordFreqList3
    }
    return null
}

/**
 *句子分组
 * @param sentenceList List<Sentence>?
 * @return LinkedHashMap<String, List<Sentence>>?
 */
fun grouping(sentenceList: List<Sentence>?): LinkedHashMap<String,List<Sentence>>? {
    // Nulls sort first, and the LinkedHashMap keeps the sorted key order, so month 6 of 2020 keys
    // as 2020.06.
    return sentenceList?.sortedWith(compareBy<Sentence>({ it?.year }, { it?.month }, { it?.updateTime }))
        ?.toList()
        ?.groupBy {
            "${it?.year}.${formatMonth(it?.month)}"
        }
        ?.toList()
        ?.toMap(LinkedHashMap())
}

fun formatMonth(month: Int?): String {
    // 6 gives 06, 12 gives 12, and null gives 0.
    return month?.let {
        if (it < 10) "0$it" else "$it"
    } ?: "0"
}
