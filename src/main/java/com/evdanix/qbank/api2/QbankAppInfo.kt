package com.evdanix.qbank.api2

import com.evdanix.cet.ServiceConfigHelper
import com.evdanix.frame.AppInfoFacade
import com.evdanix.frame.SettingsFacade
import com.evdanix.qbank.utils.QbankContextHolder

/**
 * Each getter reads the facades on every access, so values are never cached here.
 */
object QbankAppInfo {

    /** Java callers (the share views) reach the object through this name. */
    @JvmField
    val instance: QbankAppInfo = this

    /**
     * Any code other than the two listed falls through to "release", so an unknown environment
     * counts as release.
     */
    val environment: String
        get() = when (AppInfoFacade.getEnvironment2()) {
            127474 -> "test"
            193010 -> "rdtest"
            else -> "release"
        }

    var userId: Long
        get() = SettingsFacade.getSettingLongByKey(
            QbankContextHolder.getContext(),
            SettingsFacade.getSettingLong(QbankContextHolder.getContext())
        )
        set(value) {
            SettingsFacade.setSettingValue(
                QbankContextHolder.getContext(),
                SettingsFacade.getSettingLong(QbankContextHolder.getContext()),
                value
            )
        }

    /**
     * Stored per user: both getter and setter read userId first, and a missing entry reads as ""
     * rather than null.
     */
    var userString: String
        get() = SettingsFacade.getSettingEntry(
            QbankContextHolder.getContext(),
            SettingsFacade.getSettingLong(QbankContextHolder.getContext()),
            userId
        ) ?: ""
        set(value) {
            SettingsFacade.setSettingEntryValue(
                QbankContextHolder.getContext(),
                SettingsFacade.getSettingLong(QbankContextHolder.getContext()),
                userId,
                value
            )
        }

    /**
     * Long.toInt keeps only the low 32 bits, so a value outside the Int range wraps.
     */
    val customerInt: Int
        get() = SettingsFacade.getSettingLong(QbankContextHolder.getContext()).toInt()

    val token: String
        get() = SettingsFacade.getSettingString(QbankContextHolder.getContext()) ?: ""

    val frameworkCode: Int
        get() = AppInfoFacade.getAppType2()

    /**
     * Null from the facade becomes "", as in token and frameworkKey.
     */
    val frameworkName: String
        get() = AppInfoFacade.getChannel2() ?: ""

    val frameworkKey: String
        get() = AppInfoFacade.getDeviceId2() ?: ""

    val isAndroid: Boolean
        get() = SettingsFacade.isSettingEnabled(QbankContextHolder.getContext())

    /** The sku the question bank serves (customerInt), as the share QR codes carry it. */
    val storedInt: Int
        get() = customerInt

    /** The channel name (frameworkName), as the share QR codes carry it. */
    val frameFlavor: String
        get() = frameworkName

    /** The stored name the share images print under the user (token). */
    val storedToken: String
        get() = token

    /** Set when the app's consult service is not open (online config customerServiceOpen is not "true"). */
    val isFlagSet: Boolean
        get() = !ServiceConfigHelper.isCustomerServiceOpen(QbankContextHolder.getContext())

}
