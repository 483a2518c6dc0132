package com.evdanix.v2tongji.viewing

/** The signed fields of an event, by name in alphabetical order (the order they are signed in). */
object PublicParamsMapper {
    fun toMap(params: AiServerPublicParams): MutableMap<String, String> = sortedMapOf(
        "appType" to params.appType.toString(),
        "deviceId" to params.deviceId,
        "duration" to params.duration.toString(),
        "eventType" to params.eventType,
        "platform" to params.platform.toString(),
        "screenName" to params.screenName,
        "skuId" to params.skuId.toString(),
        "time" to params.time.toString(),
        "userId" to params.userId.toString(),
        "version" to params.version
    )
}
