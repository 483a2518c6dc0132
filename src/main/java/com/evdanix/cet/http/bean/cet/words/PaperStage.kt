package com.evdanix.cet.http.bean.cet.words

/**
 * 每个阶段的试卷数据
 */
class PaperStage : ArrayList<WordsQuestion>()
