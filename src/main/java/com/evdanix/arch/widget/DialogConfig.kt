package com.evdanix.arch.widget

/**
 * Changes the fragment's config in place; values are read at onStart and are replaced by a
 * restored config on recreation.
 */
fun ArchDialogFragment.config(configBlock: ArchDialogFragment.Config.() -> Unit) {
    configBlock(config)
}
