/*
 * Hands out one shared preference object per key from a process-wide singleton backed by a
 * 50-entry LRU cache; a key that was evicted and is requested again gets a fresh object, re-read
 * from storage.
 */
package com.evdanix.arch.component.sp

import androidx.collection.LruCache
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import com.evdanix.arch.component.sp.apimpl.LongPreference
import com.evdanix.arch.component.sp.apimpl.StringPreference

class PreferenceCache private constructor() {

    companion object {

        val lazyInstance: PreferenceCache by lazy { PreferenceCache() }

        fun getInstance(): PreferenceCache = lazyInstance
    }


    private val cache = LruCache<String, AbsPreference<*>>(50)

    fun getPreference(key: String, defValue: Any): AbsPreference<*> {
        // On a hit the cached object is returned as is, so both defValue and its type are ignored.
        var preference = cache[key]

        if (preference == null) {
            // Any default that is not Boolean, Int or Long, such as 1.5f, becomes a
            // StringPreference with default "1.5".
            preference = when (defValue) {
                is Boolean -> BoolPreference(key, defValue)
                is Int -> IntPreference(key, defValue)
                is Long -> LongPreference(key, defValue)
                else -> StringPreference(key, defValue.toString())
            }
            cache.put(key, preference)
        }

        return preference
    }
}
