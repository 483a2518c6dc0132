package com.evdanix.duiba.duiabang_core.cache

import android.content.Context
import java.io.File

/** The forum's cache folders (pictures and recordings made while posting). */
object CacheFileUtils {
    /** The folder name under the app's cache, made when missing. */
    @JvmStatic
    fun getFile(context: Context?, name: String): File? {
        val dir = File((context ?: return null).cacheDir, name)
        dir.mkdirs()
        return dir
    }

    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun deleteFile(file: File?) {
        file?.deleteRecursively()
    }
}
