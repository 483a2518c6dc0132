/*
 * Adds a View extension that assigns visibility only when the new value differs.
 */
package com.evdanix.cet.util

import android.view.View

fun View.cVisibility(newVisibility: Int) {
    if (newVisibility != visibility) {
        visibility = newVisibility
    }
}
