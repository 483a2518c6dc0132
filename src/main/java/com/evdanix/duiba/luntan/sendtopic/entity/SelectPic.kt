package com.evdanix.duiba.luntan.sendtopic.entity

import java.io.Serializable

/**
 * The posting screen's message between its panels: with showVerify 0 the pictures picked
 * (list); other showVerify codes ask for the verify panel (1 show, 3 hide, 2 check for audio),
 * report the recorder's state (6, recodeState), ask for a permission (7 audio, 8 camera), answer
 * it (9, 10), ask for (11) or give (12, picSize) the picture size, or resume (5).
 */
class SelectPic(var list: ArrayList<String>) : Serializable {
    var showVerify: Int = 0
    var recodeState: Int = 0
    var picSize: Int = 0
}
