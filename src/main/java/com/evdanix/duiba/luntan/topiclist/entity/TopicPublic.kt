package com.evdanix.duiba.luntan.topiclist.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fields every forum list item shares (general topics, top-3, special topics). itemType is
 * the row layout the list adapter picks.
 */
open class TopicPublic : MultiItemEntity {
    var id: Long = 0
    var title: String? = null
    var content: String? = null
    var imgs: List<String>? = null
    var user: TopicUser? = null
    var replyNum: Int = 0
    var viewNum: Int = 0
    var upNum: Int = 0
    var typeName: String? = null
    var topicCoverUrl: String? = null
    var beginDate: Long? = null
    var endDate: Long? = null
    /** Posting time, ms since 1970. */
    var createTime: Long = 0
    var listenNum: Int = 0
    /** ALREADY_PRAISE once the user liked the topic. */
    @set:JvmName("setIsPraise")
    var isPraise: Int = 0

    val isPraised: Boolean get() = isPraise == ALREADY_PRAISE

    fun setPraise(praise: Int) {
        isPraise = praise
    }

    /** The list row type (TopicListAdapter.TYPE_*); the subclasses say which. */
    override fun getItemType(): Int = TopicListAdapter.TYPE_UNKNOWN

    /** Posting time as the lists show it: "刚刚", "N分钟前", "N小时前", else "yyyy-MM-dd". */
    fun getDuiaTopicTime(): String {
        val diff = System.currentTimeMillis() - createTime
        return when {
            diff < 60_000L -> "刚刚"
            diff < 3_600_000L -> "${diff / 60_000L}分钟前"
            diff < 86_400_000L -> "${diff / 3_600_000L}小时前"
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(createTime))
        }
    }

    companion object {
        const val ALREADY_PRAISE = 1
    }
}
