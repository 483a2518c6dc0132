package com.evdanix.duiba.base_core.global.config

/** Server environment: "release", "test" or "rdtest"; selects the hosts in HttpUrlUtils. */
object ApiEnvHelper {
    val API_ENVRIONMENT_RELEASE = "release"
    val API_ENVRIONMENT_TEST = "test"
    val API_ENVRIONMENT_RDTEST = "rdtest"
    var API_ENV: String = API_ENVRIONMENT_RELEASE
}
