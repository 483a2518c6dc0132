/*
 * Loads one word's card for a plan and publishes it through detailLiveData, running the request
 * under launchWithLoading with stateHolder tracking loading and request state.
 */
package com.evdanix.english.words.business.card

import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.bean.WordsDetail
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi

class WordsCardFragmentViewModel : ArchViewModel() {
	val detailLiveData = MutableLiveData<WordsDetail>()

	val textLiveData = MutableLiveData<String>()

	val stateHolder by lazy { LiveDataRequestState() }

	fun loadCard(planId: Long, wordId: Long) {
		launchWithLoading(stateHolder) {
			// Only the resInfo of the parsed response is posted.
			detailLiveData.value = WordsApi.instance.run { getCard(planId, wordId) }
				.parseState().resInfo
		}
	}
}
