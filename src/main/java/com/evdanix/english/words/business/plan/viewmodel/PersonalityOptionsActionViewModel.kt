/*
 * Loads the user's most recent ability report through WordsApi, keyed by the user id and a long
 * setting read with the application context. It publishes the report's resInfo into a lazily
 * created LiveData, exposed read-only as report, and also holds a LiveData of OptionConversation
 * actions for observers to share.
 */
package com.evdanix.english.words.business.plan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.business.plan.conversation.OptionConversation
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class PersonalityOptionsActionViewModel : ArchViewModel() {
    private val reportLazy = lazy { MutableLiveData<AEReport>() }
    /**
     * The getter reads reportLiveData, declared further down, at access time, so declaration order
     * does not matter.
     */
    val report: LiveData<AEReport>
        get() = reportLiveData

    private val actionLoader = LiveDataRequestState()
    fun fetchReport() {
        launchWithLoading {
            reportLiveData
                .value = WordsApi.instance.getLastAbilityReport(
                    UserInfoFacade.getUserId2(),
                    SettingsFacade.getSettingLong(Utils.getApp())
                ).parseState().resInfo
        }
    }

    private val reportLiveData: MutableLiveData<AEReport>
        get() = reportLazy.value

    private val conversationLazy = lazy { MutableLiveData<OptionConversation.OptionAction>() }
    val conversationLiveData: MutableLiveData<OptionConversation.OptionAction>
        get() = conversationLazy.value

}
