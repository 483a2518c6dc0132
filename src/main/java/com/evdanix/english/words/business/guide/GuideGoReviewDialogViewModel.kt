/*
 * Runs the paper update that comes before review and reports its progress and outcome through a
 * lazily created request state that the dialog observes.
 */
package com.evdanix.english.words.business.guide

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.net.LiveDataRequestState
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.coroutine.launchWithLoading
import com.evdanix.cet.http.parse.parseState
import com.evdanix.english.words.data.api.WordsApi
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class GuideGoReviewDialogViewModel : ArchViewModel() {

  companion object {

  }

  val requestState: LiveDataRequestState by lazy {
    LiveDataRequestState()
  }

  fun loadReview(bookId: Long) {
    // The request state is passed in here so the dialog's bound views and its observer follow this
    // request; the dialog navigates on either a success or an exception state.
    launchWithLoading(requestState) {
      val userId = UserInfoFacade.getUserId2()
      // Sends fixed type 0 and clickReview 1; the sku comes from a stored setting.
      (WordsApi.instance.updatePaper(
              bookId,
              0,
              userId,
              1,
              SettingsFacade.getSettingLong(Utils.getApp()))).parseState(true)
    }
  }


}
