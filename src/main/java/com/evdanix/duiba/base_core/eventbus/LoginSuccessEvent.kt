package com.evdanix.duiba.base_core.eventbus

import com.evdanix.cet.event.LoginStateChangeEvent

/** Posted on the EventBus when the user has logged in, after the user id is cached. */
class LoginSuccessEvent : LoginStateChangeEvent()
