/*
 * Declares two ways to handle an OpenLive item: through a LiveTask or a LiveResultCallback.
 */
package com.evdanix.openlive.a

import com.evdanix.openlive.bean.OpenLive

interface LiveActionHandler {

    fun handleWithTask(liveInfo: OpenLive, task: LiveTask): Boolean

    fun handleWithCallback(liveInfo: OpenLive, callback: LiveResultCallback): Boolean
}
