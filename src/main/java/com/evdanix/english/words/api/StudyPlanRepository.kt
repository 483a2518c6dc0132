/*
 * Builds the signed-in user's current study plan from several backend calls and saves a new
 * personalized plan. Each method makes its remote calls in a fixed order and reads the user id and
 * role fresh from UserInfoFacade and SettingsFacade each time. It stops at the first response
 * whose isSuccess is false. getFailure and copyState return that response's state and message
 * under the caller's own result type. WordStudyRepository supplies the word book, and the book's
 * id keys both the plan lookup and the target lookup.
 */
package com.evdanix.english.words.api

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.api.WordsApi as CetWordsApi
import com.evdanix.english.words.data.api.WordsApi as RemoteRepository
import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.PersonalityPlanData
import com.evdanix.english.words.business.study.mode.StudyMode
import com.evdanix.frame.SettingsFacade
import com.evdanix.frame.UserInfoFacade

class StudyPlanRepository private constructor(private val api: CetWordsApi) {

    companion object {
        /**
         * Created on the first read of instance using Kotlin's default synchronized lazy, so every
         * caller shares one repository around the remote api.
         */
        private val lazyInstance: Lazy<StudyPlanRepository> = lazy {
            StudyPlanRepository(RemoteRepository.instance)
        }

        /**
         * 计划目标示例数据
         */
        private const val samplePlanJson =
            "{\n\"examTime\":1601458404000,\n\"planCompleteTime\":1601458404000,\n\"targetScoreStart\":425,\n\"targetScoreEnd\":-1,\n\"improveStart\":0,\n\"improveEnd\":5500\n}"

        val instance: StudyPlanRepository
            get() {
                return lazyInstance.value
            }
    }

    suspend fun getCurrentPlan(): BaseModel<FullCurrentPlan> {
        return getCurrentPlan(false)
    }

    /**
     * withSelectedBook picks the selected-book lookup instead of the plain one. If the book lookup
     * succeeds but returns no book, the id falls back to 0 and the plan and target requests still
     * run. The method then ends in the STATE_CUSTOM error, because FullCurrentPlan needs a book.
     */
    suspend fun getCurrentPlan(withSelectedBook: Boolean): BaseModel<FullCurrentPlan> {
        val wordsRepository = WordStudyRepository.instance
        val wordsBookResource = if (withSelectedBook) {
            wordsRepository.getSelectedWordsBook()
        } else {
            wordsRepository.getWordsBook()
        }
        getFailure(wordsBookResource)?.let {
            return it.copyState()
        }
        val customerId = UserInfoFacade.getUserId2()
        val wordsBook = wordsBookResource.resInfo
        val bookId = wordsBook?.id ?: 0L
        val customerRole = SettingsFacade.getSettingLong(Utils.getApp())
        val findPlanResource = api.findPlan(customerId, bookId, customerRole)
        getFailure(findPlanResource)?.let {
            return it.copyState()
        }

        // Runs only after findPlan has succeeded. A missing target text becomes an empty string
        // rather than an error.
        val targetDetailResource =
            api.getTargetDetail(
                wordsBook?.id ?: 0L,
                UserInfoFacade.getUserId2(),
                SettingsFacade.getSettingLong(Utils.getApp())
            )
        getFailure(targetDetailResource)?.let {
            return it.copyState()
        }
        if (wordsBook != null) {
            val currentPlan = findPlanResource.resInfo
            if (currentPlan != null) {
                val fullPlan = FullCurrentPlan(
                    wordsBook,
                    currentPlan.preference,
                    currentPlan.wordNum,
                    targetDetailResource.resInfo?.text ?: ""
                )
                return com.evdanix.cet.http.bean.BaseModel(fullPlan)
            }
        }
        // Reached when the book or the plan payload is null even though every call reported
        // success.
        return com.evdanix.cet.http.bean.BaseModel<FullCurrentPlan>(
            null,
            com.evdanix.cet.http.bean.BaseModel.STATE_CUSTOM,
            "请求数据异常"
        )
    }

    /**
     * modeId goes to savePlan, while studyMode.modeId goes to the preference call, so the two may
     * differ. The steps run in order: save the plan, read the preference, save the target JSON,
     * then query the plan id. If any step fails, the method returns after the earlier saves have
     * already been sent.
     */
    suspend fun submitPersonalityPlan(
        modeId: Int,
        studyMode: StudyMode,
        bookId: Long,
        planData: PersonalityPlanData?
    ): BaseModel<String> {
        val customerId = UserInfoFacade.getUserId2()
        val customerRole = SettingsFacade.getSettingLong(Utils.getApp())
        val saveResult = api.savePlan(customerId, bookId, modeId, customerRole)
        getFailure(saveResult)?.let {
            return it.copyState()
        }
        val resultPlan2 = api.getPreference2(
            UserInfoFacade.getUserId2(),
            SettingsFacade.getSettingLong(Utils.getApp()),
            studyMode.modeId,
            bookId
        )
        getFailure(resultPlan2)?.let {
            return it.copyState()
        }

        val targetCustomerId = UserInfoFacade.getUserId2()
        val targetCustomerRole = SettingsFacade.getSettingLong(Utils.getApp())
        // A null planData is sent as an empty string, not as the JSON text null.
        val planJson = if (planData == null) {
            ""
        } else {
            GsonUtils.toJson(planData)
        }

        val resultPlan3 = api.savePlanTarget(bookId, targetCustomerId, targetCustomerRole, planJson)

        getFailure(resultPlan3)?.let {
            return it.copyState()
        }
        // Runs only after all three remote steps have succeeded. Its result does not change the
        // returned SUCCESS.
        WordStudyRepository.instance.getPlanId(bookId)
        return com.evdanix.cet.http.bean.BaseModel("SUCCESS")
    }


    /**
     * Drops the payload and keeps state and stateInfo, so a failed response of one payload type
     * can be returned from a method declared with another.
     */
    private fun <T, TR> BaseModel<T>.copyState(): BaseModel<TR> {
        return BaseModel(null, this.state, this.stateInfo)
    }

    /**
     * Returns the response itself when it failed and null when it succeeded, so callers can write
     * getFailure(x)?.let { return ... } as an early exit.
     */
    private fun <T> getFailure(resource: BaseModel<T>): BaseModel<T>? {
        if (!resource.isSuccess) return resource
        return null
    }
}
