package com.evdanix.duiba.luntan.format

/** A media player elsewhere in the app started or stopped. */
class MediaPlayEvent
