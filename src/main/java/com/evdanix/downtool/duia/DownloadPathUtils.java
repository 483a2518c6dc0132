package com.evdanix.downtool.duia;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.io.File;

/**
 * Where downloaded class files go: files/download/&lt;classId&gt;/&lt;type&gt;_&lt;subType&gt;_&lt;id&gt;
 * under the app's external files (its internal files when there is no external storage). type 1 =
 * video, 2 = courseware; subType 1 = PDF.
 */
public class DownloadPathUtils {
    public static String buildFilePath(String classId, int type, int subType, long id) {
        File base = AppContextHolder.getContext().getExternalFilesDir("download");
        if (base == null) {
            base = new File(AppContextHolder.getContext().getFilesDir(), "download");
        }
        File dir = new File(base, classId);
        dir.mkdirs();
        return new File(dir, type + "_" + subType + "_" + id + (subType == 1 ? ".pdf" : "")).getAbsolutePath();
    }
}
