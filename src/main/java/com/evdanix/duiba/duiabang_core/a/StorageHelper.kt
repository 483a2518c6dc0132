package com.evdanix.duiba.duiabang_core.a

import android.content.Context
import com.evdanix.duiba.duiabang_core.cache.CacheFileUtils
import java.io.File

/** Paths for files the forum writes: a cache folder by name, ending in a separator. */
object StorageHelper {
    @JvmStatic
    fun getPath(context: Context, name: String): String = CacheFileUtils.getFile(context, name)!!.path + File.separator
}
