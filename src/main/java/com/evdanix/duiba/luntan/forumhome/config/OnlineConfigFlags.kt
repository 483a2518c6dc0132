/*
 * Reads feature switches and a picture size from online configuration. The two switches are true
 * only for the exact text "true"; "false", any other text or a missing value all give false. The
 * picture size is 800 when the value is empty.
 */
package com.evdanix.duiba.luntan.forumhome.config

import android.content.Context

import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.evdanix.library.duia_utils.ParamBuilder
import com.evdanix.onlineconfig.api.OnlineConfigAgent

object OnlineConfigFlags {
    fun hasQiuZhu(context: Context):Boolean{
        return when(OnlineConfigAgent.getIns().getValue(context,"isHasQiuZhu")){
            "true"->true
            "false"->false
            else->false
        }
    }
    fun hasDianTai(context: Context):Boolean{
        return when(OnlineConfigAgent.getIns().getValue(context,"isHasDianTai")){
            "true"->true
            "false"->false
            else->false
        }
    }

    fun getTopicPicSize(context: Context): Int? {
        val value = OnlineConfigAgent.getIns().getValue(context, "topicPicSize")
        if (ParamBuilder.isEmpty(value)) {
            return 800
        }
        // A non-empty value is converted with toIntNoException, and that result is returned
        // instead of 800.
        return value?.toIntNoException()
    }
}
