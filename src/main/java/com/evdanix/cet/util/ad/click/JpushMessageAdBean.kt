/*
 * Exposes a JpushMessageEntity as AdInfo, reading each property from the entity on every access
 * and turning null strings into empty ones.
 */
package com.evdanix.cet.util.ad.click

import com.evdanix.cet.util.ad.AdInfoAdapter
import com.evdanix.notice.model.JpushMessageEntity

class JpushMessageAdBean(val jpushMessage: JpushMessageEntity) : AdInfoAdapter() {
    override val id: Long get() {
        return jpushMessage.id
    }

    override val type: String get() {
        return jpushMessage.type.toString()
    }

    override val extra: String get() {
        return jpushMessage.typeContent ?: ""
    }

    override val target: String get() {
        // Type "12" takes target from typeContent2; any other type reuses typeContent, which is
        // also what extra returns.
        return if (type == "12") {
            jpushMessage.typeContent2 ?: ""
        } else {
            jpushMessage.typeContent ?: ""
        }
    }

    override val url: String get() {
        return jpushMessage.originalId ?: ""
    }

}
