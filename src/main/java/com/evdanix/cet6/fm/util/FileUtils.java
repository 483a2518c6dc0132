package com.evdanix.cet6.fm.util;

import com.evdanix.cet6.fm.app.MyApp;

import java.io.File;
import java.io.IOException;

/** Where the CET-6 screens keep their downloaded files. */
public class FileUtils {

	/** The app's own files folder for the CET-6 screens, made when missing. */
	public static String getRootDir() {
		File dir = new File(MyApp.getInstance().getApplicationContext().getFilesDir(), "cet6");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** The folder where a picture being cropped is kept, ending in "/". */
	public static String basePath = getRootDir() + "/formats/";

	/** The image to show for a picture address: the address itself, or the fallback without one. */
	public static String getImagePath(String url, String fallback) {
		return url == null || url.length() == 0 ? fallback : url;
	}

	public static String getAvatarPath(String url, String fallback) {
		return getImagePath(url, fallback);
	}

	/** Deletes the file at the path, if there is one. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Whether the file under {@link #basePath} exists ("" is the folder itself). */
	public static boolean isFileExist(String name) {
		return new File(basePath + name).exists();
	}

	/** Makes the folder under {@link #basePath}. */
	public static File createDir(String name) throws IOException {
		File dir = new File(basePath + name);
		if (!dir.mkdirs() && !dir.isDirectory()) {
			throw new IOException("cannot make " + dir);
		}
		return dir;
	}
}
