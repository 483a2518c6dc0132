package com.evdanix.english.words.business.study.policy

import com.evdanix.english.words.business.study.contract.StudyEnvironment
import com.evdanix.english.words.business.study.controller.StudyController
import com.evdanix.english.words.business.study.view_bean.QuestionState

/**
 * 流程控制器插件
 *
 * 决定，对题目的正确与错误
 * 做出什么样的反馈
 */
interface FlowPolicy {

    /**
     * 对题目的状态进行判断
     * 是否答对
     *
     * @see isStateEmpty
     */
    fun isComplete(): Boolean = false

    /**
     * 检查状态原子集合是否为空
     */
    fun isStateEmpty(questionState: QuestionState): Boolean {
        // A missing list and an empty list both count as empty, so callers need no separate null
        // check.
        return questionState.answerState.parts.isEmpty()
    }

    /**
     * 作答正确
     */
    fun onCorrect(questionState: QuestionState, environment: StudyEnvironment,
                  program: StudyController) = program.next()

    /**
     * 作答错误
     */
    fun onWrong(questionState: QuestionState, environment: StudyEnvironment,
                program: StudyController) = program.next()

    /**
     * 存放已经初始化好的反馈模式
     */
    companion object FlowPolicies {

        /**
         * 标准反馈模式
         */
        val standardPolicy: FlowPolicy = DefaultQuestionFeedback()
        /**
         * 基础反馈模式
         */
        val basicPolicy: FlowPolicy = AutoAdvanceFeedback()
        /**
         * 动画反馈模式
         */
        val fallbackPolicy: FlowPolicy = AnimatedFeedback()
        /**
         * 延时处理
         */
        val delayedPolicy: FlowPolicy = DelayedFlowPolicy()
        /**
         * 立即处理
         */
        val immediatePolicy: FlowPolicy = ImmediateFlowPolicy()

        // This is the same class as immediatePolicy but a separate instance, so the two can be
        // told apart by reference.
        val skipPolicy: FlowPolicy = ImmediateFlowPolicy()

        // The policies the paper stages and the wrong-word round use: a new-word paper's first
        // stage advances by itself, its later stages show the answer before moving on; the review
        // paper waits on its first stage and moves on at once on the later ones.
        fun firstStage(): FlowPolicy = basicPolicy
        fun laterStage(): FlowPolicy = fallbackPolicy
        fun reviewFirstStage(): FlowPolicy = delayedPolicy
        fun reviewLaterStage(): FlowPolicy = immediatePolicy
        fun create(): FlowPolicy = standardPolicy

    }
}
