package com.evdanix.duiba.luntan.sendtopic.entity

/** Answer to "send me a code": seconds until another may be sent. */
class getVerifyCode {
    var seconds: Int = 60
}
