package com.evdanix.english.words.business.study.view_bean

/**
 * Correctness is carried by UserAnswerPart, not by this state; new parts start as COMPLETE.
 */
enum class SubmitState {


    /**
     * 用户答案未点击提交.
     */
    WAIT,

    /**
     * 用户答案点击提交时.
     */
    SUBMITTING,

    /**
     * 提交完成.正确 or 错误均在Complete.
     */
    COMPLETE
}
