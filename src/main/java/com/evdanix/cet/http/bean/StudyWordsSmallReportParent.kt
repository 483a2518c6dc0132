package com.evdanix.cet.http.bean

/**
 * @描述: 单词列表
 */
data class StudyWordsSmallReportParent(val words: List<StudyWordsSmallReport>?,val planLearn : Long?,val learnedNum: Long?
)
