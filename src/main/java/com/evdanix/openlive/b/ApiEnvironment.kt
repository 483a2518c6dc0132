/*
 * Chooses the open-live API base URL from the app's environment code on every call, passing the
 * chosen host through StubServerSetting.route before returning it.
 */
package com.evdanix.openlive.b

import com.evdanix.frame.AppInfoFacade
import com.evdanix.stubserver.StubServerSetting

object ApiEnvironment {

    // 127474：测试环境，193010：研发环境，其余为正式环境
    fun getBaseUrl(): String {
        return StubServerSetting.route(when (AppInfoFacade.getEnvironment()) {
            127474 -> "http://openlive-api-test.example"
            193010 -> "http://openlive-api-rd.example"
            else -> "https://openlive-api.example"
        })
    }
}
