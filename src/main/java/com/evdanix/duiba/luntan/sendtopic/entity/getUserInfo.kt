package com.evdanix.duiba.luntan.sendtopic.entity

/** The ketang user record the phone check reads. */
class getUserInfo {
    var id: Int = 0
    var mobile: String? = null
    var username: String? = null
    /** 1 = the phone is verified. */
    var validateMobile: Int = 0
}
