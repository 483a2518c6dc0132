package com.evdanix.duiba.base_core.global.config

/** The current sku (exam) as the host sets it at start and on sku switch. */
object SkuHelper {
    var SKU_ID_CURRENT: Int = 0
    var GROUP_ID: Int = 0
    var SKU_NAME: String = ""
}
