package com.evdanix.qbank.bean.answer

/** A question to collect or uncollect (titles/collect). */
class CollectEntity

/**
 * A paper with its questions (titles/titles, titles/submits): the paper (id), the user's paper
 * (userPaperId, empty until first saved), its state (0 new, 1 in progress, 100 handed in) and the
 * seconds used so far.
 */
class PaperEntity {
    var id: String? = null
    var userPaperId: String? = null
    var name: String? = null
    var paperState: Int = 0
    var useTime: Long = 0
    var titles: ArrayList<TitleEntity>? = null
}

/**
 * A paper's answers to submit (titles/submits): paperState 100 hands the paper in (the server marks
 * each answer), 1 keeps it in progress to continue later.
 */
class SubmitEntity {
    var paperId: String? = null
    var userPaperId: String? = null
    var userId: Long = 0
    var skuId: Int = 0
    var source: Int = 0
    var paperState: Int = 0
    var useTime: Long = 0
    var answers: ArrayList<Answer> = ArrayList()

    /** One answer: the option names or written text, and the score the user gave a subjective one. */
    class Answer(var titleId: Long, var userAnswer: String?, var userScore: Double)
}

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
