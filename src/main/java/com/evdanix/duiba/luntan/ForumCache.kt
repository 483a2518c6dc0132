/*
 * Keeps one process-wide map from Long keys to nullable Long-to-String maps, which every caller
 * shares through getCache(). It also holds a ForumCache singleton in Holder, returned by
 * getInstance().
 */
package com.evdanix.duiba.luntan

import androidx.collection.ArrayMap

class ForumCache {
    companion object {
        private var sCache = ArrayMap<Long, ArrayMap<Long, String>?>()

        fun getCache(): ArrayMap<Long, ArrayMap<Long, String>?> {
            return sCache
        }

        fun getInstance(): ForumCache {
            return Holder.instance
        }

        class Holder {
            companion object {
                val instance = ForumCache()
            }
        }
    }
}
