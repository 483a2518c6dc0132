package com.evdanix.duiba.luntan.giftgiving.entity

/** The user's points balance. */
class UserIntegral {
    var integral: Int = 0
}
