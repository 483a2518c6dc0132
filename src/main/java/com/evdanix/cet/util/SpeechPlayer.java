/*
 * Plays several kinds of pronunciation audio: vocabulary words, oral-topic clips, the user's own
 * recordings and test clips. Each method first looks for a cached mp3 on disk; if none exists, it
 * downloads the file through a Retrofit call, writes it into the cache directory and then plays
 * the saved copy. Most methods drive one static MediaPlayer: they release the current one through
 * releasePlayer, build a new one, prepare it asynchronously, start it in onPrepared, and the
 * completion listener releases it and clears the field. The oral-topic and recording methods ask
 * for audio focus with the shared focusListener before creating a player. A 1500 ms window in
 * lastPlayTime is shared by three methods, and downloadFinished links a waiting dialog's dismiss
 * listener to the download callbacks; downloadAndPlay instead plays into a caller-owned player and
 * returns its Call.
 */
package com.evdanix.cet.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.event.EmptyConfig;
import com.evdanix.cet.event.EmptyState;
import com.evdanix.cet.fragment.forum.domain.ProgressInterceptor;
import com.evdanix.cet.fragment.forum.domain.RetrofitProvider;
import com.evdanix.cet.fragment.forum.domain.UrlBuilder;
import com.evdanix.cet.fragment.forum.domain.LoadCallback;
import com.evdanix.cet.view.DownloadDialog;
import com.evdanix.duiba.luntan.voiceplay.VoicePlayer;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @描述: 各种类型音频的播放以及下载和缓存
 * @包名: com.evdanix.cet.util
 */

public class SpeechPlayer {

    /**
     * The single shared player. Every play method except downloadAndPlay calls releasePlayer on it
     * before assigning a new instance, and their completion listeners release it and set it back
     * to null. AudioFocusListener pauses it on a transient focus loss, so code outside this class
     * can also find it null or already released.
     */
    public static MediaPlayer player;
    //当前音频文件
    static File currentFile;
    //防止重复点击的时间限制
    private static long lastPlayTime;
    /**
     * Reassigned on every requestAudioFocus call from the context passed in; no method here reads
     * it afterwards.
     */
    private static AudioManager audioManager;
    /**
     * Shared between a dialog's dismiss listener and the download callbacks of playTopTenSpeech
     * and playOralSpeech. It is reset to false when the dialog is shown and set to true once a
     * response or failure arrives, so dismissing the dialog after that point no longer cancels the
     * call or sends the handler message.
     */
    private static boolean downloadFinished;
    /**
     * One listener instance is passed to every focus request, so focus changes for any of these
     * requests act on the same static player.
     */
    public static AudioFocusListener focusListener = new AudioFocusListener();

