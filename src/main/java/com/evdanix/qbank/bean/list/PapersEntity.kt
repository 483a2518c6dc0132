package com.evdanix.qbank.bean.list

import java.io.Serializable

/** A page of papers (papers/list), or the cities there are papers for (papers/cities); set by Gson. */
class PapersEntity {
    val papers: List<Papers>? = null
    val cities: List<TerrainEntity>? = null

    /** One paper: doStatus 0 not started, 1 in progress (userPaperId), 2 done. */
    class Papers : Serializable {
        var id: Long = 0
        var name: String? = null
        var totalCount: Int = 0
        var doStatus: Int = 0
        var userPaperId: String? = null
    }
}
