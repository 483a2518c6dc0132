package com.evdanix.duiba.luntan.voiceplay

/** Posted on the EventBus by VoicePlayer (Resumed). */
class ResumedEvent
