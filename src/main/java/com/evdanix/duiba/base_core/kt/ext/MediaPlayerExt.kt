package com.evdanix.duiba.base_core.kt.ext

import android.media.MediaPlayer
import java.util.Collections
import java.util.WeakHashMap

private val mediaPlayerUrls: MutableMap<MediaPlayer, String?> = Collections.synchronizedMap(WeakHashMap())

/** The address a MediaPlayer was given as its data source (MediaPlayer itself does not tell). */
var MediaPlayer.url: String?
    get() = mediaPlayerUrls[this]
    set(value) {
        mediaPlayerUrls[this] = value
    }
