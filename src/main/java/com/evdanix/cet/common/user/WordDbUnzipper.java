/*
 * Ensures the word database file is present: when words.db is absent from the resource directory,
 * the bundled asset is copied beside it and extracted through CetPathUtils.unzipAsync. It runs on
 * the caller's thread; DatabaseProvider.getWordDb calls it directly and BackgroundWordDbUnzipper
 * queues it instead.
 */
package com.evdanix.cet.common.user;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.util.CetPathUtils;
import com.evdanix_utils.ExceptionUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies the bundled words.zip from assets into the resource directory and hands it to CetPathUtils
 * for extraction.
 */
public class WordDbUnzipper {

	private static WordDbUnzipper instance;
	
	public static WordDbUnzipper getInstance() {
		if (instance == null) {
			instance = new WordDbUnzipper();
		}
		return instance;
	}
	
	/**
	 * The check is on words.db, not words.zip, so a zip left by an earlier run is deleted and
	 * copied again.
	 */
	public void unzipWords() {
		// check if words.db exists, and abort if yes
		File wordDbFile = new File(CetPathUtils.getResourceDir() + "words.db");
		if (!wordDbFile.exists()) {
			// words.db doesn't exist
	        // copy words.zip from assets
			try {
                String filePath=CetPathUtils.getResourceDir() + "words.zip";
				File fileToZip = new File(filePath);
                File tmpDir= fileToZip.getParentFile();
                if(!tmpDir.exists()){
                    tmpDir.mkdirs();
                }
                if(fileToZip.exists()){
                    fileToZip.delete();
                }
                // Copies in 1 KB chunks until read reports no more bytes; the try-with-resources
                // also closes both streams.
                try (InputStream inputStream = MyApp.getInstance().getApplicationContext().getAssets()
						.open("words.zip");
				     FileOutputStream fos = new FileOutputStream(fileToZip)) {
				
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) > 0 ){
					fos.write(buffer, 0, len);
				}
				fos.flush();
                fos.close();
				inputStream.close();
				}
                // unzip
				CetPathUtils.unzipAsync(CetPathUtils.getResourceDir() + "words.zip",0,"");
			} catch (IOException e) {
				// IO failures are reported and logged; words.db stays absent, so the next call
				// tries again.
				StringBuffer errorStack= ExceptionUtils.getStackTrace(e);
				MobclickAgent.reportError(MyApp.getInstance(),"Words db jieya : "+errorStack);
				Log.e("FileIoException:",errorStack.toString());
			}
		}
	}
}
