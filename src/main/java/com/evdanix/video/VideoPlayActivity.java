/*
 * Builds a title-over-surface layout in code, takes the video address from the intent or, when
 * that is empty, from the download cache of the course id, and plays it at once with an ExoPlayer
 * the activity owns. Pausing the activity pauses playback; destroying it releases the player and
 * clears the field, so getPlayer returns null after destroy or when no address was found.
 */
package com.evdanix.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duiadown.VideoDownloadManager;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Plays one recorded course video (extra "videoUrl", or the cached file of "courseId"), titled by
 * "videoTitle", with ExoPlayer.
 */
public class VideoPlayActivity extends Activity {
    public static final String EXTRA_URL = "videoUrl";
    public static final String EXTRA_TITLE = "videoTitle";
    public static final String EXTRA_COURSE_ID = "courseId";
    public static final String EXTRA_SKU_ID = "skuId";

    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(title);
        SurfaceView surface = new SurfaceView(this);
        // Height 0 with weight 1 lets the surface take all the vertical space left under the
        // title.
        root.addView(surface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            // A course video opened by id plays from the cache when it was cached.
            url = VideoDownloadManager.getInstance().findCachedFile(getIntent().getIntExtra(EXTRA_COURSE_ID, 0));
        }
        // Neither the extra nor the cache gave an address, so the screen closes before any player
        // is created.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        player = new SimpleExoPlayer.Builder(this).build();
        player.setVideoSurfaceView(surface);
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        player.play();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when onCreate finished early; nulling after release stops getPlayer handing out
        // a released player.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
