// Stand-in for Anko commons' intent and bundle helpers (not served): startActivity<T>(pairs) and
// bundleOf(pairs), with the pairs put in as extras of their own types.
package org.jetbrains.anko

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : android.app.Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    fillExtras(intent, params)
    startActivity(intent)
}

fun fillExtras(intent: Intent, params: Array<out Pair<String, Any?>>) {
    intent.putExtras(bundleOf(*params))
}

fun bundleOf(vararg params: Pair<String, Any?>): Bundle {
    val b = Bundle()
    for ((k, v) in params) {
        // Unlike Anko's, which also takes the other primitive arrays and object arrays, this stub
        // throws for those value types.
        when (v) {
            null -> b.putSerializable(k, null)
            is Boolean -> b.putBoolean(k, v)
            is Byte -> b.putByte(k, v)
            is Char -> b.putChar(k, v)
            is Short -> b.putShort(k, v)
            is Int -> b.putInt(k, v)
            is Long -> b.putLong(k, v)
            is Float -> b.putFloat(k, v)
            is Double -> b.putDouble(k, v)
            is String -> b.putString(k, v)
            is CharSequence -> b.putCharSequence(k, v)
            is Parcelable -> b.putParcelable(k, v)
            is Serializable -> b.putSerializable(k, v)
            is Bundle -> b.putBundle(k, v)
            is IntArray -> b.putIntArray(k, v)
            is LongArray -> b.putLongArray(k, v)
            is BooleanArray -> b.putBooleanArray(k, v)
            else -> throw IllegalArgumentException("Bundle value of type ${v.javaClass.name} for key $k is not supported")
        }
    }
    return b
}
