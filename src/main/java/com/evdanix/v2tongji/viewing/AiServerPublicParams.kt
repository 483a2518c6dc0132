package com.evdanix.v2tongji.viewing

import org.json.JSONObject

/**
 * The fields of one tracking event of the AI tracking server: who (app, device, user, sku), where
 * (screen name), what (event type) and when; extendParam carries the screen's extra fields.
 */
class AiServerPublicParams(
    val appType: Int,
    val deviceId: String,
    val userId: Long,
    val skuId: Long,
    val screenName: String,
    val eventType: String,
    val time: Long,
    val duration: Long = 0,
    val version: String = "",
    private val extend: Map<String, String>? = null
) {
    val platform: Int = 1

    fun extendParam(): JSONObject? = extend?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) }
}
