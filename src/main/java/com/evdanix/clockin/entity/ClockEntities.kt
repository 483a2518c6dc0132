package com.evdanix.clockin.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The gift the clock-in pop-up counts towards: limitDays is the continuous clock-in days it needs.
 */
class ClockGift {
    var id: Long = 0
    var giftName: String? = null
    var giftImg: String? = null
    var limitDays: Int = 0
}

/** learn-app/punch-card/pop: status 1 = clocked in today; curTime is the server time. */
class ClockDialogInfo {
    var status: Int = 0
    var continueNum: Int = 0
    var allNum: Int = 0
    var curTime: Long = 0
    var gift: ClockGift? = null
}

/** common/getTimestamp */
class ClockTimestamp {
    var timestamp: Long = 0
}

/** sentence-config/by-type: the sentence shown on the share picture. */
class ClockShare {
    var content: String? = null
    var author: String? = null
    var imgUrl: String? = null
}

/**
 * learn-app/punch-card/log: the clocked-in days (yyyy-MM-dd) of the asked month, the first clock-in
 * date (the calendar starts there), the counts and whether today is clocked.
 */
class ClockInLog {
    var days: List<String>? = null
    var firstDate: String? = null
    var continueNum: Int = 0
    var allNum: Int = 0
    var todayStatus: Int = 0
    var curTime: Long = 0
}

/** An award for continuous clock-in days; parcelled so the award dialog survives recreation. */
open class BaseAward() : Parcelable {
    var id: Long = 0
    var giftName: String? = null
    var giftImg: String? = null
    var limitDays: Int = 0
    /** 1: a book coupon (its "use" goes to the coupon listener), else a course. */
    var giftType: Int = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        giftName = parcel.readString()
        giftImg = parcel.readString()
        limitDays = parcel.readInt()
        giftType = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(giftName)
        parcel.writeString(giftImg)
        parcel.writeInt(limitDays)
        parcel.writeInt(giftType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BaseAward> {
        override fun createFromParcel(parcel: Parcel): BaseAward = BaseAward(parcel)
        override fun newArray(size: Int): Array<BaseAward?> = arrayOfNulls(size)
    }
}

/** learn-app/gift/list: status 0 = not reached, 1 = reached, 2 = converted. */
class TargetAward : BaseAward() {
    var status: Int = 0
    var giftExplain: String? = null
}

/** learn-app/gift/award */
class AcquiredAward : BaseAward() {
    var giftExplain: String? = null
    var status: Int = 0
    var acquireTime: Long = 0
}

/** learn-app/gift/converted: what was sent with the conversion (status 1 = converted). */
class ConvertedAward {
    var giftId: Long = 0
    var status: Int = 0
    var mobile: String? = null
    var qq: String? = null
}
