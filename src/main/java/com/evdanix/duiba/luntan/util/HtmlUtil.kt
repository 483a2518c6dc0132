package com.evdanix.duiba.luntan.util

/** Plain text of a topic's html content, for share descriptions. */
class HtmlUtil {
    fun removeHtmlTags(html: String): String =
            html.replace(Regex("<[^>]*>"), "").replace("&nbsp;", " ").trim()
}
