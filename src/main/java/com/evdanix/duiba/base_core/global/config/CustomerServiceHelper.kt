package com.evdanix.duiba.base_core.global.config

/** Whether the forum shows the customer-service entry (set by the host's online config). */
object CustomerServiceHelper {
    var IS_NEAD_CUSTOMER_SERVICE: Boolean = false
    var IS_DIFF_VIP: Boolean = false
}
