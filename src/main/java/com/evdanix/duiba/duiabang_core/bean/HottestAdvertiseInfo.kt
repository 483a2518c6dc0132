package com.evdanix.duiba.duiabang_core.bean

/** The forum home's "hottest" banner: picture and where a tap goes. */
class HottestAdvertiseInfo {
    var id: Long = 0
    var imgUrl: String? = null
    var link: String? = null
    var title: String? = null
}
