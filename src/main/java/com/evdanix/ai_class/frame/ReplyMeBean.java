package com.evdanix.ai_class.frame;

import com.evdanix.community.entity.MyReplyBean;

/**
 * A reply to one of my topics in the class community: the same row as {@link MyReplyBean} (topicType 0 a post,
 * else a question; type 1 marks the date header row; rows of one day are equal).
 */
public class ReplyMeBean extends MyReplyBean {

    public ReplyMeBean() {
    }

    /** A copy, used as the date header row of the item. */
    public ReplyMeBean(ReplyMeBean other) {
        super(other);
    }
}
