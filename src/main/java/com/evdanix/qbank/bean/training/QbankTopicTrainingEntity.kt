package com.evdanix.qbank.bean.training

/** The new-question training types of a subject (subject/titleTypes): each type and its count. */
class QbankTopicTrainingEntity {
    var types: List<TitleType>? = null

    class TitleType {
        var typeCode: Int = 0
        var typeName: String? = null
        var count: Int = 0
    }
}
