package com.evdanix.qbank.bean.list

/** A city (terrain) that has papers of its own. */
class TerrainEntity {
    var cityName: String? = null
    var cityCode: Int = 0
}
