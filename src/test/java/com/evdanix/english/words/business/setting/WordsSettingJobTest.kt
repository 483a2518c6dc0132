package com.evdanix.english.words.business.setting

import com.evdanix.english.words.WordsUser
import com.evdanix.cet.start.AppStart
import com.evdanix.english.words.constants.SoundTypes
import com.evdanix.stubserver.StubServerRule
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** W20: switching the pronunciation to UK in the words settings is saved with the user's preference and shown back. */
@RunWith(RobolectricTestRunner::class)
class WordsSettingJobTest {

    @get:Rule
    val server = StubServerRule()

    @After
    fun tearDown() {
        WordsUser.signOut()
    }

    @Test
    fun ukSoundIsSavedAndShown() {
        AppStart.agreed()
        LoginUserInfoHelper.getInstance().insertDBUserInfo(UserInfoEntity().apply { id = 1001; mobile = "13800000001" })
        val viewModel = SettingViewModel()

        viewModel.updateSoundType(SoundTypes.uk)
        WordsUser.waitFor { viewModel.getPreferenceData().value != null }

        assertEquals(SoundTypes.uk, SoundTypes.fromValue(viewModel.getPreferenceData().value?.preference?.hobby))
        assertEquals(SoundTypes.uk.id, server.server().find("wordPreferences", "uid", "1001").get("hobby").asInt)
    }
}
