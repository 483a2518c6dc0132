package com.evdanix.logupload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Feedback log upload: zips the log folder and the extra paths (files whose path matches the
 * exclude pattern are left out) and posts the zip with the user's name to the upload address.
 * With no address the zip is only kept in the cache folder.
 */
public class LogUploadManager {
    private static final LogUploadManager INSTANCE = new LogUploadManager();
    private String uploadUrl;

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /**
     * @param title   optional title of the report
     * @param content optional text of the report
     * @param user    user name or device id the logs belong to
     * @param paths   extra files or folders to include
     * @param exclude regular expression of paths to leave out
     */
    public void upload(final String title, final String content, final String user, final List<String> paths, final String exclude) {
        new Thread(() -> {
            File zip = pack(paths, exclude);
            if (zip != null && uploadUrl != null) {
                post(zip, user, title, content);
            }
        }, "log-upload").start();
    }

    /** The zip of the logs, or null when there was nothing to pack. */
    File pack(List<String> paths, String exclude) {
        LogUploader uploader = LogUploader.getInstance();
        if (uploader.getCacheDir() == null) {
            return null;
        }
        List<File> roots = new ArrayList<>();
        roots.add(uploader.getLogDir());
        if (paths != null) {
            for (String p : paths) {
                roots.add(new File(p));
            }
        }
        Pattern skip = exclude == null ? null : Pattern.compile(exclude);
        File zip = new File(uploader.getCacheDir(), "logs_" + System.currentTimeMillis() + ".zip");
        int count = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File root : roots) {
                count += add(out, root, root.getName(), skip);
            }
        } catch (Exception e) {
            zip.delete();
            return null;
        }
        if (count == 0) {
            zip.delete();
            return null;
        }
        return zip;
    }

    private int add(ZipOutputStream out, File file, String name, Pattern skip) throws Exception {
        if (file == null || !file.exists() || (skip != null && skip.matcher(file.getAbsolutePath()).matches())) {
            return 0;
        }
        if (file.isDirectory()) {
            int n = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File c : children) {
                    n += add(out, c, name + "/" + c.getName(), skip);
                }
            }
            return n;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) != -1) {
                out.write(buf, 0, r);
            }
        }
        out.closeEntry();
        return 1;
    }

    private void post(File zip, String user, String title, String content) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user", user == null ? "" : user)
                .addFormDataPart("title", title == null ? "" : title)
                .addFormDataPart("content", content == null ? "" : content)
                .addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.parse("application/zip"), zip))
                .build();
        try {
            new OkHttpClient().newCall(new Request.Builder().url(uploadUrl).post(body).build()).execute().close();
        } catch (Exception ignored) {
        }
    }
}
