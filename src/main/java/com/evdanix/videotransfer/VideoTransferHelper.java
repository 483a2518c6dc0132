package com.evdanix.videotransfer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.duiadown.VideoDownloadManager;
import com.evdanix.stubserver.StubServerSetting;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.video.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's door to the video module: the cache settings (auto cache, cache over 2G/3G/4G), the
 * video cache queue (started or paused by those settings and by login), playing a course video,
 * and the watch records (how long was watched today, where to resume).
 */
public class VideoTransferHelper {
    private static final String PREFS = "video_transfer";
    private static final VideoTransferHelper INSTANCE = new VideoTransferHelper();
    /** The video server (the question bank's host answers cc/getVideo). */
    static final String VIDEO_HOST = "https://ntiku.vendor.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean loggedIn;

    public static VideoTransferHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAllowCacheAuto(boolean allow) {
        prefs().edit().putBoolean("allow_cache_auto", allow).apply();
    }

    public boolean isAllowCacheAuto() {
        return prefs().getBoolean("allow_cache_auto", true);
    }

    public void setAllow234GCache(boolean allow) {
        prefs().edit().putBoolean("allow_234g_cache", allow).apply();
    }

    public boolean isAllow234GCache() {
        return prefs().getBoolean("allow_234g_cache", true);
    }

    /**
     * Applies the settings to the cache queue: on mobile data without permission it pauses every
     * video download, else (when auto cache is on) it resumes them.
     */
    public void videoCacheStartOrPause() {
        boolean mobile = NetworkWatcher.getInstance().netType == NetworkWatcher.NetType.MOBILE;
        if (mobile && !isAllow234GCache()) {
            VideoDownloadManager.getInstance().pauseAll();
        } else if (isAllowCacheAuto()) {
            VideoDownloadManager.getInstance().startAll();
        }
    }

    public void login(boolean login) {
        loggedIn = login;
        if (login) {
            videoCacheStartOrPause();
        }
    }

    /** A user who logs out keeps the cached files; the running downloads pause. */
    public void quitLogin() {
        loggedIn = false;
        VideoDownloadManager.getInstance().pauseAll();
    }

    public boolean isLogin() {
        return loggedIn;
    }

    /**
     * Opens the player for a course video of the sku: from the cache when it was cached, else at
     * the address the video server gives for it (cc/getVideo); without one the user is told.
     */
    public void gotoVideoPlay(boolean isLogin, boolean isVip, int classId, int courseId, int lectureId, int skuId, int source) {
        Context context = AppContextHolder.getContext();
        if (VideoDownloadManager.getInstance().findCachedFile(courseId) != null) {
            startPlayer(context, courseId, skuId, null, null);
            return;
        }
        Request request = new Request.Builder().url(StubServerSetting.route(VIDEO_HOST) + "cc/getVideo/" + courseId).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> Toast.makeText(context, R.string.video_unavailable, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                String title = null;
                try {
                    JsonObject envelope = new Gson().fromJson(response.body() == null ? "" : response.body().string(), JsonObject.class);
                    if (envelope.get("state").getAsInt() == 0 && envelope.get("resInfo").isJsonArray()
                            && envelope.getAsJsonArray("resInfo").size() > 0) {
                        JsonObject video = envelope.getAsJsonArray("resInfo").get(0).getAsJsonObject();
                        url = video.get("url").getAsString();
                        title = video.has("title") ? video.get("title").getAsString() : null;
                    }
                } catch (RuntimeException | IOException ignored) {
                    url = null;
                }
                final String address = url;
                final String name = title;
                MAIN.post(() -> {
                    if (address == null) {
                        Toast.makeText(context, R.string.video_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        startPlayer(context, courseId, skuId, address, name);
                    }
                });
            }
        });
    }

    private static void startPlayer(Context context, int courseId, int skuId, String url, String title) {
        context.startActivity(new Intent(context, VideoPlayActivity.class)
                .putExtra(VideoPlayActivity.EXTRA_COURSE_ID, courseId)
                .putExtra(VideoPlayActivity.EXTRA_SKU_ID, skuId)
                .putExtra(VideoPlayActivity.EXTRA_URL, url)
                .putExtra(VideoPlayActivity.EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the video cache list (the offline cache of the sku's videos). */
    public void gotoVideoCache(boolean isLogin, boolean isVip, int classId, int courseId, int lectureId, int skuId, int source) {
        Context context = AppContextHolder.getContext();
        context.startActivity(new Intent(context, VideoCacheActivity.class)
                .putExtra(VideoPlayActivity.EXTRA_SKU_ID, skuId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Queues the given videos (id → address) of this user for caching. */
    public void downloadVideoHistory(long userId, Map<String, String> videos) {
        for (Map.Entry<String, String> video : videos.entrySet()) {
            if (video.getValue() != null) {
                VideoDownloadManager.getInstance().addVideo(userId, video.getKey(), video.getValue());
            }
        }
        videoCacheStartOrPause();
    }

    /** Records watched time (ms) for today; called by the player. */
    public static void addWatchTime(long now, long userId, long watchedMillis) {
        String key = "watch_" + userId + "_" + day(now);
        prefs().edit().putLong(key, prefs().getLong(key, 0) + watchedMillis).apply();
    }

    /** Minutes this user watched on the day of time. */
    public int getTodayWatchVideo(long time, long userId) {
        return (int) (prefs().getLong("watch_" + userId + "_" + day(time), 0) / 60000);
    }

    /** Where to resume (ms): from the start once the video was watched to its end. */
    public int getVideposition(long progress, long videoLength) {
        return progress >= videoLength ? 0 : (int) progress;
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
