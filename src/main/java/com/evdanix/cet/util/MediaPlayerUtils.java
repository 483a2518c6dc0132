package com.evdanix.cet.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

/**
 * Media players for the speaking recordings.
 */
public final class MediaPlayerUtils {

    private MediaPlayerUtils() {
    }

    /** An idle player that plays as media. */
    public static MediaPlayer newPlayer() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        return player;
    }

    /** A prepared player for a local file; null when the file can't be played. */
    public static MediaPlayer playerFromPath(Context context, String path) {
        return MediaPlayer.create(context, Uri.fromFile(new File(path)));
    }
}
