package com.example.ad_banner

/** A host of a banner fragment that shows or hides its banner frame as the banner shows or hides. */
interface ADBannerVisibilityListener : IParentViewControl
