/*
 * Holds the activity for the object the web page's script can reach.
 */
package com.evdanix.duiabang.webivew.promotion

import android.app.Activity

class PromotionJsBridge {

    private val activity : Activity

    constructor(activity : Activity) {
        this.activity = activity
    }

}
