package com.evdanix.english.words.bean.event

/**
 * Sticky event from the plan questionnaire: the words home asks whether to change the plan.
 */
class ShowChangePlanAskEvent
