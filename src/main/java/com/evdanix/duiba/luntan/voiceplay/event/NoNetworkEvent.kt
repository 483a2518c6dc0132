package com.evdanix.duiba.luntan.voiceplay.event

/** Posted when a lesson can't be played for want of network. */
class NoNetworkEvent(val message: String)
