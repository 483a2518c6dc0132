package com.evdanix.openlive.event

import com.evdanix.openlive.a.LiveActionHandler

/** The list pages' name for a handler of live taps and subscriptions (the host screen's LiveActionHandler). */
typealias OpenLiveClickCallback = LiveActionHandler
