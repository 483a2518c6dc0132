package com.evdanix.arch.component.sp.apimpl

import com.evdanix.arch.component.sp.AbsPreference

class BoolPreference(key: String, defValue: Boolean) :
    AbsPreference<Boolean>(key, defValue) {

    override fun getStoredValue(): Boolean {
        return readValue()
    }

    protected fun readValue(): Boolean {
        return spUtils.getBoolean(key, defaultValue)
    }

    override fun writeValue() {
        spUtils.put(key, value, true)
    }

    /**
     * Changing value makes ObservedPreference write the flipped flag to storage.
     */
    fun toggle() {
        value = !value
    }

    /** Flips the flag, as SPViewModel.resetPreference does: a first-run flag reset is marked done. */
    override fun reset() = toggle()
}
