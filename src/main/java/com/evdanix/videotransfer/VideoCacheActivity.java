/*
 * Builds the cache screen in code: a size line, start-all and pause-all buttons, and a list of the
 * tasks VideoDownloadManager holds. Every action ends in refresh, which reloads the tasks and
 * rebuilds the adapter rows from them, so a list position is also an index into tasks. Each row
 * shows the file name and a state text; the size line shows the manager's cached size formatted
 * for display.
 */
package com.evdanix.videotransfer;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.duiadown.VideoDownloadManager;
import com.evdanix.textdown.DownTaskEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The video cache: each cached or caching video with its state, start all / pause all, the space
 * the finished videos take; a long press deletes a video.
 */
public class VideoCacheActivity extends Activity {
    /**
     * Snapshot of the manager's tasks in row order; the long-press handler maps a row position to
     * its task through it.
     */
    private final List<DownTaskEntity> tasks = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        size = new TextView(this);
        root.addView(size);
        Button start = new Button(this);
        start.setText(R.string.video_cache_start_all);
        start.setOnClickListener(v -> {
            VideoDownloadManager.getInstance().startAll();
            refresh();
        });
        root.addView(start);
        Button pause = new Button(this);
        pause.setText(R.string.video_cache_pause_all);
        pause.setOnClickListener(v -> {
            VideoDownloadManager.getInstance().pauseAll();
            refresh();
        });
        root.addView(pause);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // Deletes the task captured at the last refresh, then refreshes so rows and tasks stay
            // aligned.
            VideoDownloadManager.getInstance().delete(tasks.get(position));
            refresh();
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        refresh();
    }

    void refresh() {
        // Clearing both lists before refilling keeps them the same length and order; a task the
        // manager gains after this call has no row until the next refresh.
        tasks.clear();
        tasks.addAll(VideoDownloadManager.getInstance().getTasks());
        adapter.clear();
        for (DownTaskEntity task : tasks) {
            adapter.add(task.getFileName() + "  " + getString(stateText(task.getStatus())));
        }
        size.setText(getString(R.string.video_cache_size, Formatter.formatFileSize(this, VideoDownloadManager.getInstance().cachedSize())));
    }

    private static int stateText(int status) {
        switch (status) {
            case VideoDownloadManager.DONE:
                return R.string.video_cache_done;
            // Waiting shares the downloading text; every status not matched here falls to the
            // paused text.
            case VideoDownloadManager.DOWNLOADING:
            case VideoDownloadManager.WAITING:
                return R.string.video_cache_downloading;
            case VideoDownloadManager.FAILED:
                return R.string.video_cache_failed;
            default:
                return R.string.video_cache_paused;
        }
    }
}
