package com.evdanix.duiba.base_core.global.config

/** The app type id the servers know this app by (set at start from the sku config). */
object AppTypeHelper {
    var APP_TYPE: Int = 0
}
