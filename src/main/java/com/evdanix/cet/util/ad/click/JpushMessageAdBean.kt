package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.evdanix.notice.model.JpushMessageEntity

class JpushMessageAdBean(val jpushMessage: JpushMessageEntity) : AdInfoAdapter() {
    override fun getId(): Long {
        return jpushMessage.id
    }

    override fun getType(): String {
        return jpushMessage.type.toString()
    }

    override fun getExtra(): String {
        return jpushMessage.typeContent ?: ""
    }

    override fun getTarget(): String {
        // Type "12" targets typeContent2. All other types reuse typeContent, matching extra. Null
        // contents become empty strings.
        return if (type == "12") {
            jpushMessage.typeContent2 ?: ""
        } else {
            jpushMessage.typeContent ?: ""
        }
    }

    override fun getUrl(): String {
        return jpushMessage.originalId ?: ""
    }

}
