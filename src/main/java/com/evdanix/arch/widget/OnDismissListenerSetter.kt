/*
 * Lets callers attach a dismiss listener without knowing the concrete dialog type.
 */
package com.evdanix.arch.widget

import android.content.DialogInterface

interface OnDismissListenerSetter {
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener)
}
