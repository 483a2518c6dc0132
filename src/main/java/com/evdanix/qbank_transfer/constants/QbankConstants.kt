package com.evdanix.qbank_transfer.constants

/** Paper states of the question bank: not started, in progress (continue), done (report). */
class PaperStates {
    companion object {
        val newState: Int = 0
        val doingState: Int = 1
        val doneState: Int = 100
    }
}

/**
 * Where an answer sheet was opened from (QbankIntentBuilder's sources): the app's own entries use
 * appSource (a practice), class homework classSource (it needs the class), a mock exam mockSource.
 */
class AnswerSources {
    companion object {
        val appSource: Int = 2
        val classSource: Int = 1
        val mockSource: Int = 3
    }
}
