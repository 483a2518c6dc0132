package com.evdanix.duiba.duiabang_core

/** A page's first load; callback runs when it has finished. */
interface DataLoader {
    fun load(callback: (() -> Unit)?)
}
