package com.evdanix.english.words.custom_view

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.start.AppStart
import com.evdanix.english.words.constants.StudyPriority
import com.evdanix.stubserver.StubServerRule
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** W4: choosing "new words first" in the priority dialog saves it as the user's pattern and hands the mode on. */
@RunWith(RobolectricTestRunner::class)
class StudyPriorityJobTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        LoginUserInfoHelper.getInstance().resetUserInfo()
    }

    @Test
    fun newWordsFirstIsSavedForTheUser() {
        AppStart.agreed()
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        SPUtils.getInstance().put("CURRENT_BOOK", 71L)
        val viewModel = StudyPriorityModeDialogViewMode()
        val chosen = mutableListOf<StudyPriority.PriorityOption>()
        viewModel.modeLiveData.observeForever { it?.let(chosen::add) }

        viewModel.selectFirstMode()
        for (i in 0 until 600) {
            if (chosen.isNotEmpty()) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        assertEquals(listOf(StudyPriority.newFirst()), chosen)
        val pref = server.server().find("wordPreferences", "uid", "1001")
        assertEquals(StudyPriority.newFirst().id, pref.get("pattern").asInt)
        assertEquals(71L, pref.get("bookId").asLong)
    }
}
