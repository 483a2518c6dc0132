package com.evdanix.duiba.luntan.common

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch

/** The topic types the search's type list asks for (topic/search's t). */
object TopicTypeConfig {
    @JvmStatic fun noFixType() = LabelLunTanHomeSearch.TYPE_NO_FIX.toInt()

    @JvmStatic fun fixedType() = LabelLunTanHomeSearch.TYPE_FIXED.toInt()
}
