package com.evdanix.arch.widget

/**
 * Changes the fragment's config in place; values are read at onStart and are replaced by a
 * restored config on recreation.
 */
fun ArchDialogFragment.config(configBlock: ArchDialogFragment.Config.() -> Unit) {
    configBlock(config)
}

/** The same, called with the fragment as an argument (from an initializer of the fragment). */
@JvmName("configOf")
fun config(fragment: ArchDialogFragment, configBlock: ArchDialogFragment.Config.() -> Unit) {
    fragment.config(configBlock)
}
