/*
 * Builds the app's storage paths. On external storage these are the formats directory under the
 * package name and a cet4 or cet6 root; in the internal files directory they include a cet
 * resource directory chosen by SKU. The class also measures and deletes directory trees, extracts
 * a zip archive into the resource directory on a background thread, and writes bitmaps as PNG into
 * the formats directory. appFilesDir is computed when the class loads, so MyApp's instance must
 * exist by first use.
 */
package com.evdanix.cet.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.evdanix.cet.application.MyApp;
import com.evdanix.cet.common.user.SkuManager;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix_utils.ExceptionUtils;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用来标注cet目录
 *
 * @Package com.evdanix.cet.util
 */
public class CetPathUtils {

    /**
     * Ends with a separator, so getCetResourceDir can append cet4/ or cet6/ directly.
     */
    public final static String appFilesDir = MyApp.getInstance().getFilesDir().getAbsolutePath() + File.separator;

    /**
     * The result ends with a slash, so isFileExists(context, "") and getOrCreateDir(context, "")
     * refer to the formats directory itself.
     */
    public static String getFormatsDir(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + context.getPackageName() + "/formats/";
    }

    public static String getCetRootDir() {
        // APP_TYPE 6 selects cet4; every other value selects cet6.
        String dir = AppTypeHelper.INSTANCE.getAPP_TYPE() == 6 ? "cet4" : "cet6";
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dir;
    }

    public static String getKouYuRecordDir(Context context, int sectionId) {
        return CommonUtils2.concat(context.getFilesDir(), "/kouYuPingCeRecord/", sectionId, "/");
    }

    public static String getKouYuTestDir(Context context) {
        return CommonUtils2.concat(context.getFilesDir(), "/kouYu_test/");
    }

    public static String getOralDir(Context context) {
        return CommonUtils2.concat(context.getFilesDir(), "/Oral/");
    }

    public static String getOralTopTenDir(Context context) {
        return CommonUtils2.concat(context.getFilesDir(), "/OralTopTen/");
    }

    public static String getDaoXueDir(Context context) {
        return CommonUtils2.concat(context.getFilesDir(), "/cet6/daoxue/");
    }

    /**
     * Adds the lengths of all files below dir, recursing into subdirectories. A null dir, a
     * non-directory, or an unreadable or empty directory gives 0, and an exception during the walk
     * returns the sum reached so far. For example, a folder holding a 100-byte file and a
     * subfolder with a 50-byte file gives 150.
     */
    public static long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long size = 0;
        try {
            File[] flist = dir.listFiles();
            if (flist == null || flist.length == 0) {
                return size;
            }
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static boolean isFileExists(Context context, String fileNamePath) {
        File file = new File(CetPathUtils.getFormatsDir(context) + fileNamePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回完整的url
     */
    public static String completeUrlOrDefault(String sourceUrl, String defaultUrl) {
        if (!TextUtils.isEmpty(sourceUrl)) {
            return HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(sourceUrl);
        } else return defaultUrl;
    }

    public static String completeUrl(String sourceUrl) {
        return HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(sourceUrl);
    }

    public static String getCetResourceDir() {
        int skuId = SkuManager.getInstance().getSkuId(true);
        String CET4 = appFilesDir + "cet4/";
        String CET6 = appFilesDir + "cet6/";
        // sku 202 uses the cet6 directory
        if (skuId == 202) {
            return CET6;
        }
        return CET4;
    }

    public static String getResourceDir() {
        return getCetResourceDir();
    }

    /**
     * Returns at once, with no callback when the work ends. Extraction runs on a new thread into
     * getResourceDir() plus separator. After extraction, or after a failure that is logged and
     * reported through MobclickAgent, the archive at path is deleted.
     */
    public static void unzipAsync(final String path, final int action, final String separator) {
        new Thread() {
            @Override
            public void run() {
                try {
                    net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(path);
                    // A file that is no zip is left as it is.
                    if (!zipFile.isValidZipFile()) {
                        return;
                    }
                    zipFile.extractAll(getResourceDir() + separator);
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuffer sb = ExceptionUtils.getStackTrace(e);
                    MobclickAgent.reportError(MyApp.getInstance(), "Words db jieya : " + sb);
                    Log.e("FileIoException:", sb.toString());
                }
                new File(path).delete();
            }
        }.start();
    }

    /**
     * Deletes depth first: files are removed and subdirectories recursed before the directory
     * itself, because File.delete fails on a directory that still has entries.
     */
    public static void deleteDirectory(String directory) {
        Log.e("deleteDir", "path = " + directory);
        File file = new File(directory);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                if (subFile.isFile()) {
                    subFile.delete();
                } else if (subFile.isDirectory()) {
                    deleteDirectory(subFile.getAbsolutePath());
                }
            }
            file.delete();
        }
    }

    /**
     * 静默删除文件夹
     *
     * @param directory
     */
    public static void deleteDirectoryQuietly(String directory) {
        // Deletes the same way as deleteDirectory but without logging the top path. Subdirectories
        // still go through deleteDirectory, which logs each of them.
        File file = new File(directory);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            for (File subFile : files) {
                if (subFile.isFile()) {
                    subFile.delete();
                } else if (subFile.isDirectory()) {
                    deleteDirectory(subFile.getPath());
                }
            }
            file.delete();
        }
    }

    /**
     * Writes the bitmap to the formats directory, asking getOrCreateDir for it first if it is
     * missing. packageName gets a .png suffix unless it already contains .png anywhere, so "a"
     * becomes a.png while "a.png.bak" is kept as is. An existing file is overwritten, and if
     * compress or flush throws, the partial file is deleted. IO errors are printed, not thrown.
     */
    public static void saveBitmapPng(Context context, Bitmap bitmap, String packageName) {
        try {
            if (!isFileExists(context, "")) {
                getOrCreateDir(context, "");
            }
            File wordListDir = null;
            if (!packageName.contains(".png")) {
                wordListDir = new File(getFormatsDir(context), packageName + ".png");
            } else {
                wordListDir = new File(getFormatsDir(context), packageName);
            }
            if (!wordListDir.exists()) {
                wordListDir.createNewFile();
            }
            FileOutputStream fOut = new FileOutputStream(wordListDir);
            boolean saved = false;
            try {
                /* 将Bitmap压缩成PNG编码存储 */
                bitmap.compress(Bitmap.CompressFormat.PNG, 40, fOut);
                fOut.flush();
                saved = true;
            } finally {
                fOut.close();
                if (!saved) {
                    wordListDir.delete();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在SD卡创建文件夹
     */
    public static File getOrCreateDir(Context context, String packageName) {
        // The directory is created only while external storage is mounted. The File is returned
        // either way, so callers cannot assume it exists.
        File wordListDir = new File(getFormatsDir(context) + packageName);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (!wordListDir.exists()) {
                wordListDir.mkdirs();
            }
        }
        return wordListDir;
    }
}
