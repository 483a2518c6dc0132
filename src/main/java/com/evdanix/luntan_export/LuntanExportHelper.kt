package com.evdanix.luntan_export

import android.app.Application
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.global.config.UserHelper

/**
 * The forum module's entry for the host: called once at start, after the host has set the
 * base_core globals (user, sku, app type), so the forum's screens and requests can run.
 */
object LuntanExportHelper {
    @JvmStatic
    fun init(application: Application) {
        ApplicationHelper.mAppContext = application
        // The forum's own lists start on the logged-in user's posts and collections.
        UserHelper.POST_PERSON_UID = UserHelper.USERID
    }
}
