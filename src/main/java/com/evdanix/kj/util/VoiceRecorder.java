/*
 * Records microphone audio as AAC in an ADTS stream to a fixed file under the external storage
 * root. start opens a MediaRecorder, getAmplitude polls it, and stop finalises and releases it.
 * The recorder field is null whenever no recording runs, and both getAmplitude and stop check for
 * that.
 */
package com.evdanix.kj.util;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/** Records the microphone to duiakj/myvoice/NAME.aac on external storage. */
public class VoiceRecorder {
	private final File file;
	private MediaRecorder recorder;

	public VoiceRecorder(String name) {
		this.file = file(name);
	}

	public static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "duiakj/myvoice/" + name + ".aac");
	}

	public void start() {
		file.getParentFile().mkdirs();
		recorder = new MediaRecorder();
		// MediaRecorder needs these calls in this order before prepare: audio source, then output
		// format, then encoder and output file.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setOutputFile(file.getAbsolutePath());
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			// After a failed prepare or start the recorder is released and cleared, so
			// getAmplitude returns 0 and stop does nothing.
			recorder.release();
			recorder = null;
		}
	}

	/** The loudest level since the last call, 0 when not recording. */
	public double getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop throws when no valid audio was captured, for example when it is called
				// right after start, and then the unusable file is deleted.
				file.delete();
			}
			recorder.release();
			recorder = null;
		}
	}
}
