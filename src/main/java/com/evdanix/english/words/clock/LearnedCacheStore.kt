package com.evdanix.english.words.clock

import android.content.Context
import com.blankj.utilcode.util.CacheDiskUtils
import java.io.File
import java.io.Serializable

/**
 * A disk cache of strings and serializable objects with optional lifetimes, over utilcode's
 * [CacheDiskUtils]: the words module keeps card details and today's learned counts in it.
 */
class LearnedCacheStore private constructor(private val disk: CacheDiskUtils) {

    companion object {
        private const val DEFAULT_NAME = "LearnedCacheStore"

        fun get(cacheDir: File, maxSize: Long, maxCount: Int): LearnedCacheStore =
            LearnedCacheStore(CacheDiskUtils.getInstance(cacheDir, maxSize, maxCount))

        fun getInstance(context: Context): LearnedCacheStore =
            LearnedCacheStore(CacheDiskUtils.getInstance(File(context.cacheDir, DEFAULT_NAME)))
    }

    /** Keeps [value] for [saveTimeSeconds] seconds. */
    fun put(key: String, value: String, saveTimeSeconds: Int) = disk.put(key, value, saveTimeSeconds)

    fun get(key: String): String? = disk.getString(key)

    fun put(key: String, value: Serializable) = disk.put(key, value)

    fun getAsObject(key: String): Any? = disk.getSerializable(key)
}
