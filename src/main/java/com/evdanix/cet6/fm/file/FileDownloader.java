/*
 * Fetches one URL, routed through the stub server setting, on a new thread for each call. The body
 * is written to a sibling ".part" file, which is renamed to the target only once the whole body is
 * written. The target path is therefore only ever reached through that rename. The callback runs
 * on that background thread.
 */
package com.evdanix.cet6.fm.file;

import com.evdanix.stubserver.StubServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads one file to a local path on a background thread and reports the outcome. */
public class FileDownloader {

	public interface Callback {
		void onSuccess(File file);

		void onFailure(String message);
	}

	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static void download(final String url, final String target, final Map<String, String> headers,
			final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Request.Builder request = new Request.Builder().url(StubServerSetting.route(url));
				if (headers != null) {
					for (Map.Entry<String, String> h : headers.entrySet()) {
						request.header(h.getKey(), h.getValue());
					}
				}
				File file = new File(target);
				File part = new File(target + ".part");
				// A non-2xx status or a missing body becomes an IOException, so it takes the same
				// failure path as a network error.
				try (Response response = CLIENT.newCall(request.build()).execute()) {
					if (!response.isSuccessful() || response.body() == null) {
						throw new IOException("HTTP " + response.code());
					}
					// Parent folders are made only after a successful response, so a failed
					// request creates no directories.
					file.getParentFile().mkdirs();
					try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0; ) {
							out.write(buf, 0, n);
						}
					}
					if (!part.renameTo(file)) {
						throw new IOException("cannot write " + target);
					}
					if (callback != null) callback.onSuccess(file);
				} catch (IOException | IllegalArgumentException e) {
					// Discards any partly written ".part" file, so a later attempt starts from an
					// empty file.
					part.delete();
					if (callback != null) callback.onFailure(e.getMessage());
				}
			}
		}).start();
	}
}
