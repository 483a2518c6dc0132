package com.evdanix.cet6.fm.util;

import com.evdanix.cet6.fm.app.MyApp;

import java.io.File;

/** Where the CET-6 screens keep their downloaded files. */
public class FileUtils {

	/** The app's own files folder for the CET-6 screens, made when missing. */
	public static String getRootDir() {
		File dir = new File(MyApp.getInstance().getApplicationContext().getFilesDir(), "cet6");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
