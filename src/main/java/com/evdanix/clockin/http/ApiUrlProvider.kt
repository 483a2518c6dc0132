/*
 * Maps an API environment name from ApiEnvHelper to the base URL of one of two hosts: the main
 * English API or the KeTang service.
 */
package com.evdanix.clockin.http

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper

class ApiUrlProvider {

    fun resolveApiBaseUrl(apiEnv: String): String {
        // Compares with the constant on the left, so the check is null-safe. Any value that
        // matches none of the three constants falls back to the release URL.
        val baseUrl = if (ApiEnvHelper.API_ENVRIONMENT_RELEASE == apiEnv) {
            "https://english.api.example/"
        } else if (ApiEnvHelper.API_ENVRIONMENT_RDTEST == apiEnv) {
            "http://english.api.rd.example/"
        } else if (ApiEnvHelper.API_ENVRIONMENT_TEST == apiEnv) {
            "http://english.api.test.example/"
        } else {
            "https://english.api.example/"
        }
        return baseUrl
    }

    fun resolveKeTangBaseUrl(apiEnv: String): String {
        // Uses the same three-way mapping and release fallback as resolveApiBaseUrl, but for the
        // KeTang host.
        val url = if (ApiEnvHelper.API_ENVRIONMENT_RELEASE == apiEnv) {
            "https://ketang.example/"
        } else if (ApiEnvHelper.API_ENVRIONMENT_RDTEST == apiEnv) {
            "http://ketang.api.rd.example/"
        } else if (ApiEnvHelper.API_ENVRIONMENT_TEST == apiEnv) {
            "http://ketang.api.test.example/"
        } else {
            "https://ketang.example/"
        }
        return url
    }

    companion object {
    }


}
