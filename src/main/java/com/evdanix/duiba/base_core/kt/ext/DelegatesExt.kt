/*
 * Property delegates over SharedPreferences. preference() builds a Preference, which reads and
 * writes the named key in the file "default". It picks the typed accessor from the value's runtime
 * type.
 */
package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Property delegates: a value kept in the app's SharedPreferences under the given name. */
object DelegatesExt {
    fun <T> preference(context: Context, name: String, default: T): ReadWriteProperty<Any?, T> =
            Preference(context, name, default)
}

class Preference<T>(private val context: Context, private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {
    /**
     * Lazy, so the file is opened on first access, not when the delegate is made.
     */
    private val prefs by lazy { context.getSharedPreferences("default", Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The type comes from default, not from what is stored. A null default or an unsupported
        // type throws.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        // The cast holds because the accessor chosen matches default's type.
        res as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        // Here the type comes from the value written, so a null value throws. apply() saves to
        // disk in the background.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }
}
