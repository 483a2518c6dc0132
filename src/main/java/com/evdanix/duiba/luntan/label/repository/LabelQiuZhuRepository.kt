package com.evdanix.duiba.luntan.label.repository

import android.content.Context
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

/** The help tab's labels: keywords shipped with the app, each searching the topics that hold it. */
class LabelQiuZhuRepository {
    fun getLabels(context: Context): List<LabelLunTanHomeSearch> =
            context.resources.getStringArray(R.array.lt_forum_qiu_zhu_labels).map {
                LabelLunTanHomeSearch().apply {
                    type = LabelLunTanHomeSearch.TYPE_KEY_WORD
                    value = it
                    showLabel = it
                }
            }
}
