package com.evdanix.english.words.bean.event

/**
 * Sticky event from the plan questionnaire: the words home opens the custom plan dialog.
 */
class ShowPlanDialogEvent
