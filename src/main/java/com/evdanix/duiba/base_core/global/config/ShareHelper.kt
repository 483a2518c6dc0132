package com.evdanix.duiba.base_core.global.config

/** Whether the forum screens show their share buttons. */
object ShareHelper {
    var IS_NEAD_SHARE: Boolean = true
}
