package com.example.ad_banner.widget.banner.listener

/** Told the position of a tapped banner page. */
interface BannerClickListener {
    fun onClick(position: Int)
}
