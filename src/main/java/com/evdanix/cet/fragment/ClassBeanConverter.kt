/*
 * Converts the ai_class ClassListBean into the cet forum ClassListBean by serializing it to JSON
 * with Gson and parsing that JSON as the target class. Only fields whose JSON names match carry
 * over.
 */
package com.evdanix.cet.fragment

import com.evdanix.ai_class.frame.ClassListBean
import com.google.gson.Gson

/**
 * 将新的网课列表转换为老的网课列表
 */
class ClassBeanConverter{
    companion object {
        fun convertList(list: List<ClassListBean>?): List<com.evdanix.cet.entity.forum.ClassListBean> =
            ArrayList<com.evdanix.cet.entity.forum.ClassListBean>().apply {
                // A null or empty input returns an empty list, never null.
                if (!list.isNullOrEmpty()) {
                    list.forEach { add(it.toCetClassBean()) }
                }
            }

        fun convert(classList: ClassListBean): com.evdanix.cet.entity.forum.ClassListBean {
            val gson = Gson()
            val json = gson.toJson(classList)
            // If the JSON cannot be parsed as the target class, an empty default bean is returned
            // instead of throwing.
            return try {
                gson.fromJson(json, com.evdanix.cet.entity.forum.ClassListBean::class.java)
            } catch (e: Exception) {
                com.evdanix.cet.entity.forum.ClassListBean()
            }
        }
    }
}
