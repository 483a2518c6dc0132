package com.evdanix.duiba.base_core.api.fresco

import android.net.Uri
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

/** Fresco image loading for the forum views. */
object FrescoApi {
    @JvmStatic
    fun setImageURI(view: SimpleDraweeView?, uri: Uri?) {
        view?.setImageURI(uri, null)
    }

    /** "res:///id", Fresco's address of a drawable of this app. */
    @JvmStatic
    fun getUriByRes(resId: Int): Uri = Uri.parse("res:///$resId")

    /** A picture address made complete with the image host (see HttpUrlUtils). */
    @JvmStatic
    fun getUriByNetUrl(url: String?): Uri = Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url))
}
