package com.evdanix.duiba.luntan.voiceplay.event

/** Posted when the player changes state ("start" …). */
class PlayerStateEvent(val state: String)
