package com.evdanix.unique_id

import android.content.Context
import java.util.UUID

/**
 * One id per installation: made once (a random UUID), stored in SharedPreferences and read from
 * there afterwards. Empty until init has run.
 */
class DuiaUniqueID private constructor() {

    companion object {
        @JvmStatic
        val INSTANCE: DuiaUniqueID by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DuiaUniqueID() }
        private const val FILE = "duia_unique_id"
        private const val KEY = "unique_id"
    }

    var uniqueID: String = ""
        private set

    fun init(context: Context) {
        val sp = context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        var id = sp.getString(KEY, null)
        if (id.isNullOrEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            sp.edit().putString(KEY, id).apply()
        }
        uniqueID = id
    }
}
