/*
 * Int preference that reads its key through SPUtils, falling back to the default, and writes the
 * current value back when the base class reports a change.
 */
package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class IntPreference(key: String, defValue: Int) : AbsPreference<Int>(key, defValue) {

    override fun getStoredValue(): Int {
        return readValue()
    }

    protected fun readValue(): Int {
        return spUtils.getInt(key, defaultValue)
    }

    override fun writeValue() {
        spUtils.put(key, value)
    }
}
