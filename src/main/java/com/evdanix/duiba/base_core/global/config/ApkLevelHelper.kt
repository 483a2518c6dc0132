package com.evdanix.duiba.base_core.global.config

/** Build level: "release", "debug" or "developer". */
object ApkLevelHelper {
    val APK_LEVEL_RELEASE = "release"
    val APK_LEVEL_DEBUG = "debug"
    val APK_LEVEL_DEVELOPER = "developer"
    var APK_LEVEL: String = APK_LEVEL_RELEASE
}
