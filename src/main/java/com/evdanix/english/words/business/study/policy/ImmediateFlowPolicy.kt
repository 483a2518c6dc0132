package com.evdanix.english.words.business.study.policy

/**
 * 立即执行
 */
internal class ImmediateFlowPolicy : AnimatedFeedback()
