package com.evdanix.duiba.base_core.eventbus

import com.evdanix.cet.event.LoginStateChangeEvent

/** Posted on the EventBus when the user has logged out, after the user id is cleared. */
class OutLoginSuccessEvent : LoginStateChangeEvent()
