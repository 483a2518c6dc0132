package com.evdanix.duiba.duiabang_core.baseui

/** A forum screen: the one click handler its views report to. */
interface BaseUi : ClickListener
