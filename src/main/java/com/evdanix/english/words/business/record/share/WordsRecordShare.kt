package com.evdanix.english.words.business.record.share

/** sentence-config/by-type for the study-record share picture: the day's sentence and its cover. */
class WordsRecordShare {
    var enSentence: String? = null
    var zhSentence: String? = null
    var cover: String? = null
}
