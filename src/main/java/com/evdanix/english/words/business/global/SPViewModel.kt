/*
 * Exposes app settings as typed preference objects taken from a shared PreferenceCache by key,
 * each with a default used when nothing is stored under that key. Most use fixed keys and are kept
 * for the life of the view model. Three build their key from today's date, so their flags start
 * over each day. Callers get the view model through lazyViewModel, which resolves it from a store
 * tied to the application rather than to an activity or fragment.
 */
package com.evdanix.english.words.business.global

import android.app.Application
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.component.sp.PreferenceCache
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import com.evdanix.arch.component.sp.apimpl.LongPreference
import com.evdanix.arch.coroutine.getViewModelStore2
import com.evdanix.english.words.constants.DateFormats
import com.evdanix.english.words.constants.SpKeys
import java.util.Date

class SPViewModel : ArchViewModel() {

    /**
     * Each preference is looked up on first access and then reused, except the daily ones,
     * which are looked up on every access. The cast throws
     * ClassCastException if the cache returns another preference type for the key.
     */
    val soundEnablePref: BoolPreference by lazy {
        // The second argument is the value returned when the key has no stored entry: true here
        // and for the mobile video and wrong-question keys, false for the other flags.
        PreferenceCache.lazyInstance.getPreference(SpKeys.soundEnableKey, true) as BoolPreference
    }
    val skipVideoPlayPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(SpKeys.skipVideoPlayKey, false) as BoolPreference
    }
    val indexGuideShowedPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(SpKeys.indexGuideShowedKey, false) as BoolPreference
    }
    val studyPriorityDialogPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(SpKeys.studyPriorityDialogKey, false) as BoolPreference
    }

    val mobilePlayVideoPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(
            SpKeys.mobilePlayVideoKey,
            true
        ) as BoolPreference
    }

    val wrongQuestionRemindPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(
            SpKeys.wrongQuestionRemindKey,
            true
        ) as BoolPreference
    }

    val switchedToOldWordsPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(
            SpKeys.switchedToOldWordsKey,
            false
        ) as BoolPreference
    }

    val oldWordsAlertShownPref: BoolPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(SpKeys.oldWordsAlertShownKey, false) as BoolPreference
    }

    /**
     * Reads 0L until a book id has been stored under this key.
     */
    val currentBookPref: LongPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(SpKeys.currentBookKey, 0L) as LongPreference
    }

    /**
     * The count reads 0 for a key that has never been written.
     */
    val additionQuestionShowCountPref: IntPreference by lazy {
        PreferenceCache.lazyInstance.getPreference(
            SpKeys.additionQuestionShowCountKey,
            0
        ) as IntPreference
    }

    // The keys below carry today's date, so each flag starts over every day.
    val reviewNoLongerAlertDailyPref: BoolPreference get() {
        // The date is formatted on every access, so an instance that lives past
        // midnight uses the new day's key.
        val key = SpKeys.reviewNoLongerAlertKey + "_" +
            TimeUtils.getSafeDateFormat(DateFormats.activeCompactPattern).format(Date())
        // This date comes from activeCompactPattern, unlike the two keys below, so its suffix can
        // differ in form from theirs.
        return PreferenceCache.lazyInstance.getPreference(key, false) as BoolPreference
    }
    val mobilePlayVideoDailyPref: BoolPreference get() {
        // Appending the date makes this a key separate from the one behind mobilePlayVideoPref, so
        // the daily flag and the lasting setting never overwrite each other.
        val key = SpKeys.mobilePlayVideoKey + "_" +
            TimeUtils.getSafeDateFormat(DateFormats.compactPattern).format(Date())
        return PreferenceCache.lazyInstance.getPreference(key, false) as BoolPreference
    }
    val noMobilePlayVideoDailyPref: BoolPreference get() {
        val key = SpKeys.noMobilePlayVideoKey + "_" +
                TimeUtils.getSafeDateFormat(DateFormats.compactPattern).format(Date())
        return PreferenceCache.lazyInstance.getPreference(key, false) as BoolPreference
    }

    /**
     * Calls toggle on the given preference and writes no fixed value, so the outcome depends on
     * the value stored at the time of the call.
     */
    fun resetPreference(preference: BoolPreference) {
        preference.toggle()
    }

    companion object {
        fun lazyViewModel(): Lazy<SPViewModel> {
            // The application is fetched when lazyViewModel is called, not when the returned Lazy
            // is first read.
            val application: Application = Utils.getApp()
            // The store and factory lambdas run only on the first read of value. The factory must
            // build SPViewModel with no arguments, which its constructor allows.
            return ViewModelLazy(
                SPViewModel::class,
                storeProducer = { getViewModelStore2(application) },
                factoryProducer = { ViewModelProvider.AndroidViewModelFactory.getInstance(application) },
            )
        }
    }
}
