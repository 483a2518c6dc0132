/*
 * Lists the question kinds, each flagging whether its sound plays automatically; only EN2CH and
 * COMPLETION do.
 */
package com.evdanix.english.words.business.study.answer

enum class QuestionType(val autoPlaySound: Boolean) {
    CH2EN(false),
    EN2CH(true),
    FILL_BLANK(false),
    COMPLETION(true);
}
