package com.evdanix.duiba.luntan.voiceplay.model

/** Share texts of a page (title, text, picture, link) from the share-config list. */
class CommonShare {
    var title: String? = null
    var txContent: String? = null
    var shareImg: String? = null
    var shareUrl: String? = null
}
