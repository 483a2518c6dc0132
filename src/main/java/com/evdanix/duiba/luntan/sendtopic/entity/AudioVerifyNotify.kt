package com.evdanix.duiba.luntan.sendtopic.entity

/** The phone check before recording is done: verified says whether recording may start. */
class AudioVerifyNotify(val verified: Boolean)
