package com.evdanix.cet.event

/**
 * 占位类
 */
class Placeholder
