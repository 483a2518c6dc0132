/*
 * Extracts a numeric topic id from a forum link, or returns -1 when the link holds none.
 * parseTopicId first decodes the URL, then takes the candidate id text by one of three URL shapes:
 * a "tid=" query value, the last path segment of a "/duibaGroupTopic/portal/" link, or else the
 * last path segment. Either way the text stops before any "?". isShareTopicLink only checks for
 * the share path.
 */
package com.evdanix.duiba.luntan.topicdetail

import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.kt.ext.isNumber
import com.evdanix.duiba.base_core.kt.ext.toLongNoException
import com.evdanix.duiba.luntan.api.ForumApi
import com.tencent.mars.xlog.Log

class TopicLinkParser {
    fun parseTopicId(_url: String): Long {
        val url = HttpUrlUtils.replaceChineseDecode(_url)
        // Splitting on "tid=" and keeping the last piece uses the final occurrence. For example,
        // ".../normal/topic/?tid=123&x=1" gives "123&x=1", which is then cut at the first "&" to
        // "123".
        var str = if (url.contains("tid=")) {
            val spTid = url.split("tid=")
            var behindTidStr = spTid[spTid.size - 1]
            if (behindTidStr.contains("&")) {
                val posAnd = behindTidStr.indexOf("&")
                behindTidStr = behindTidStr.substring(0, posAnd)
            }
            behindTidStr
        } else if (url.contains("/duibaGroupTopic/portal/")) {
            val slashSplit = url.split("/")
            val behindLastSlashStr = slashSplit[slashSplit.size - 1]
            behindLastSlashStr.split("?")[0]
        } else {
            val slashSplit = url.split("/")
            if (null == slashSplit || slashSplit.isEmpty()) {
                Log.e(
                    "TopicLinkUtil",
                    "urlIsTopicLink() null == slashSplit || slashSplit.size == 0 , 故不是帖子链接"
                )
                return -1
            }
            val behindLastSlashStr = slashSplit[slashSplit.size - 1]
            val questionMarkSplit = behindLastSlashStr.split("?")
            if (null == questionMarkSplit || questionMarkSplit.isEmpty()) {
                Log.e(
                    "TopicLinkUtil",
                    "urlIsTopicLink() null == questionMarkSplit || questionMarkSplit.size == 0 ,故不是帖子链接"
                )
                return -1
            }
            Log.e("TopicLinkUtil", "urlIsTopicLink() behindlastSlashStr = $behindLastSlashStr")
            val behindLastquestionMarkStr = questionMarkSplit[0]
            behindLastquestionMarkStr
        }
        Log.e("TopicLinkUtil", "urlIsTopicLink() behindLastquestionMarkStr = $str")
        // A numeric candidate is not enough: the URL must also contain a known topic path. So
        // ".../user/456" yields -1 while ".../share/topic/456?a=1" yields 456.
        return if (str.isNumber() && (url.contains("normal/topic/")
                    || url.contains("share/topic/")
                    || url.contains(ForumApi.topicLinkPath())
                    || url.contains("/duibaGroupTopic/portal/"))
        ) {
            str.toLongNoException()
        } else {
            -1
        }
    }

    fun isShareTopicLink(url: String?): Boolean {
        return null != url && url.contains("share/topic/")
    }
}
