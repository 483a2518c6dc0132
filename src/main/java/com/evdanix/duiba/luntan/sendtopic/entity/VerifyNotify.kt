package com.evdanix.duiba.luntan.sendtopic.entity

/** Tells the verify panel to take the keyboard (code 1). */
class VerifyNotify {
    var code: Int = 0
}
