package com.evdanix.qbank.bean.answer

/** A question to collect or uncollect (titles/collect). */
class CollectEntity

/** A paper with its questions (titles/titles, titles/submits). */
class PaperEntity

/** A paper's answers to submit (titles/submits). */
class SubmitEntity

/** The play address of a question's explanation video (cc/getVideo). */
class VideoEntity

/** The wrong-question set (titles/do_titles): the papers with questions answered wrong. */
class WrongTopicNewsetEntity {
    val papers: List<WrongPaper>? = null

    class WrongPaper {
        var paperId: Long = 0
        var paperName: String? = null
        var wrongCount: Int = 0
    }
}
