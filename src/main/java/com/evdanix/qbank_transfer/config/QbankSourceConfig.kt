package com.evdanix.qbank_transfer.config

import com.evdanix.qbank_transfer.constants.AnswerSources

/** The answer source the app reports to the question bank (set at start, the app's own by default). */
class QbankSourceConfig {
    companion object {
        var source: Int = AnswerSources.appSource
    }
}
