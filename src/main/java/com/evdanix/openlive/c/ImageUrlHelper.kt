package com.evdanix.openlive.c

import com.evdanix.duiba.base_core.http.HttpUrlUtils

/** Full addresses of the open-live pictures (a path on the picture host gets the host). */
object ImageUrlHelper {
    @JvmStatic
    fun getImageUrl(path: String?): String? = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(path)
}
