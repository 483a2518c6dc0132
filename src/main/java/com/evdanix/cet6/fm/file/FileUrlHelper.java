package com.evdanix.cet6.fm.file;

import java.io.File;

/** Turns a local path into the file: URL a web view loads. */
public class FileUrlHelper {

	public static String toFileUrl(String path) {
		return android.net.Uri.fromFile(new File(path)).toString();
	}
}
