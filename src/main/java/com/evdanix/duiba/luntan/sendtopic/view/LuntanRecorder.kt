/*
 * Wraps one MediaRecorder for a voice clip: start() creates and starts it, stop() ends and
 * releases it, and recorder is left null between recordings.
 */
package com.evdanix.duiba.luntan.sendtopic.view

import android.content.Context
import android.media.MediaRecorder
import com.tencent.mars.xlog.Log
import java.io.File

/** Records the microphone into path as AAC; stop() closes the file. */
class LuntanRecorder(private val path: String?, private val context: Context) {
    private var recorder: MediaRecorder? = null

    fun start() {
        val target = path ?: return
        File(target).parentFile?.mkdirs()
        try {
            recorder = MediaRecorder()
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(target)
                prepare()
                start()
            }
        } catch (e: Exception) {
            // Any failure releases the half-set recorder and nulls it, so a later stop() does
            // nothing.
            Log.e("LuntanRecorder", "start: $e")
            recorder?.release()
            recorder = null
        }
    }

    fun stop() {
        try {
            // MediaRecorder.stop() throws if nothing valid was recorded; the error is logged and
            // release still runs below.
            recorder?.stop()
        } catch (e: Exception) {
            Log.e("LuntanRecorder", "stop: $e")
        }
        recorder?.release()
        recorder = null
    }
}
