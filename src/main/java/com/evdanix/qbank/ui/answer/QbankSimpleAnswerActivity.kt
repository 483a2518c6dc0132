package com.evdanix.qbank.ui.answer

/** The answer page a paper of source 24 continues in: the same sheet as QbankAnswerActivity. */
class QbankSimpleAnswerActivity : QbankAnswerActivity()
