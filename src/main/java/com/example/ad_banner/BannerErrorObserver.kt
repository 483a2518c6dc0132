/*
 * Error consumer that takes no action on the throwable it receives.
 */
package com.example.ad_banner

object BannerErrorObserver: io.reactivex.functions.Consumer<Throwable> {
    override fun accept(error: Throwable) {

    }
}
