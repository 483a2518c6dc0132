package com.evdanix.duiba.luntan.sendtopic.entity

/** Whether posting needs a verified phone: validateMobile is the countdown (s) the check gives. */
class SendPicIsValidationPhoneNo {
    var validateMobile: Int = 0
}
