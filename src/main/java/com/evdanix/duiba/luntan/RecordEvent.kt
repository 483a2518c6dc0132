package com.evdanix.duiba.luntan

/** The recorder's news to other players: 1 stopped, 2 started, 3 playing (others stop), 4 idle. */
class RecordEvent(val code: Int) {
    companion object {
        @JvmStatic
        fun playing(): Int = 3
    }
}
