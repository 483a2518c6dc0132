package com.evdanix.duiba.duiabang_core.bean

/** The user's textbook area: bookId 0 = none chosen; hasUserArea "0" = the user has no area. */
class TextbookAreaInfo {
    var bookId: Int = 0
    var hasUserArea: String? = null
}
