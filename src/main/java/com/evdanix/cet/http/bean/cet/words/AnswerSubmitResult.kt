package com.evdanix.cet.http.bean.cet.words

/**
 * Reply to a submitted word answer: the paper's stages after the answer.
 */
class AnswerSubmitResult : PaperAllStage()
