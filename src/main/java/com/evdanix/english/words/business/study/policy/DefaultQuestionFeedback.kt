package com.evdanix.english.words.business.study.policy

// Uses the FlowPolicy default behaviour throughout
internal class DefaultQuestionFeedback : FlowPolicy
