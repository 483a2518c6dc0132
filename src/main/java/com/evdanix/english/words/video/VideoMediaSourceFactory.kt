/*
 * Builds a progressive ExoPlayer media source for a video URL, read through a default data source.
 */
package com.evdanix.english.words.video

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

/**
 * video media source factory .
 */
class VideoMediaSourceFactory {

    fun createMediaSource(context: Context, videoUrl: String): MediaSource {
        // Each call creates a new data source factory whose user agent is derived from the app's
        // package name.
        val factory = DefaultDataSourceFactory(
            context, Util.getUserAgent(
                context,
                context.packageName)
        )
        return ProgressiveMediaSource.Factory(factory).createMediaSource(Uri.parse(videoUrl))
    }
}
