package com.evdanix.qbank.bean.training

/** The new-question training types of a subject (subject/titleTypes). */
class QbankTopicTrainingEntity
