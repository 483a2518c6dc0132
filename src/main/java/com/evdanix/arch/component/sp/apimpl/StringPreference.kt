/*
 * String preference that reads the key from SPUtils, or the default if it is absent, and writes
 * the current value back each time the base class reports a change.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class StringPreference(key: String, defValue: String) :
    AbsPreference<String>(key, defValue) {

    override fun getStoredValue(): String {
        return readValue()
    }

    protected fun readValue(): String {
        return spUtils.getString(key, defaultValue)
    }

    override fun writeValue() {
        spUtils.put(key, value)
    }
}
