package com.evdanix.openlive.c

import android.net.Uri
import com.facebook.common.util.UriUtil

/** A drawable of the app as an address Fresco can show. */
object ResourceUri {
    @JvmStatic
    fun fromResId(resId: Int): Uri = UriUtil.getUriForResourceId(resId)
}
