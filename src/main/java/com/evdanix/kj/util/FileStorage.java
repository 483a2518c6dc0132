package com.evdanix.kj.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Text checks and the board's files on external storage (duiakj/formats for photos, duiakj/tempImage for the camera). */
public final class FileStorage {
	public static final String photoDir = Environment.getExternalStorageDirectory().getPath() + "/duiakj/formats/";
	public static final String tempDir = Environment.getExternalStorageDirectory().getPath() + "/duiakj/tempImage/";

	private FileStorage() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** True when the text holds a character outside the Basic Multilingual Plane (an emoji), which the board refuses. */
	public static boolean isInvalidText(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (Character.isSurrogate(text.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	public static boolean isFileExist(String name) {
		return new File(photoDir + name).exists();
	}

	public static void createDirectory(String name) {
		new File(photoDir + name).mkdirs();
	}

	/** Saves the bitmap as photoDir/name.png. */
	public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
		createDirectory("");
		OutputStream out = new FileOutputStream(new File(photoDir, name + ".png"));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** The image's address when it is one, else the fallback (an "assets/…" picture). */
	public static String getImageUri(String url, String fallback) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://")) ? url : fallback;
	}

	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public static void deleteDir(String path) {
		File[] files = new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		new File(path).delete();
	}
}
