/*
 * Long preference that loads the key from SPUtils, using the default when nothing is stored, and
 * writes the new value back whenever the base class reports a change.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class LongPreference(key: String, defValue: Long) :
    AbsPreference<Long>(key, defValue) {

    override fun getStoredValue(): Long {
        return readValue()
    }

    protected fun readValue(): Long {
        return spUtils.getLong(key, defaultValue)
    }

    override fun writeValue() {
        spUtils.put(key, value)
    }
}
