package com.evdanix.qbank.bean.home

/** One exam subject of a sku (subject/list). */
class HomeSubjectEntity {
    var id: Long = 0
    var name: String? = null
}

/** An exam of a subject with its date, for the countdown (subject/examinfos). */
class HomeExamInfosEntity

/**
 * The student's tabs of a subject (subject/userinfo). When the question bank is closed (state 550)
 * the answer carries only the hours it is open, startTime to endTime.
 */
class HomeUserInfoEntity {
    private var startTime: String? = null
    private var endTime: String? = null

    fun getStartTime(): String? = startTime

    fun getEndTime(): String? = endTime
}

/** One study model of a subject (subject/modelinfos). */
class HomeModelInfoEntity

/** The point updates of a subject (points/update). */
class HomePointsUpdateEntity
