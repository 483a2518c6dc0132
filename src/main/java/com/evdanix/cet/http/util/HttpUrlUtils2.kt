package com.evdanix.cet.http.util

import android.util.Log
import com.evdanix.frame.AppInfoFacade
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

object HttpUrlUtils2 {
    /**
     * Only the property's name is used as the lookup key; the property's own value is never read.
     */
    fun resolveProperty(baseUrlProperty: KProperty<String>, configClass: KClass<*>): String {
        return resolveConfigValue(baseUrlProperty.name, configClass)
    }

    private fun findConfigValue(key: String, configClass: KClass<*>): String {
        for (declaredProperty in configClass.java.declaredFields) {
            if (declaredProperty.name == key) {
                declaredProperty.isAccessible = true
                // The config is an object of constants (static fields); a non-String value fails
                // the cast.
                val value = declaredProperty.get(configClass.objectInstance)
                return value as String
            }
        }
        Log.w("HttpUrlUtils", "在配置文件\"" + configClass.simpleName + "\"中未找到\"" + key + "\"！")
        return ""
    }

    /**
     * Looks up the value for the current environment's suffixed key first,
     * falling back to the plain key when that is missing.
     */
    private fun resolveConfigValue(key: String, configClass: KClass<*>): String {
        var value: String
        value = when (AppInfoFacade.getEnvironment2()) {
            127474 -> findConfigValue("${key}_TEST", configClass)
            324082 -> findConfigValue("${key}_LOCAL", configClass)
            193010 -> findConfigValue("${key}_RDTEST", configClass)
            else -> findConfigValue(key, configClass)
        }
        // An empty result from the suffixed key, whether missing or blank, falls back to the plain
        // key; outside the three listed codes this repeats the same lookup.
        if (value.isEmpty()) {
            value = findConfigValue(key, configClass)
        }
        if (value.isEmpty()) {
            throw RuntimeException("在配置文件\"" + configClass.simpleName + "\"中未找到\"" + key + "\"！")
        }
        return value
    }
}
