package com.evdanix.v2tongji

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evdanix.privacyguide.tools.ActivityLifecycleAdapter

/**
 * Page-view statistics: screenNames maps the tracked activities and fragments (class names) to the
 * screen names sent; areaNames maps activities to the intent extra sent along as an extra field.
 * Tracked activities report a view when resumed and their viewing time when paused.
 */
class V2TongjiInit {

    companion object {
        @JvmStatic
        var screenNames: Map<String, String> = emptyMap()
            private set

        @JvmStatic
        var areaNames: Map<String, String> = emptyMap()
            private set
    }

    fun init(application: Application, areaNames: Map<String, String>, screenNames: Map<String, String>) {
        V2TongjiInit.areaNames = HashMap(areaNames)
        V2TongjiInit.screenNames = HashMap(screenNames)
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(activity: Activity) {
                if (V2TongjiInit.screenNames.containsKey(activity.javaClass.name)) {
                    ViewingHoursReporter().report(activity)
                    ViewingTimeTracker().start(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (V2TongjiInit.screenNames.containsKey(activity.javaClass.name)) {
                    ViewingTimeTracker().end(activity)
                }
            }
        })
    }
}
