/*
 * Adapts a WordPaperStatus to the StudyState interface, with each interface method returning a
 * lazily computed property built once from the raw fields. Progress, study mode and priority are
 * copied or looked up directly. The new-learning and review statuses are corrected against the
 * counts so that they agree with wordNum, paperLearnedNum and ceilNum rather than trusting the API
 * status alone.
 */
package com.evdanix.english.words.bean.word_study

import com.evdanix.cet.http.bean.cet.words.WordPaperStatus
import com.evdanix.english.words.business.study.contract.StudyState
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.english.words.constants.StudyPriority

class WordPaperStatusWrapper(private val wordPaperStatus: WordPaperStatus) : StudyState {

    override fun progress(): StudyState.Progress {
        return progress
    }

    override fun newStatus(): StudyState.Status {
        return paperNewStatus
    }

    override fun reviewStatus(): StudyState.Status {
        return paperReviewStatus
    }

    override fun isClickReview(): Boolean {
        // Only the value 1 counts as clicked; any other value gives false.
        return wordPaperStatus.clickReview == 1
    }

    override fun studyMode(): StudyMode {
        return studyMode
    }

    override fun priorityMode(): StudyPriority.PriorityOption {
        return priorityMode
    }

    val progress: StudyState.Progress by lazy {
        StudyState.Progress(
            wordPaperStatus.wordNum,
            wordPaperStatus.paperLearnedNum,
            wordPaperStatus.ceilNum,
            wordPaperStatus.paperReviewedNum
        )
    }

    val studyMode: StudyMode by lazy {
        StudyMode.findById(wordPaperStatus.sprint)
    }

    val priorityMode: StudyPriority.PriorityOption by lazy {
        StudyPriority.fromId(wordPaperStatus.pattern)
    }

    val paperReviewStatus: StudyState.Status by lazy {
        parseReviewStatus()
    }

    val paperNewStatus: StudyState.Status by lazy {
        parseNewStatus()
    }

    /**
     * A ceilNum of zero or less forces END whatever reStatus holds; otherwise the status mapped
     * from reStatus is returned unchanged.
     */
    private fun parseReviewStatus(): StudyState.Status {
        val apiStatus = StudyState.Status.fromValue(wordPaperStatus.reStatus)
        return if (wordPaperStatus.ceilNum <= 0) StudyState.Status.END else apiStatus
    }

    /**
     * Branches are checked in order, so neStatus only matters once learning is complete. With
     * wordNum 20, learned 0 gives UN_INIT and learned 5 gives LEARNING even if neStatus says END.
     * Learned 20 gives LEARNING only if neStatus says LEARNING, and END otherwise.
     */
    private fun parseNewStatus(): StudyState.Status {
        val apiStatus = StudyState.Status.fromValue(wordPaperStatus.neStatus)
        return when {
            // 当返回的 wordNum 为 0 时，不论 paperLearnedNum 和 neStatus 是多少，都返回 END
            wordPaperStatus.wordNum <= 0 -> {
                StudyState.Status.END
            }
            // 未开始新学
            wordPaperStatus.paperLearnedNum <= 0 && wordPaperStatus.wordNum > 0 -> {
                StudyState.Status.UN_INIT
            }
            // 未完成，但是 apiStatus 中可能返回了 END 这种与预期不符的结果，则修改为 LEARNING
            wordPaperStatus.paperLearnedNum < wordPaperStatus.wordNum -> {
                StudyState.Status.LEARNING
            }
            // 未完成
            apiStatus == StudyState.Status.LEARNING -> {
                StudyState.Status.LEARNING
            }
            // 已完成
            wordPaperStatus.paperLearnedNum >= wordPaperStatus.wordNum -> {
                StudyState.Status.END
            }
            // 默认已完成
            else -> {
                StudyState.Status.END
            }
        }
    }
}
