/*
 * Result consumer that takes no action on the response it receives.
 */
package com.example.ad_banner

import com.example.welcome_banner.BaseModle

object BannerLoadObserver : io.reactivex.functions.Consumer<BaseModle<String>> {
    override fun accept(result: BaseModle<String>) {

    }
}
