/*
 * Holds one topic's detail as shown on its page, with almost every field kept as a String that
 * defaults to empty.
 */
package com.evdanix.duiba.luntan.topicdetail.entity

class TopicDetailAllContent {

    var topicCreator: String = ""
    var isJoin: String = ""
    var upNum: String = ""
    var isPraise: String = ""
    var isCollect: String = ""
    var title: String = ""
    var replyNum: String = ""
    var viewNum: String = ""
    /**
     * Starts as "1", so a topic counts as open to replies until a value is bound.
     */
    var replyStatus: String = REPLY_STATE_NOT_BAN
    var topicContent: String = ""
    var activityStatus: Int = -1

    /** isPraise, isCollect and isJoin under the names the detail listeners fill them by. */
    var praise: String
        get() = isPraise
        /**
         * The property isPraise already compiles to a JVM setter setPraise(String), and this
         * setter would get the same name. The JvmName renames it so the two do not clash; collect
         * and join follow the same pattern.
         */
        @JvmName("setPraiseValue") set(value) {
            isPraise = value
        }
    var collect: String
        get() = isCollect
        @JvmName("setCollectValue") set(value) {
            isCollect = value
        }
    var join: String
        get() = isJoin
        @JvmName("setJoinValue") set(value) {
            isJoin = value
        }
    override fun toString(): String {
        return "TopicDetailAllContent(topicCreator='$topicCreator', isJoin='$isJoin', upNum='$upNum', isPraise='$isPraise', isCollect='$isCollect', title='$title', replyNum='$replyNum', viewNum='$viewNum', replyStatus='$replyStatus', topicContent='$topicContent')"
    }


    companion object {
        const val REPLY_STATE_NOT_BAN = "1"

    }


}