    /**
     * 播放生词本的发音
     *
     * @param context  上下文
     * @param wordName 单词名
     */
    public static void playWordSpeech(final Context context, String wordName) {
        // Null or empty names return before the debounce check, so they never update lastPlayTime
        // and never block the next real click.
        if (CommonUtils2.isNullOrEmpty(wordName)) {
            return;
        }
        // Debounce against lastPlayTime, which playOralSpeech and playRecordingOnce also write.
        // Example: last play at 10000 ms and a call at 11200 ms gives a difference of 1200, which
        // is under 1500, so the call is dropped; a call at 11600 ms gives 1600 and goes ahead.
        long cl = System.currentTimeMillis();
        if (cl - lastPlayTime < 1500) {
            return;
        }
        // Stamped before the file lookup, so a call that later fails for lack of network still
        // starts a new 1500 ms window.
        lastPlayTime = System.currentTimeMillis();
        // The normalised name is used for both local paths and the download URL. A downloaded file
        // is therefore found under the same name by later calls, for example "Hello!" becomes
        // "hello" if removeSpecialChars strips the mark.
        final String name = CommonUtils2.removeSpecialChars(wordName).toLowerCase();
        String audioPath = CetPathUtils.getResourceDir() + "speech/mp3/" + name + "/" + name + ".mp3";
        // The speechAll copy is checked first; the plain speech directory, which is also where
        // downloads are saved, is the fallback.
        final String audioPathAll = CetPathUtils.getResourceDir() + "speechAll/mp3/" + name + "/" + name + ".mp3";
        // The remote path mirrors the local layout mp3/name/name.mp3 under the SKU directory, so
        // the saved file lands exactly at audioPath.
        final String downloadUrl = UrlBuilder.getTuUrl() + "english/" + SkuConfigHelper.getSkuDirName() + "mp3/" + name + "/" + name + ".mp3";

        // currentFile ends up pointing at the speechAll file if it exists, otherwise at audioPath,
        // and the existence check below decides between playing locally and downloading.
        currentFile = new File(audioPathAll);
        if (!currentFile.exists()) {
            currentFile = new File(audioPath);
        }
        if (!currentFile.exists()) {//本地没有音频文件，下载后播放
            // Without a network only a toast is shown; the call still counts toward the debounce
            // because lastPlayTime was already set.
            if (NetworkUtils2.isNetworkAvailable()) {
                // The progress listener is empty; it exists only because createProgressApi
                // requires one to build the download API.
                Call<ResponseBody> call = RetrofitProvider.createProgressApi(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean isFinishing) {
                    }
                }).download(downloadUrl);
                // The request is asynchronous, so this method returns right away; saving and
                // playback happen later inside the callbacks, which capture name, audioPath and
                // context.
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only status 200 is saved. Any other code is routed into onFailure with a
                        // locally made exception, so the user sees the same failure toast as for a
                        // network error.
                        if (response.code() == 200) {
                            // A 200 response with no body or no stream is reported to analytics
                            // with the word and URL instead of being written to disk.
                            if (response != null && response.body() != null && response.body().byteStream() != null) {
                                //获取到的字节输入流文件
                                InputStream is = null;
                                try {
                                    Log.e("SpeechUtilsReadWords", "语音下载成功");

                                    is = response.body().byteStream();
                                    //将下载下来的文件保存至本地
                                    File dirFile = new File(CetPathUtils.getResourceDir() + "speech/mp3/" + name);
                                    if (!dirFile.exists()) {
                                        dirFile.mkdirs();
                                    }
                                    Log.e("SpeechUtilsReadWords", "语音保存文件");
                                    // File(parent, child) joins a leading slash in the child onto
                                    // the parent, so the result equals audioPath.
                                    File saveFile = new File(dirFile, "/" + name + ".mp3");
                                    FileOutputStream fos = new FileOutputStream(saveFile);
                                    BufferedInputStream bis = new BufferedInputStream(is);
                                    // Copies the stream in 1024-byte chunks until read returns -1.
                                    // Flushing after each chunk pushes every block straight to the
                                    // file.
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = bis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                        fos.flush();
                                    }

                                    // All three streams are closed only on the success path; if
                                    // read or write throws, control jumps to the IOException catch
                                    // below.
                                    fos.close();
                                    bis.close();
                                    is.close();
                                    Log.e("SpeechUtilsReadWords", "语音保存文件成功");
                                    // Stops and frees any earlier playback so two word sounds
                                    // never overlap on the shared field.
                                    if (player != null) {
                                        releasePlayer();
                                    }

                                    player = new MediaPlayer();
                                    try {
                                        Log.e("SpeechUtilsReadWords", "新建播放器");
                                        // reset on a freshly built player keeps it in the Idle
                                        // state that setDataSource requires.
                                        player.reset();
                                        // Plays from audioPath, the path just written, rather than
                                        // from currentFile.
                                        player.setDataSource(audioPath);
                                        // prepareAsync returns at once; playback begins only when
                                        // onPrepared fires and calls start.
                                        player.prepareAsync();
                                        Log.e("SpeechUtilsReadWords", "异步准备播放器");
                                    } catch (IllegalArgumentException e) {
                                        Log.e("SpeechUtilsReadWords", "播放器失败==IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                                    } catch (IllegalStateException e) {
                                        Log.e("SpeechUtilsReadWords", "播放器失败==IllegalStateException" + android.util.Log.getStackTraceString(e));
                                    } catch (IOException e) {
                                        Log.e("SpeechUtilsReadWords", "播放器失败==IOException" + android.util.Log.getStackTraceString(e));
                                    }
                                    // The listeners are registered even when setDataSource or
                                    // prepareAsync threw above, since those exceptions are only
                                    // logged.
                                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadWords", "准备播放器准备就绪");
                                            mp.start();
                                        }
                                    });

                                    // Clears the shared field after playback. The null check
                                    // covers the case where releasePlayer already cleared the
                                    // field before completion fired.
                                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            Log.e("SpeechUtilsReadWords", "播放器播放结束");
                                            if (player == null) {
                                                Log.e("SpeechUtilsReadWords", "播放器为空");
                                                return;
                                            }
                                            player.stop();
                                            player.release();
                                            player = null;
                                        }
                                    });

                                    // Resets and releases the failing instance but leaves the
                                    // static field as is. Returning false tells MediaPlayer the
                                    // error was not handled, which per the Android contract also
                                    // triggers the OnCompletionListener.
                                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            Log.e("SpeechUtilsReadWords", "播放器播放出错误进入出错监听里面");
                                            mp.reset();
                                            mp.release();
                                            return false;
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("SpeechUtilsReadWords", "初始化播放器出错" + android.util.Log.getStackTraceString(e));
                                }
                            } else {
                                // Reports the word and URL to the analytics service so failed
                                // downloads can be traced, then shows the speech-failure toast.
                                MobclickAgent.reportError(context, "wordName = " + wordName + ",downloadUrl = " + downloadUrl);
                                Log.e("SpeechUtilsReadWords", "语音下载失败");
                                Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Non-200 responses reuse onFailure with a synthetic exception, so all
                            // download failures share one user-visible path.
                            onFailure(call, new Exception("404"));

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Both the log and the toast use the no_network_speech_fail string,
                        // whatever the actual cause was.
                        Log.e("SpeechUtilsReadWords", context.getString(R.string.no_network_speech_fail));
                        Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // The log uses the failure string while the toast uses no_network_speech, so the
                // user is told no network is available.
                Log.e("SpeechUtilsReadWords", context.getString(R.string.no_network_speech_fail));
                Toast.makeText(context, context.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A cached file exists, so it plays directly with no network use and no audio focus
            // request.
            Log.e("SpeechUtilsReadWords", "播放本地音频");
            if (player != null) {
                releasePlayer();
            }
            player = new MediaPlayer();
            try {
                // Uses currentFile, which may be either the speechAll copy or the speech copy
                // chosen above.
                player.setDataSource(currentFile.getPath());
                player.prepareAsync();
            } catch (IllegalArgumentException e) {
                Log.e("SpeechUtilsReadWords", "播放本地音频失败IllegalArgumentException" + android.util.Log.getStackTraceString(e));
            } catch (IllegalStateException e) {
                Log.e("SpeechUtilsReadWords", "播放本地音频失败IllegalStateException" + android.util.Log.getStackTraceString(e));
            } catch (IOException e) {
                Log.e("SpeechUtilsReadWords", "播放本地音频失败IOException" + android.util.Log.getStackTraceString(e));
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("SpeechUtilsReadWords", "播放本地音频开始");
                    mp.start();
                }
            });
            // Same release-and-clear rule as the download branch; the null check guards against
            // releasePlayer having run first.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (player == null) {
                        Log.e("SpeechUtilsReadWords", "播放本地语音的播放器为空");
                        return;
                    }
                    player.stop();
                    player.release();
                    player = null;
                }
            });

            // Frees the failing instance; returning false lets the completion listener run as
            // well.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("SpeechUtilsReadWords", "播放本地语音的播放器出错");
                    mp.reset();
                    mp.release();
                    return false;
                }
            });
        }
    }

    /**
     * 播放口语十大的发音
     *
     * @param context   上下文
     * @param audioUrl  音频地址
     * @param contentId 内容id――－－音频文件名
     * @param dialog    等待dialog
     * @param handler   播放监听
     */
    public static void playTopTenSpeech(final Context context, String audioUrl, final int contentId,
                                        final DownloadDialog dialog, final Handler handler) {

        // The file name is the numeric contentId, so the same id always maps to one cache file in
        // the oral top ten directory. audioUrl is a path appended to the download host.
        final String audioPath = CetPathUtils.getOralTopTenDir(context) + contentId + ".mp3";
        final String downloadUrl = UrlBuilder.getTuUrl() + audioUrl;
        currentFile = new File(audioPath);
        // No debounce here, unlike playWordSpeech and playOralSpeech; each call either plays the
        // cached file or starts a new download.
        if (!currentFile.exists()) {//本地没有音频文件，下载后播放
            if (NetworkUtils2.isNetworkAvailable()) {
                try {
                    // Showing the dialog can throw, for example if its window is gone; the error
                    // is logged and the download still proceeds. downloadFinished is reset only if
                    // show succeeds.
                    dialog.show();
                    downloadFinished = false;
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOralTopTen", "无网络链接");
                }
                // Held in a final local so the dismiss listener below can cancel exactly this
                // request.
                final Call<ResponseBody> call = RetrofitProvider.createProgressApi(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean isFinishing) {
                    }
                }).download(downloadUrl);
                // If the user dismisses the dialog before any response arrives, the request is
                // cancelled and the handler gets message 2. Retrofit reports a cancelled call
                // through onFailure, which also sends message 2 and shows the failure toast.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!downloadFinished) {
                            call.cancel();
                            handler.sendEmptyMessage(2);
                        }
                    }
                });
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            // Set before saving, so the dialog.dismiss after playback starts does
                            // not trigger the cancel path in the dismiss listener.
                            downloadFinished = true;
                            if (response != null && response.body() != null && response.body().byteStream() != null) {
                                //获取到的字节输入流文件
                                InputStream is = null;
                                try {
                                    Log.e("SpeechUtilsReadOralTopTen", "语音保存文件开始");
                                    is = response.body().byteStream();
                                    //将下载下来的文件保存至本地
                                    File dirFile = new File(CetPathUtils.getOralTopTenDir(context));
                                    if (!dirFile.exists()) {
                                        dirFile.mkdirs();
                                    }
                                    File saveFile = new File(dirFile, contentId + ".mp3");
                                    // createNewFile only makes an empty file when none exists;
                                    // FileOutputStream then truncates and overwrites it either
                                    // way.
                                    if (!saveFile.exists()) {
                                        saveFile.createNewFile();
                                    }
                                    FileOutputStream fos = new FileOutputStream(saveFile);
                                    BufferedInputStream bis = new BufferedInputStream(is);
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    // Same 1024-byte copy loop as the word download, flushing each
                                    // chunk.
                                    while ((len = bis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                        fos.flush();
                                    }
                                    fos.close();
                                    bis.close();
                                    is.close();
                                    Log.e("SpeechUtilsReadOralTopTen", "语音保存文件完毕");
                                    // Any earlier playback is freed before the focus request, so a
                                    // denied request still leaves the shared field null.
                                    if (null != player) {
                                        releasePlayer();
                                    }
                                    // The player is created, and the dialog dismissed, only when
                                    // focus is granted. If focus is denied, the file stays saved
                                    // for next time and the dialog remains open.
                                    if (requestAudioFocus(context)) {
                                        player = new MediaPlayer();
                                        try {
                                            Log.e("SpeechUtilsReadOralTopTen", "读取网络音频开始");
                                            player.setDataSource(audioPath);
                                            player.prepareAsync();
                                            Log.e("SpeechUtilsReadOralTopTen", "异步缓冲开始");
                                            // Posts EmptyState on the default EventBus once
                                            // preparation has started; the same event is posted in
                                            // the local branch below.
                                            EventBus.getDefault().post(new EmptyState());
                                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mp) {
                                                    Log.e("SpeechUtilsReadOralTopTen", "异步缓冲完成，开始播放");
                                                    mp.start();
                                                }
                                            });

                                            // Message 2 is sent before the player is released, so
                                            // the handler runs after playback has finished.
                                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    Log.e("SpeechUtilsReadOralTopTen", "播放器播放完毕");
                                                    handler.sendEmptyMessage(2);
                                                    player.stop();
                                                    player.release();
                                                    player = null;
                                                }
                                            });

                                            // Frees the failing instance only; no handler message
                                            // is sent from this path.
                                            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                @Override
                                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                                    Log.e("SpeechUtilsReadOralTopTen", "播放器出错");
                                                    mp.reset();
                                                    mp.release();
                                                    return false;
                                                }
                                            });
                                        } catch (IllegalArgumentException e) {
                                            Log.e("SpeechUtilsReadOralTopTen", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                                        } catch (IllegalStateException e) {
                                            Log.e("SpeechUtilsReadOralTopTen", "播放器出错IllegalStateException" + android.util.Log.getStackTraceString(e));
                                        } catch (IOException e) {
                                            Log.e("SpeechUtilsReadOralTopTen", "播放器出错IOException" + android.util.Log.getStackTraceString(e));
                                        }
                                        // Exceptions from dismiss are swallowed so a dialog whose
                                        // window has already gone cannot break the playback path.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }
                                } catch (IOException e) {
                                    Log.e("SpeechUtilsReadOralTopTen", "播放器出错IOException" + android.util.Log.getStackTraceString(e));
                                    e.printStackTrace();
                                }

                            } else {
                                // A 200 response with no body or stream: the user sees the failure
                                // toast, the handler gets message 2 and the dialog is closed.
                                Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                                Log.e("SpeechUtilsReadOralTopTen", "语音下载失败");
                                handler.sendEmptyMessage(2);
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // Non-200 codes go through onFailure, which sets downloadFinished
                            // before dismissing, so the dismiss listener does not cancel again.
                            onFailure(call, new Exception("404"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("SpeechUtilsReadOralTopTen", "接口请求失败" + android.util.Log.getStackTraceString(t));
                        // Set before dismiss so the dismiss listener sees the download as finished
                        // and skips its cancel branch.
                        downloadFinished = true;
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                        Log.e("SpeechUtilsReadOralTopTen", context.getString(R.string.no_network_speech_fail));
                        Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                        // Every failure ends with message 2, the same message the completion and
                        // cancel paths send.
                        handler.sendEmptyMessage(2);
                    }
                });
            } else {
                // With no network and no cached file, only a toast and message 2 result; the
                // dialog is never shown.
                Log.e("SpeechUtilsReadOralTopTen", context.getString(R.string.no_network_speech));
                Toast.makeText(context, context.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessage(2);
            }
        } else {
            // The cached-file branch needs no dialog; it only frees the old player and requests
            // focus.
            Log.e("SpeechUtilsReadOralTopTen", "读取本地音频开始");
            if (null != player) {
                releasePlayer();
            }

            // If focus is denied nothing plays, and no handler message is sent.
            if (requestAudioFocus(context)) {
                player = new MediaPlayer();
                try {
                    player.setDataSource(currentFile.getPath());
                    player.prepareAsync();
                    Log.e("SpeechUtilsReadOralTopTen", "读取本地音频开始缓存");
                    EventBus.getDefault().post(new EmptyState());
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.e("SpeechUtilsReadOralTopTen", "读取本地音频缓存结束");
                            mp.start();
                        }
                    });

                    // Message 2 is sent before release, as in the download branch.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放结束");
                            handler.sendEmptyMessage(2);
                            player.stop();
                            player.release();
                            player = null;
                        }
                    });

                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错");
                            mp.reset();
                            mp.release();
                            return false;
                        }
                    });
                } catch (IllegalArgumentException e) {
                    Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                } catch (IllegalStateException e) {
                    Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IllegalStateException" + android.util.Log.getStackTraceString(e));
                } catch (IOException e) {
                    Log.e("SpeechUtilsReadOralTopTen", "读取本地音频播放出错IOException" + android.util.Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * 播放口语的发音
     *
     * @param activity    上下文
     * @param audioUrl    播放地址
     * @param contentId   内容id
     * @param dialog      等待dialog
     * @param handler     播放监听
     * @param whichHandle 开始缓存后Handler发送的消息
     */
    public static void playOralSpeech(final Activity activity, String audioUrl, final int contentId,
                                      final DownloadDialog dialog, final Handler handler, final int whichHandle) {
        // Shares lastPlayTime with playWordSpeech and playRecordingOnce. A call within 1500 ms of
        // any of them returns silently, with no toast and no handler message.
        String audioPath;
        long cl = System.currentTimeMillis();
        if (cl - lastPlayTime < 1500) {
            return;
        } else {
            lastPlayTime = System.currentTimeMillis();
        }
        // The cache file is the oral directory plus contentId.mp3, and it is both the lookup path
        // and the save target.
        audioPath = CetPathUtils.getOralDir(activity) + contentId + ".mp3";

        final String downloadUrl = UrlBuilder.getTuUrl() + audioUrl;
        currentFile = new File(audioPath);
        if (!currentFile.exists()) {//本地没有音频文件，下载后播放
            if (NetworkUtils2.isNetworkAvailable()) {
                try {
                    // As in playTopTenSpeech, a failing show is only logged, and downloadFinished
                    // is reset only when show succeeds.
                    dialog.show();
                    downloadFinished = false;
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOral", "无网络链接");
                }
                final Call<ResponseBody> call = RetrofitProvider.createProgressApi(new ProgressInterceptor.ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean isFinishing) {
                    }
                }).download(downloadUrl);
                //取消请求
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Cancels an unfinished download when the dialog closes and sends message
                        // 3; a cancelled call also reaches onFailure, which sends message 3 too.
                        if (!downloadFinished) {
                            call.cancel();
                            handler.sendEmptyMessage(3);
                        }
                    }
                });
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            // The flag is set and the dialog dismissed as soon as a 200 arrives,
                            // before the file is written, so the dismiss listener does not cancel
                            // the call being read.
                            downloadFinished = true;
                            dialog.dismiss();
                            if (response != null && response.body() != null && response.body().byteStream() != null) {
                                //获取到的字节输入流文件
                                InputStream is = null;
                                try {
                                    Log.e("SpeechUtilsReadOral", "网络语音保存本地");
                                    is = response.body().byteStream();
                                    //将下载下来的文件保存至本地
                                    File dirFile = new File(CetPathUtils.getOralDir(activity));
                                    if (!dirFile.exists()) {
                                        dirFile.mkdirs();
                                    }
                                    // Same file name rule as the lookup above, so later calls for
                                    // this contentId take the local branch.
                                    File saveFile = new File(dirFile, contentId + ".mp3");
                                    if (!saveFile.exists()) {
                                        saveFile.createNewFile();
                                    }
                                    FileOutputStream fos = new FileOutputStream(saveFile);
                                    BufferedInputStream bis = new BufferedInputStream(is);
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = bis.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                        fos.flush();
                                    }
                                    fos.close();
                                    bis.close();
                                    is.close();
                                    Log.e("SpeechUtilsReadOral", "网络语音保存本地结束");
                                    // The old player is released before the focus request, so a
                                    // denied request leaves the field null.
                                    if (null != player) {
                                        releasePlayer();
                                    }
                                    // Playback needs granted focus; if it is denied, the saved
                                    // file is kept and no handler message is sent.
                                    if (requestAudioFocus(activity)) {
                                        player = new MediaPlayer();
                                        try {
                                            Log.e("SpeechUtilsReadOral", "网络语音开始播放");
                                            // reset keeps the new instance in Idle before
                                            // setDataSource.
                                            player.reset();
                                            player.setDataSource(audioPath);
                                            player.prepareAsync();
                                            Log.e("SpeechUtilsReadOral", "网络语音开始缓存");
                                            EventBus.getDefault().post(new EmptyState());
                                            // After preparation starts, the caller's whichHandle
                                            // message is delivered 100 ms later; the handler may
                                            // be null here, though the failure paths use it
                                            // without a check.
                                            if (handler != null)
                                                handler.sendEmptyMessageDelayed(whichHandle, 100);
                                        } catch (IllegalArgumentException e) {
                                            Log.e("SpeechUtilsReadOral", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                                        } catch (IllegalStateException e) {
                                            Log.e("SpeechUtilsReadOral", "网络语音开始缓存IllegalStateException" + android.util.Log.getStackTraceString(e));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Log.e("SpeechUtilsReadOral", "网络语音开始缓存IOException" + android.util.Log.getStackTraceString(e));
                                        }
                                        // The listeners are attached even if setDataSource or
                                        // prepareAsync threw, since those exceptions are only
                                        // logged.
                                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                Log.e("SpeechUtilsReadOral", "网络语音缓存结束");
                                                mp.start();
                                            }
                                        });

                                        // Unlike playTopTenSpeech, completion sends no handler
                                        // message; it only releases the player and clears the
                                        // field.
                                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                Log.e("SpeechUtilsReadOral", "网络语音播放结束");
                                                player.stop();
                                                player.release();
                                                player = null;
                                            }
                                        });

                                        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                            @Override
                                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                                Log.e("SpeechUtilsReadOral", "网络语音播放出错");
                                                mp.reset();
                                                mp.release();
                                                return false;
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    Log.e("SpeechUtilsReadOral", "网络语音初始化失败");
                                    e.printStackTrace();
                                }
                            } else {
                                // The dialog was already dismissed at the 200 check, so only the
                                // toast and message 3 remain here.
                                Log.e("SpeechUtilsReadOral", "语音下载失败");
                                Toast.makeText(activity, activity.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                                handler.sendEmptyMessage(3);
                            }
                        } else {
                            // Non-200 codes reuse onFailure with a synthetic exception, so they
                            // share the toast and message 3.
                            onFailure(call, new Exception("404"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Set before dismiss so the dismiss listener does not cancel or send
                        // message 3 a second time from that path.
                        downloadFinished = true;
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                        Log.e("SpeechUtilsReadOral", activity.getString(R.string.no_network_speech_fail));
                        Toast.makeText(activity, activity.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                        handler.sendEmptyMessage(3);
                    }
                });
            } else {
                Log.e("SpeechUtilsReadOral", activity.getString(R.string.no_network_speech));
                Toast.makeText(activity, activity.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
                // With no network and no cached file, the user gets a toast and the handler gets
                // message 3.
                handler.sendEmptyMessage(3);
            }
        } else {
            // The cached file exists, so no dialog or download is involved.
            Log.e("SpeechUtilsReadOral", "本地音频初始化播放器");
            if (null != player) {
                releasePlayer();
            }
            if (requestAudioFocus(activity)) {
                player = new MediaPlayer();
                try {
                    player.reset();
                    player.setDataSource(currentFile.getPath());
                    player.prepareAsync();
                    Log.e("SpeechUtilsReadOral", "本地音频播放器开始缓存");
                    EventBus.getDefault().post(new EmptyState());
                    // The caller's whichHandle message goes out 100 ms after preparation begins,
                    // matching the download branch.
                    if (handler != null)
                        handler.sendEmptyMessageDelayed(whichHandle, 100);
                } catch (IllegalArgumentException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                } catch (IllegalStateException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IllegalStateException" + android.util.Log.getStackTraceString(e));
                } catch (IOException e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败IOException" + android.util.Log.getStackTraceString(e));
                } catch (Exception e) {
                    Log.e("SpeechUtilsReadOral", "本地音频播放器失败Exception" + android.util.Log.getStackTraceString(e));
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器缓存结束");
                        mp.start();
                    }
                });

                // Completion releases the shared player and clears the field; no handler message
                // is sent.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器播放结束");
                        player.stop();
                        player.release();
                        player = null;
                    }
                });

                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("SpeechUtilsReadOral", "本地音频播放器失败");
                        mp.reset();
                        mp.release();
                        return false;
                    }
                });
            }

        }

    }

    /**
     * 播放录音
     *
     * @param path    录音存储地址
     * @param handler 开始缓存后发送消息
     * @param what    Handler发送事件
     */
    public static void playLocalRecording(Context context, String path, final Handler handler, final int what) {
        // No debounce; if the file is missing the method does nothing, with no toast and no
        // handler message.
        currentFile = new File(path);
        if (currentFile.exists()) {
            Log.e("SpeechUtilsReadLuYin", "本地音频播放器失败");
            if (player != null) {
                releasePlayer();
            }
            // Focus is requested after the old player is freed; if it is denied, the shared field
            // stays null.
            if (requestAudioFocus(context)) {

            player = new MediaPlayer();
            try {
                File file = new File(path);
                // The player is given the file descriptor from a FileInputStream rather than the
                // path string.
                FileInputStream fis = new FileInputStream(file);
                player.setDataSource(fis.getFD());
                player.prepareAsync();
                Log.e("SpeechUtilsReadLuYin", "播放器开始缓存");
                // The caller's what message is sent 100 ms after preparation starts, and only if
                // the handler is non-null.
                if (handler != null)
                    handler.sendEmptyMessageDelayed(what, 100);
            } catch (IllegalArgumentException e) {
                Log.e("SpeechUtilsReadLuYin", "播放器播放失败IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                // Each failure type shows the same "播放失败" toast to the user in addition to the
                // log.
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Log.e("SpeechUtilsReadLuYin", "播放器播放失败IllegalStateException" + android.util.Log.getStackTraceString(e));
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Log.e("SpeechUtilsReadLuYin", "播放器播放失败IOException" + android.util.Log.getStackTraceString(e));
                Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
            }
            // The listeners are attached even after a caught exception, because the catches do not
            // return.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("SpeechUtilsReadLuYin", "播放器缓存完成开始播放");
                    mp.start();
                }
            });

            // Completion frees the shared player and sends no handler message; playRecordingOnce
            // differs by sending -1.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("SpeechUtilsReadLuYin", "播放器播放结束");
                    player.stop();
                    player.release();
                    player = null;
                }
            });

            // Releases the failing instance; returning false means the completion listener is also
            // invoked.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("SpeechUtilsReadLuYin", "播放器出错");
                    mp.reset();
                    mp.release();

                    return false;
                }
            });
            }
        }
    }

    /**
     * 播放一次录音
     *
     * @param path    录音路径
     * @param handler 播放结束
     */
    public static void playRecordingOnce(Context context, String path, final Handler handler, final int what) {
        // Shares lastPlayTime with playWordSpeech and playOralSpeech, so a recording tap within
        // 1500 ms of a word or oral sound is dropped silently.
        long cl = System.currentTimeMillis();
        if (cl - lastPlayTime < 1500) {
            return;
        }
        lastPlayTime = System.currentTimeMillis();
        currentFile = new File(path);
        // A missing recording file is ignored; the caller's handler receives nothing.
        if (currentFile.exists()) {
            Log.e("SpeechUtilsReadLuYinonerecord", "播放器初始化");
            if (player != null) {
                releasePlayer();
            }
            // Playback requires granted focus; the old player has already been released either
            // way.
            if (requestAudioFocus(context)) {

                player = new MediaPlayer();
                try {
                    File file = new File(path);
                    FileInputStream fis = new FileInputStream(file);
                    // As in playLocalRecording, the player reads from the stream's file
                    // descriptor.
                    player.setDataSource(fis.getFD());
                    player.prepareAsync();
                    Log.e("SpeechUtilsReadLuYinonerecord", "播放器开始缓存");
                } catch (IllegalArgumentException e) {
                    Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IllegalArgumentException" + android.util.Log.getStackTraceString(e));
                    Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();

                } catch (IllegalStateException e) {
                    Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IllegalStateException" + android.util.Log.getStackTraceString(e));
                    Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错IOException" + android.util.Log.getStackTraceString(e));
                    Toast.makeText(context, "播放失败", Toast.LENGTH_SHORT).show();
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadLuYinonerecord", "播放器缓存完成开始播放");
                        mp.start();
                    }
                });


                // After release, message -1 is sent to the optional handler; the what parameter is
                // not used by this method.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.e("SpeechUtilsReadLuYinonerecord", "播放器播放结束");
                        player.stop();
                        player.release();
                        player = null;
                        if (handler != null) handler.sendEmptyMessage(-1);
                    }
                });

                // Frees the failing instance; returning false also triggers the completion
                // listener.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Log.e("SpeechUtilsReadLuYinonerecord", "播放器出错");
                        mp.reset();
                        mp.release();

                        return false;
                    }
                });
            }
        }

    }

    /**
     * 试音
     *
     * @param player 播放器
     * @param url    发音地址
     */
    public static Call<ResponseBody> downloadAndPlay(final Context context, final MediaPlayer player, int questionId, final String url, final LoadCallback<String> loadCallback) {
        // The cache directory is created up front so the download path below can create filePath
        // without making directories.
        String cacheDirString = CetPathUtils.getKouYuTestDir(context);
        File fileDir = new File(cacheDirString);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The cache key is questionId, so each question's audio is downloaded at most once while
        // the file stays on disk.
        final String filePath = cacheDirString + questionId + ".mp3";
        //如果有本地文件,就直接播放本地
        if (new File(filePath).exists()) {
            try {
                // EmptyConfig is posted on the default EventBus before the data source is set, on
                // both the cached and the downloaded path.
                EventBus.getDefault().post(new EmptyConfig());
                // Acts on the caller's player, not the static field. The caller must pass a player
                // in the Idle state, since setDataSource is only valid there, and only IOException
                // is caught here.
                player.setDataSource(filePath);
                player.prepareAsync();
                // The null check comes after setDataSource and prepareAsync have already used the
                // player, so it cannot guard those calls.
                if (player != null) {
                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            player.start();
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On the cached path onStart is called and null is returned, because there is no Call
            // for the caller to cancel.
            if (loadCallback != null) loadCallback.onStart();
            return null;
        }
        //没有本地音频,下载播放
        if (!NetworkUtils2.isNetworkAvailable()) {
            Toast.makeText(context, context.getString(R.string.no_network_speech), Toast.LENGTH_SHORT).show();
            return null;
        }
        // completeUrlOrDefault builds the full download URL from url, with an empty string as its
        // fallback.
        Call<ResponseBody> call = RetrofitProvider.createProgressApi(new ProgressInterceptor.ProgressListener() {
            @Override
            public void onProgress(long totalBytes, long remainingBytes, boolean isFinishing) {
            }
        }).download(CetPathUtils.completeUrlOrDefault(url, ""));
        // onComplete runs right after the request is built, before it is sent and before any bytes
        // arrive.
        if (loadCallback != null) loadCallback.onComplete();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (response != null && response.body() != null && response.body().byteStream() != null) {
                        //获取到的字节输入流文件
                        InputStream is;
                        try {
                            is = response.body().byteStream();
                            // Saved straight to filePath, so the next call with the same
                            // questionId takes the cached branch.
                            File saveFile = new File(filePath);
                            if (!saveFile.exists()) {
                                saveFile.createNewFile();
                            }
                            FileOutputStream fos = new FileOutputStream(saveFile);
                            BufferedInputStream bis = new BufferedInputStream(is);
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = bis.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                                fos.flush();
                            }
                            fos.close();
                            bis.close();
                            is.close();
                            // The save succeeded, so EmptyConfig is posted, the caller's player is
                            // prepared from the saved file and onStart is called.
                            EventBus.getDefault().post(new EmptyConfig());
                            player.setDataSource(filePath);
                            player.prepareAsync();
                            if (loadCallback != null) loadCallback.onStart();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The start-on-prepared listener is attached even when the save threw, but
                        // then no data source was set, so nothing will prepare.
                        if (player != null) {
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();
                                }
                            });
                        }
                        // onFailure receives filePath after the save-and-play attempt, whether or
                        // not an IOException was caught above.
                        if (loadCallback != null) loadCallback.onFailure(filePath);
                    } else {
                        // A 200 response without a body is passed to onFailure with a null call,
                        // which only shows the toast and calls onSuccess.
                        onFailure(null, new Throwable("response is null"));
                    }
                } else {
                    // Non-200 codes also go through onFailure, so every download failure ends in
                    // the toast and onSuccess with an empty string.
                    onFailure(call, new Exception("404"));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, context.getString(R.string.no_network_speech_fail), Toast.LENGTH_SHORT).show();
                // On failure the callback's onSuccess hook receives an empty string; callers must
                // read these hooks as they are invoked here.
                if (loadCallback != null) loadCallback.onSuccess("");
            }
        });
        // The Call is returned so the caller can cancel the download, for example when leaving the
        // screen.
        return call;
    }


    /**
     * 释放播放器
     */
    public static void releasePlayer() {
        // Safe to call when nothing is playing. stop is called only while playing, and release
        // then frees the instance. If isPlaying or release throws, the exception is swallowed and
        // the field keeps its old value.
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * 丢失焦点时暂停播放语音
     */
    public static class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * On a transient loss only the shared player is paused. Regaining focus only writes an
         * empty log entry and does not resume playback. On a permanent loss the VoicePlayer
         * singleton's media player is paused if it is playing, not this class's player.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {

            //当焦点短暂丢失时调用
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (player != null) {
                    player.pause();
                }
            }
            //当获得焦点时调用
            else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                Log.e("", "");
            }
            // 当焦点会长时间丢失时调用
            else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null) {
                    if (VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                        VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                    }
                }
            }
        }
    }

    /**
     * 申请获取音频焦点
     *
     * @param context
     * @return
     */
    public static boolean requestAudioFocus(Context context) {
        //初始化音频管理者
        audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //申请获取音频焦点
        int requestResult = audioManager.requestAudioFocus(focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        //AUDIOFOCUS_REQUEST_GRANTED表示申请焦点成功
        return requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

}
