package com.evdanix.duiba.base_core.util

/** Time helper the topic list holds (no members are called on it). */
class TimeUtil
