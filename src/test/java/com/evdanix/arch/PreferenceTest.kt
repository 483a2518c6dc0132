/*
 * Tests PreferenceCache's typed preferences, which are backed by SPUtils. Toggling a
 * BoolPreference changes the stored SharedPreferences value as well as the in-memory one. The
 * cache returns one shared instance per key, and the type of that instance comes from the first
 * default passed for the key.
 */
package com.evdanix.arch

import android.app.Application
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.component.sp.PreferenceCache
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Settings kept in SharedPreferences through PreferenceCache and its typed preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceTest {

    @Before
    fun setUp() {
        // SPUtils needs Utils.init with an application before getInstance can reach
        // SharedPreferences.
        Utils.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aChangedFlagIsWrittenToStorage() {
        val pref = PreferenceCache.lazyInstance.getPreference("test_sound", true) as BoolPreference
        assertTrue(pref.value)

        pref.toggle()

        assertFalse(pref.value)
        assertFalse(SPUtils.getInstance().getBoolean("test_sound", true))
    }

    @Test
    fun theFirstDefaultDecidesTheTypeAndTheInstanceIsShared() {
        val first = PreferenceCache.lazyInstance.getPreference("test_count", 3)
        // The Boolean default is ignored, because the key already maps to the IntPreference made
        // with 3.
        val second = PreferenceCache.lazyInstance.getPreference("test_count", true)

        assertSame(first, second)
        assertTrue(first is IntPreference)
        assertEquals(3, (first as IntPreference).value)
    }
}
