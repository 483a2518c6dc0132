package com.evdanix.puwmanager

/** Priorities of the home screen popups (higher shows first). */
enum class PopupPriority(val priority: Int) {
    IMPORTANCE_NOTIFY(PopupType.IMPORTANCE_NOTIFY.priority),
    NEW_USER_FULI(PopupType.NEW_USER_FULI.priority)
}
